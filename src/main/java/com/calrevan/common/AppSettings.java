/*
 * Persists app settings as key-value entries in a PrefsStore. Most members are static getters and
 * setters, each tied to one fixed key, alongside generic put and get methods for arbitrary keys.
 * getInstance must run first: it creates the single instance and binds the static store to the
 * SYS_SETTING_RMS store, and every static accessor dereferences that field. Many setters skip null
 * or empty input so a blank value never overwrites a stored one, while others write whatever they
 * are given. A few instance members also keep values in memory. The config_map and strDataDict
 * entries hold structured data encoded as delimited text and as JSON.
 */
package com.calrevan.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.utils.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public final class AppSettings {
    /**
     * Shared by every static accessor and null until getInstance assigns it, so calling any
     * accessor before that throws a NullPointerException.
     */
    public static PrefsStore        store;
    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    public static AppSettings       instance;

    public static List<String>      pendingKeys;

    static {
        pendingKeys = new ArrayList<String>();
    }

    /**
     * On its first call, getInstance reads this entry and writes the value it read straight back.
     */
    public static long getStandardTimeDiffer() {
        return store.getLong("STANDARD_TIME_DIFFER");
    }

    public static String getUserMobile() {
        return store.getString("USER_MOBLIE");
    }

    /**
     * Unlike setDeviceUdid, this passes its argument straight to the store with no empty check.
     */
    public static void setUserMobile(final String _userMobile) {
        store.putString("USER_MOBLIE", _userMobile);
    }

    public static String getDeviceUdid() {
        return store.getString("DEVICE_UDID_KEY");
    }

    /**
     * Null or empty input is ignored, which keeps any UDID already stored.
     */
    public static void setDeviceUdid(final String _deviceUdid) {
        if (_deviceUdid == null
                || TextUtils.isEmpty(_deviceUdid)) {
            return;
        }

        store.putString("DEVICE_UDID_KEY", _deviceUdid);
    }

    public static Integer getUserId() {
        return store.getInt("USER_ID_KEY");
    }

    /**
     * A null id is skipped, so the stored id stays as it was.
     */
    public static void setUserId(final Integer _userId) {
        if (_userId == null) {
            return;
        }

        store.putInt("USER_ID_KEY", _userId);
    }

    /**
     * Writes with no guard, so every call replaces the stored login state.
     */
    public static void setLoginState(final Boolean _loginState) {
        store.putBoolean("LOGIN_STATE_KEY", _loginState);
    }

    public static void setLoginAccount(final String _loginAccount) {
        if (_loginAccount == null
                || TextUtils.isEmpty(_loginAccount)) {
            return;
        }

        store.putString("LOGIN_ACCOUNT_KEY", _loginAccount);
    }

    public static void setLoginPsw(final String _loginPsw) {
        if (_loginPsw == null
                || TextUtils.isEmpty(_loginPsw)) {
            return;
        }

        store.putString("LOGIN_PSW_KEY", _loginPsw);
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so either one leaves the stored
     * lactation info untouched.
     */
    public static void setLactationInfo(final String _lactationInfo) {
        if (TextUtils.isEmpty(_lactationInfo)) {
            return;
        }

        store.putString("lactationInfo", _lactationInfo);
    }

    public static String getLactationInfo() {
        return store.getString("lactationInfo");
    }

    /**
     * Follows the same rule as setLactationInfo: empty input keeps the previous temperature.
     */
    public static void setTemperature(final String _temperature) {
        if (TextUtils.isEmpty(_temperature)) {
            return;
        }

        store.putString("temperature", _temperature);
    }

    public static String getTemperature() {
        return store.getString("temperature");
    }

    public static String getUserName() {
        return store.getString("USER_NAME_KEY");
    }

    public static void setUserName(final String _userName) {
        store.putString("USER_NAME_KEY", _userName);
    }

    public static int getAppVersion() {
        return store.getInt("APP_VERSION");
    }

    public static void setAppVersion(final int _appVersion) {
        store.putInt("APP_VERSION", _appVersion);
    }

    public static int getDatadictsVersion() {
        return store.getInt("DATADICTS_VERSION");
    }

    /**
     * Stores any int, including 0, with no guard.
     */
    public static void setDatadictsVersion(final int _datadictsVersion) {
        store.putInt("DATADICTS_VERSION", _datadictsVersion);
    }

    public static void setShareTemplateVersion(final int _template) {
        store.putInt("SHARE_TEMPLATE_VERSION", _template);
    }

    public static String getShareTemplateString() {
        return store.getString("SHARE_TEMPLATE_STRING");
    }

    /**
     * Empty input keeps the previous template, so clearing it needs putString with this key.
     */
    public static void setShareTemplateString(final String _string) {
        if (_string == null
                || TextUtils.isEmpty(_string)) {
            return;
        }

        store.putString("SHARE_TEMPLATE_STRING", _string);
    }

    /**
     * The key is AppTextTemplates, matching neither the SHARE_TEMPLATE_STRING key nor the
     * AppTextTemplateVersion key.
     */
    public static void setAppTextTemplates(final String content) {
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        store.putString("AppTextTemplates", content);
    }

    public static int getAppTextTemplateVersion() {
        return store.getInt("AppTextTemplateVersion");
    }

    public static void setAppTextTemplateVersion(final int version) {
        store.putInt("AppTextTemplateVersion", version);
    }

    public static boolean isNewVersion() {
        return store.getBoolean("newVersion");
    }

    public static void setNewVersion(boolean isNew) {
        store.putBoolean("newVersion", isNew);
    }

    public static boolean isForceUpdate() {
        return store.getBoolean("forceUpdate");
    }

    public static void setForceUpdate(boolean isForce) {
        store.putBoolean("forceUpdate", isForce);
    }

    /**
     * Only non-empty text is stored under newClientVersion; an empty value leaves the old one.
     */
    public static void setNewClientVersion(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return;
        }
        store.putString("newClientVersion", value);
    }

    public static String getUpgradeNote() {
        return store.getString("upgradeNote");
    }

    public static void setUpgradeNote(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return;
        }
        store.putString("upgradeNote", value);
    }

    public static String getDownloadUrl() {
        return store.getString("downloadUrl");
    }

    public static void setDownloadUrl(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return;
        }
        store.putString("downloadUrl", value);
    }

    /**
     * Zero counts as no value and is skipped, so this setter can never store 0. The key is written
     * as serverVerison, and readers must use that exact spelling.
     */
    public static void setServerVersion(int serverVersion) {
        if (serverVersion == 0) {
            return;
        }
        store.putInt("serverVerison", serverVersion);
    }

    /**
     * No guard, so any id, including 0 or a negative one, is stored.
     */
    public static void setBulletinId(int id) {
        store.putInt("bulletinId", id);
    }

    public static void setBulletinTitle(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return;
        }
        store.putString("bulletinTitle", value);
    }

    public static void setBulletinContent(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return;
        }
        // Stores under the key bulletCotent, so any reader must use that exact key.
        store.putString("bulletCotent", value);
    }

    /**
     * A null value is skipped; any non-null time, including 0, is stored.
     */
    public static void setBulletinAddTime(Long value) {
        if (value == null) {
            return;
        }
        store.putLong("BulletAddTime", value);
    }

    /**
     * Empty input is ignored here, while setUserAvatar below writes whatever it receives.
     */
    public static void setUserDefaultAvatar(final String defaultAvatar) {
        if (TextUtils.isEmpty(defaultAvatar)) {
            return;
        }
        store.putString("USER_DEFAULT_AVATAR", defaultAvatar);
    }

    public static void setUserAvatar(final String _userAvatar) {
        store.putString("USER_AVATAR", _userAvatar);
    }

    public static String getUserAvatar() {
        return store.getString("USER_AVATAR");
    }

    public static String getUserDefaultAvatar() {
        return store.getString("USER_DEFAULT_AVATAR");
    }

    /**
     * Empty input is skipped, keeping the stored department colour map.
     */
    public static void setPrediagnosisDepartmentColorMap(final String map) {
        if (TextUtils.isEmpty(map)) {
            return;
        }
        store.putString("PREDIAGNOSIS_DEPARTMENT_COLOR_MAP", map);
    }

    public static String getHomePublishBackgrounds() {
        return store.getString("homePublishBackgrounds");
    }

    public static void setHomePublishBackgrounds(final String backgrounds) {
        if (backgrounds == null || TextUtils.isEmpty(backgrounds)) {
            return;
        }
        store.putString("homePublishBackgrounds", backgrounds);
    }

    public static String getStrArticles() {
        return store.getString("strArticles");
    }

    /**
     * The null test is already covered by TextUtils.isEmpty; either case keeps the stored
     * articles.
     */
    public static void setStrArticles(final String strArticles) {
        if (strArticles == null || TextUtils.isEmpty(strArticles)) {
            return;
        }
        store.putString("strArticles", strArticles);
    }

    public static void setDoctorArticles(final String doctorArticles) {
        if (TextUtils.isEmpty(doctorArticles)) {
            return;
        }
        store.putString("doctorArticles", doctorArticles);
    }

    /**
     * Empty input is skipped, so the stored recommended-doctor text stays.
     */
    public static void setHomeRecommendDoctors(final String doctors) {
        if (TextUtils.isEmpty(doctors)) {
            return;
        }
        store.putString("homeRecommendDoctors", doctors);
    }

    public static void setHomeBannerVersion(long version) {
        store.putLong("homeBannerVersion", version);
    }

    /**
     * Reads through getLongOrOne rather than getLong, unlike the other long getters in this class.
     */
    public static long getHomeBannerVersion() {
        return store.getLongOrOne("homeBannerVersion");
    }

    /**
     * Tests with equals("") rather than TextUtils.isEmpty, but the effect is the same: null or
     * empty input keeps the stored dictionary JSON.
     */
    public static void setStrDataDict(final String _dataDicts) {
        if (_dataDicts == null || _dataDicts.equals("")) {
            return;

        }
        store.putString("strDataDict", _dataDicts);
    }

    public static void setFilterDepartments(String departments) {
        if (TextUtils.isEmpty(departments)) {
            return;
        }
        store.putString("filterDepartments", departments);
    }

    public static String getFilterDepartments() {
        return store.getString("filterDepartments");
    }

    /**
     * Empty input is ignored, so the stored background URL stays.
     */
    public static void setHomeBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        store.putString("homeBackground", url);
    }

    public static void setHomeBackgroundFileName(String background) {
        if (TextUtils.isEmpty(background)) {
            return;
        }
        store.putString("homeBackgroundFileName", background);
    }

    /**
     * Re-parses strDataDict on every call, so a change made by setStrDataDict shows at once, and
     * callers that loop should keep the result rather than call again. A null or empty entry
     * yields a fresh empty HashMap. Otherwise fastjson parses the JSON into Map<String,
     * List<DataDict>>, and DataDictTypeReference carries the generic type so the lists hold
     * DataDict objects.
     */
    public final Map<String, List<DataDict>> getDataDictMap() {
        return (TextUtils.isEmpty(store.getString("strDataDict")) ? new HashMap<String, List<DataDict>>()
                : JSON.<Map<String, List<DataDict>>> parseObject(
                        store.getString("strDataDict"), new DataDictTypeReference(this)));
    }

    /**
     * Null or empty values are skipped, exactly as in putTextIfNotEmpty below.
     */
    public static void putValueIfNotEmpty(final String k, final String v) {
        if (TextUtils.isEmpty(v)) {
            return;
        }

        store.putString(k, v);
    }

    public static String getStoredValue(final String k) {
        return store.getString(k);
    }

    public static void putTextIfNotEmpty(final String k, final String v) {
        if (TextUtils.isEmpty(v)) {
            return;
        }

        store.putString(k, v);
    }

    public static String getStoredText(final String k) {
        return store.getString(k);
    }

    /**
     * Writes with no guard. putText, putString, putData, putPreference, putKeyValue and the putRaw
     * methods below do the same, and every get method taking a key reads any entry back through
     * store.getString.
     */
    public static void putValue(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getStoredString(final String k) {
        return store.getString(k);
    }

    /**
     * Decodes the text written by saveConfigMap: it splits entries on ^ and splits each entry on
     * ', taking the first piece as the key and the second as the value. An entry with no value
     * maps to null, so a'1^b' reads back as a mapped to "1" and b mapped to null. Values always
     * come back as strings, and any key or value containing ^ or ' is split at those characters.
     */
    public static Map<String, Object> parseConfigMap() {
        final String configMapStr = store.getString("config_map");
        final Map<String, Object> configMap = new HashMap<String, Object>();
        final StringTokenizer st = new StringTokenizer(configMapStr, "^");
        while (st.hasMoreTokens()) {
            // StringTokenizer skips empty tokens, so ^^ adds no entry and a trailing ' adds no
            // value.
            StringTokenizer cm = new StringTokenizer(st.nextToken(), "'");
            String key = cm.nextToken();
            // 没有key-value时，value设为null
            String val = cm.hasMoreTokens() ? cm.nextToken() : null;
            configMap.put(key, val);
        }

        return configMap;
    }

    /**
     * A null map is skipped and the stored config stays; an empty map is stored as empty text.
     */
    public static void saveConfigMap(final Map<String, Object> configMap) {
        if (configMap == null) {
            return;
        }

        store.putString(
                "config_map",
                mapToString(configMap));
    }

    /**
     * Joins entries as key'value, putting ^ between entries and nothing after the last one, which
     * it.hasNext() decides. Null values become empty text, which parseConfigMap reads back as
     * null. Order follows the map's iteration order, so {a=1, b=null} can give a'1^b'. A null key
     * throws NullPointerException at toString.
     */
    private static String mapToString(final Map<String, Object> map) {
        final StringBuffer sb = new StringBuffer();
        final Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, Object> e = it.next();
            // key-value
            sb.append(e.getKey().toString())
                    .append("'").append(e.getValue() == null ? "" : e.getValue().toString())
                    .append(it.hasNext() ? "^" : "");
        }

        return sb.toString();
    }

    public static void putText(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getStoredData(final String k) {
        return store.getString(k);
    }

    public static void putString(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getPreferenceValue(final String k) {
        return store.getString(k);
    }

    public static void putData(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getPreferenceText(final String k) {
        return store.getString(k);
    }

    public static void putPreference(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getPreferenceString(final String k) {
        return store.getString(k);
    }

    public static void putRawValue(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getPreferenceData(final String k) {
        return store.getString(k);
    }

    public static void putRawText(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getRawValue(final String k) {
        return store.getString(k);
    }

    public static void putRawString(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getRawText(final String k) {
        return store.getString(k);
    }

    public static void putRawData(final String k, final String v) {
        store.putString(k, v);
    }

    public static String getRawString(final String k) {
        return store.getString(k);
    }

    /**
     * Returns the in-memory field. getInstance loads it from FILE_SERVER_WEBSITE once, and later
     * reads never consult the store.
     */
    public final String getFileServerWebsite() {
        return fileServerWebsite;
    }

    private String      fileServerWebsite;

    /**
     * The field always takes the new value, even null, but only non-null values are persisted.
     * Passing null therefore clears it in memory while the stored copy stays as it was.
     */
    public final void setFileServerWebsite(String value) {
        this.fileServerWebsite = value;
        if (value != null) {
            store.putString("FILE_SERVER_WEBSITE", fileServerWebsite);
        }
    }

    /**
     * The field always takes days, but only positive values reach the maxBabyDays key, so 0 or a
     * negative number changes memory alone.
     */
    public final void setMaxBabyDays(final int days) {
        this.maxBabyDays = days;
        if (maxBabyDays > 0) {
            store.putInt("maxBabyDays", maxBabyDays);
        }
    }

    private int maxBabyDays;

    /**
     * Updates the field and the store together, with no guard on null or empty text.
     */
    public final void setTimeOutEvaluation(String timeOutEvaluation) {
        this.timeOutEvaluation = timeOutEvaluation;
        store.putString("timeOutEvaluation", timeOutEvaluation);
    }

    private String timeOutEvaluation;

    /**
     * Works like setTimeOutEvaluation: the field and the store are both written whatever the
     * value.
     */
    public final void setNotOpenFace2FaceTxt(String notOpenFace2FaceTxt) {
        this.notOpenFace2FaceTxt = notOpenFace2FaceTxt;
        store.putString("notOpenFace2FaceTxt", notOpenFace2FaceTxt);
    }

    private String            notOpenFace2FaceTxt;

    public static String getDoctorReplyWaitingSendText() {
        return store.getString("doctorReplyWaitingSendText");
    }

    /**
     * No empty check, so any value, including empty text, replaces the stored reply text.
     */
    public static void setDoctorReplyWaitingSendText(String value) {
        store.putString("doctorReplyWaitingSendText", value);
    }

    public static void setOverseasRechargeMobile(String value) {
        store.putString("overseasRechargeMobile", value);
    }

    public static String getMobileCustomerService() {
        return store.getString("mobileCustomerService");
    }

    public static void setMobileCustomerService(String value) {
        store.putString("mobileCustomerService", value);
    }

    public static String getFaceToFaceOrderComplaintCallLanguage() {
        return store.getString("faceToFaceOrderComplaintCallLanguage");
    }

    public static void setFaceToFaceOrderComplaintCallLanguage(String value) {
        store.putString("faceToFaceOrderComplaintCallLanguage", value);
    }

    public static String getFaceToFaceOrderFinishCallLanguage() {
        return store.getString("faceToFaceOrderFinishCallLanguage");
    }

    public static void setFaceToFaceOrderFinishCallLanguage(String value) {
        store.putString("faceToFaceOrderFinishCallLanguage", value);
    }

    public static int getCallDoctorPromptTime() {
        return store.getInt("callDoctorpromptTime");
    }

    public static void setCallDoctorPromptTime(int value) {
        store.putInt("callDoctorpromptTime", value);
    }

    public static String getCallDoctorPrompt() {
        return store.getString("callDoctorPrompt");
    }

    public static void setCallDoctorPrompt(String value) {
        store.putString("callDoctorPrompt", value);
    }

    /**
     * Stores the URL with no check; the matching getter reads the same key.
     */
    public static void setHealthCheckReportListUrl(String url) {
        store.putString("HEALTH_CHECK_REPORT_LIST_URL", url);
    }

    public static String getHealthCheckReportListUrl() {
        return store.getString("HEALTH_CHECK_REPORT_LIST_URL");
    }

    public static void setAppMyComboEntranceUrl(String url) {
        store.putString("APP_MY_COMBO_ENTRANCE_URL", url);
    }

    public static String getAppMyComboEntranceUrl() {
        return store.getString("APP_MY_COMBO_ENTRANCE_URL");
    }

    public static String getHealthCheckReportDetailUrl() {
        return store.getString("HEALTH_CHECK_REPORT_DETAIL_URL");
    }

    public static void setHealthCheckOrderDetailUrl(String value) {
        store.putString("HEALTH_CHECK_ORDER_DETAIL_URL", value);
    }

    public static String getHealthCheckOrderDetailUrl() {
        return store.getString("HEALTH_CHECK_ORDER_DETAIL_URL");
    }

    public static void setHealthCheckProductDetailUrl(String value) {
        store.putString("HEALTH_CHECK_PRODUCT_DETAIL_URL", value);
    }

    public static String getHealthCheckProductDetailUrl() {
        return store.getString("HEALTH_CHECK_PRODUCT_DETAIL_URL");
    }

    public static void setShoppingComboOrderDetailUrl(String value) {
        store.putString("SHOPPING_COMBO_ORDER_DETAIL_URL", value);
    }

    public static String getShoppingComboOrderDetailUrl() {
        return store.getString("SHOPPING_COMBO_ORDER_DETAIL_URL");
    }

    public static void setShoppingComboDetailUrl(String value) {
        store.putString("SHOPPING_COMBO_DETAIL_URL", value);
    }

    public static String getShoppingComboDetailUrl() {
        return store.getString("SHOPPING_COMBO_DETAIL_URL");
    }

    public static void setNurseAlreadyReceiveOrderImg(String value) {
        store.putString("NURSE_ALREADY_RECEIVE_ORDER_IMG", value);
    }

    public static String getNurseAlreadyReceiveOrderImg() {
        return store.getString("NURSE_ALREADY_RECEIVE_ORDER_IMG");
    }

    /**
     * Empty input is ignored, keeping the stored banner text.
     */
    public static void setHomeBanner(String value) {

        if (TextUtils.isEmpty(value)) {
            return;
        }
        store.putString("homeBanner", value);
    }

    public static String getForum() {
        return store.getString("forum");
    }

    /**
     * Null or empty input returns early, so the stored forum text stays.
     */
    public static void setForum(String value) {

        if (value == null || value.equals("")) {
            return;

        }
        store.putString("forum", value);
    }

    /**
     * 设置云信账号
     */
    public static void setYunxinAccount(final String account) {
        store.putString("yunxin_account", account);

    }

    /**
     * 获取云信账号
     */
    public static String getYunxinAccount() {
        return store.getString("yunxin_account");
    }

    /**
     * 设置云信Token
     */
    public static void setYunxinToken(final String token) {
        store.putString("yunxin_token", token);

    }

    /**
     * 获取云信Token
     */
    public static String getYunxinToken() {
        return store.getString("yunxin_token");
    }

    // ////////////////////
    //
    // singleton
    //
    // ////////////////////
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            // Must precede the setter calls below, since each of them writes through store.
            store = PrefsStore.getInstance().useStore("SYS_SETTING_RMS");
            setUserMobile(store.getString("USER_MOBLIE"));
            setDeviceUdid(store.getString("DEVICE_UDID_KEY"));
            setUserId(store.getInt("USER_ID_KEY"));
            setUserName(store.getString("USER_NAME_KEY"));
            setLoginAccount(store.getString("LOGIN_ACCOUNT_KEY"));
            setLoginPsw(store.getString("LOGIN_PSW_KEY"));
            setLoginState(store.getBoolean("LOGIN_STATE_KEY"));
            // K_KEY has no accessor in this class, so it is read and written back directly, and
            // only when non-empty.
            final String key = store.getString("K_KEY");
            if (key != null
                    && !TextUtils.isEmpty(key)) {
                store.putString("K_KEY", key);
            }
            setAppVersion(store.getInt("APP_VERSION"));
            setShareTemplateVersion(store.getInt("SHARE_TEMPLATE_VERSION"));
            setShareTemplateString(store.getString("SHARE_TEMPLATE_STRING"));

            final long standardTimeDiffer = store.getLong("STANDARD_TIME_DIFFER");
            store.putLong("STANDARD_TIME_DIFFER", standardTimeDiffer);

            final String password = store.getString("PASSWORD");
            if (password != null
                    && !TextUtils.isEmpty(password)) {
                store.putString("PASSWORD", password);
            }

            // Called on the instance because fileServerWebsite is an instance field; a non-null
            // stored value is also written back under its key.
            instance.setFileServerWebsite(store.getString("FILE_SERVER_WEBSITE"));
        }
        return instance;
    }

    /**
     * Null or empty input is skipped, so the stored department stays.
     */
    public static void setDepartment(final String department) {
        if (department == null
                || TextUtils.isEmpty(department)) {
            return;
        }
        store.putString("department", department);
    }

    /**
     * Builds a map from each non-empty DataDict value, parsed as an integer, to its display name.
     * The entries come from the common_department_new_picture list in getDataDictMap. A missing or
     * empty list gives an empty map, a non-numeric value throws NumberFormatException, and a
     * repeated value keeps the later entry. For example, value "12" with display name p maps 12 to
     * p.
     */
    public final Map<Integer, String> getDepartmentPictureMap() {
        final Map<Integer, String> pictureMap = new HashMap<Integer, String>();

        final List<DataDict> dataDictsPicture = getDataDictMap().get(
                "common_department_new_picture");
        if (dataDictsPicture != null
                && dataDictsPicture.size() > 0) {
            for (int i = 0; i < dataDictsPicture.size(); i++) {
                DataDict dataDict = dataDictsPicture.get(i);
                if (!TextUtils.isEmpty(dataDict.getValue())) {
                    pictureMap.put(Integer.parseInt(dataDict.getValue()), dataDict.getDisplayName());
                }
            }
        }
        return pictureMap;
    }

    /**
     * Stores whatever string it gets under hotCities, with no empty check.
     */
    public static void setHotCities(String key) {
        store.putString("hotCities", key);
    }

    public static String getHotCities() {
        return store.getString("hotCities");
    }

    public static void setUserCancelFaceToFaceOrderReasonType(String type) {
        store.putString("user_cancel_face_to_face_order_reason_type", type);
    }

    public static String getUserCancelFaceToFaceOrderReasonType() {
        return store.getString("user_cancel_face_to_face_order_reason_type");
    }

    public static void setFreeContent(String content) {
        store.putString("freeContent", content);
    }

    /**
     * Empty input returns early, unlike the unguarded content setters that follow.
     */
    public static void setEmptyCopy(String emtpyCopy) {
        if (TextUtils.isEmpty(emtpyCopy)) {
            return;
        }
        store.putString("emptyCopy", emtpyCopy);
    }

    public static String getEmptyCopy() {
        return store.getString("emptyCopy");
    }

    public static void setAppointContent(String appointContent) {
        store.putString("appointContent", appointContent);
    }

    public static String getAppointContent() {
        return store.getString("appointContent");
    }

    public static void setAppointClinicContent(String appointContent) {
        store.putString("appointClinicContent", appointContent);
    }

    public static void setPublishOrderContent(String content) {
        store.putString("publishOrderContent", content);
    }

    public static String getPublishOrderContent() {
        return store.getString("publishOrderContent");
    }

    public static void setReportPicDownGuidContent(String content) {
        store.putString("reportPicDownGuidContent", content);
    }

    public static String getReportPicDownGuidContent() {
        return store.getString("reportPicDownGuidContent");
    }

    public static void setConsultations(String url) {
        store.putString("consultations", url);
    }

    public static String getConsultations() {
        return store.getString("consultations");
    }

    public static void setMyColumn(String url) {
        store.putString("myColumn", url);
    }

    public static String getMyColumn() {
        return store.getString("myColumn");
    }
    
    /**
     * The key is the lower-case webuserfirstlogintip, and the getter below reads that same key.
     */
    public static void setWebUserFirstLoginTip(String content) {
        store.putString("webuserfirstlogintip", content);
    }

    public static String getWebUserFirstLoginTip() { 
        return store.getString("webuserfirstlogintip");
    }
    
    /**
     * Writes any key with no guard, like the generic put methods above.
     */
    public static void putKeyValue(String key, String value) {
      store.putString(key, value);
  }

  public static String getKeyValue(String key) {
      return store.getString(key);
  }

  /**
   * Reads the MY_COUPON_SWITCH entry that setMyCouponSwitch writes.
   */
  public static boolean isMyCouponSwitchOn() {
      boolean value = store.getBoolean("MY_COUPON_SWITCH");
      return value;
  }

  public static void setMyCouponSwitch(boolean value) {
      store.putBoolean("MY_COUPON_SWITCH", value);
  }
}
