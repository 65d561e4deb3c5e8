/*
 * Takes the server's init response as a fastjson object and copies its parts into the app's
 * settings: update info, home banners and backgrounds, bulletin, article and consultation lists,
 * data dictionaries, text templates and a large config map, and, for source 2, the logged-in
 * user's profile. applyInitData is the single entry point, and it does nothing unless the response
 * code is 0. It works through the response section by section, and most sections are written only
 * when present, so absent ones keep what was stored before. The from argument gates the side
 * effects: only when it is 2 is the raw response cached with the app version code, the update
 * fields refreshed, broadcasts sent to refresh screens and the user record rewritten.
 * getVersionCode supplies the version number stored with that cache.
 */
package com.calrevan.client.ui.init;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.common.AppConfig;
import com.calrevan.common.StringKeys;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.bean.User;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 用于一些与界面无关的初始化工作
 */
public final class InitDataLoader {

    /**
     * Reads result and writes through AppSettings static setters and the given appSettings
     * instance; it returns nothing. result must be non-null. The steps run in order and none is
     * wrapped in a try, so a throw from a malformed section stops the call. For example, a
     * non-numeric CALL_DOCTOR_PROMPT_TIME throws: earlier sections stay written and later ones are
     * skipped.
     */
    public static void applyInitData(JSONObject result, AppSettings appSettings, int from) {
        // fastjson's getIntValue yields 0 when "code" is missing, so a response without a code is
        // treated like success; any other code skips the whole body.
        if (result.getIntValue("code") == 0) {
            if (from == 2) {
                // Caches the full response text in the "initData" store together with the
                // installed version code, so a later reader can tell which app build the cached
                // data came from.
                String _jsonData = result.toJSONString();
                PrefsStore initStore = PrefsStore.getInstance().useStore("initData");
                initStore.putString("jsonData", _jsonData);
                // The version code comes from getVersionCode, which falls back to 1 if the package
                // lookup fails.
                initStore.putInt("currentVersion", getVersionCode(EkuApplication.appContext));

            }
            if (from == 2) {
                // A missing hasNewVersion reads as false and takes the else branch.
                boolean hasNewVersion = result.getBooleanValue("hasNewVersion");
                if (hasNewVersion) {
                    // Clearing the "announce" store whenever an update is offered drops everything
                    // stored there before the new update fields are written.
                    PrefsStore store = PrefsStore.getInstance().useStore("announce");
                    store.clear();

                    // installPackageConfig must be present whenever hasNewVersion is true; if it
                    // is missing, pkgConfig is null and the next getString throws. Fields missing
                    // inside it read as null for strings, 0 for version and false for forceUpdate.
                    JSONObject pkgConfig = result.getJSONObject("installPackageConfig");
                    String newClientVerison = pkgConfig.getString("clientVersion");
                    String upgradeNote = pkgConfig.getString("upgradeNote");
                    String downloadUrl = pkgConfig.getString("uri");
                    // The server's numeric build number is kept apart from the display string
                    // clientVersion.
                    int serverId = pkgConfig.getIntValue("version");
                    boolean forceUpdate = pkgConfig.getBooleanValue("forceUpdate");
                    // The six update fields are written one after another from the same package
                    // object, so together they describe one offered package.
                    AppSettings.setNewClientVersion(newClientVerison);
                    AppSettings.setUpgradeNote(upgradeNote);
                    AppSettings.setDownloadUrl(downloadUrl);
                    AppSettings.setServerVersion(serverId);
                    AppSettings.setNewVersion(hasNewVersion);
                    AppSettings.setForceUpdate(forceUpdate);
                } else {
                    // Resets the flag so an update offered by an earlier response stops being
                    // flagged once the server no longer offers it.
                    AppSettings.setNewVersion(false);
                }
            }


            // getLongValue returns 0 when the key is absent, and negative values are clamped to 0:
            // -5 is stored as 0, while 12 is stored as 12.
            long homeBannerVersion = result.getLongValue("homeBannerVersion");
            AppSettings.setHomeBannerVersion(homeBannerVersion >= 0 ? homeBannerVersion : 0);
            JSONObject backgroundItem = result.getJSONObject("homeBackground");
            // The background URL and its picMd5 name are written together and only when the object
            // is present, so a response without homeBackground keeps the previous pair.
            if (null != backgroundItem) {
                AppSettings.setHomeBackground(backgroundItem.getString("pic"));
                AppSettings.setHomeBackgroundFileName(backgroundItem.getString("picMd5"));
            }

            JSONObject bulletinItem = result.getJSONObject("bulletin");
            // The bulletin id and addTime read as 0 when missing inside the object; title and
            // content read as null.
            if (null != bulletinItem) {
                AppSettings.setBulletinId(bulletinItem.getIntValue("id"));
                AppSettings.setBulletinTitle(bulletinItem.getString("title"));
                AppSettings.setBulletinContent(bulletinItem.getString("content"));
                AppSettings.setBulletinAddTime(bulletinItem.getLongValue("addTime"));
            }

            // Articles are stored as their JSON text. The forum banner broadcast goes out only for
            // source 2, and only when the array was present.
            JSONArray saveArticles = result.getJSONArray("articles");
            if (saveArticles != null) {
                AppSettings.setStrArticles(saveArticles.toJSONString());
                if (from == 2) {
                    Intent intentB = new Intent();
                    intentB.setAction("com.calrevan.client.action.update_forum_banner");
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intentB);
                }
            }

            // Stored only when present, so a response without homePublishBackgrounds keeps the
            // earlier list.
            JSONArray backgrounds = result.getJSONArray("homePublishBackgrounds");
            if (null != backgrounds) {
                AppSettings.setHomePublishBackgrounds(backgrounds.toJSONString());
            }
            // Three steps depend on this array being present: storing the consultations list,
            // sending COMPLETE_INIT_DATA, and rebuilding the activity-center remind flag. Without
            // the array the flag is left untouched.
            JSONArray consultationsArray = result.getJSONArray("consultations");
            if (consultationsArray != null) {
                AppSettings.setConsultations(consultationsArray.toJSONString());
                // The store name is built from the user id held in settings at this moment. For
                // source 2, the id from this same response is written only at the end of the
                // method, so this step still uses the previous id.
                PrefsStore activityCenterStore = PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId());
                // COMPLETE_INIT_DATA is sent as soon as the consultations list is stored, ahead of
                // the activity-center scan below.
                if (from == 2) {
                    Intent intent = new Intent();
                    intent.setAction("COMPLETE_INIT_DATA");
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                }

                boolean hasActivityCenter = false;
                // Scans every consultation entry for type 4. For each one whose version exceeds
                // the stored version, the remind flag is set and the version saved. With stored 3
                // and entry version 5, remind becomes true and 5 is stored; a later response still
                // carrying 5 changes nothing.
                for (int i = 0; i < consultationsArray.size(); i++) {
                    if (4 == consultationsArray.getJSONObject(i).getIntValue("type")) {
                        int activityVersion = consultationsArray.getJSONObject(i).getIntValue("version");
                        // The stored version is read afresh for each type-4 entry. With two such
                        // entries, versions 5 then 4, the second sees 5 and changes nothing.
                        int localVersion = activityCenterStore.getInt("ace_pack_activity_center_version");
                        if (localVersion < activityVersion) {
                            activityCenterStore.putBoolean("ace_pack_activity_center_remind", true);
                            activityCenterStore.putInt("ace_pack_activity_center_version", activityVersion);
                        }
                        // Set for any type-4 entry, whether or not its version was newer.
                        hasActivityCenter = true;
                    }
                }

                // With no type-4 entry the remind flag is cleared, while the stored version is
                // kept, so a later return of the same version will not raise the flag again.
                if (!hasActivityCenter) {
                    activityCenterStore.putBoolean("ace_pack_activity_center_remind", false);
                }
                if (from == 2) {
                    Intent intent = new Intent();
                    intent.setAction("update_forum_consultations");
                    // This broadcast goes through Context.sendBroadcast, a system-wide broadcast,
                    // not LocalBroadcastManager. Receivers registered only with
                    // LocalBroadcastManager do not get it.
                    EkuApplication.appContext.sendBroadcast(intent);
                }
            }
            // The column list and the doctor articles below follow the same rule: stored as JSON
            // text when present, otherwise left as they were.
            JSONArray columnsArray = result.getJSONArray("myColumn");
            if (columnsArray != null) {
                AppSettings.setMyColumn(columnsArray.toJSONString());
            }

            JSONArray doctorArticles = result.getJSONArray("doctorArticles");
            if (doctorArticles != null) {
                AppSettings.setDoctorArticles(doctorArticles.toJSONString());
            }


            // containsKey is true even for a key whose value is null; in that case getJSONArray
            // returns null and toJSONString throws.
            if (result.containsKey("homeBanner")) {
                AppSettings.setHomeBanner(result.getJSONArray("homeBanner").toJSONString());
                if (from == 2) {
                    Intent intent = new Intent();
                    intent.setAction("com.calrevan.client.action.update_home_banner");
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                }
            }
            // Same pattern as the banner: a containsKey check, the array written as text, and a
            // broadcast for source 2.
            if (result.containsKey("homeRecommendDoctors")) {
                AppSettings.setHomeRecommendDoctors(result.getJSONArray("homeRecommendDoctors").toJSONString());
                if (from == 2) {
                    Intent intent = new Intent();
                    intent.setAction("com.calrevan.client.action.update_home_doctor");
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                }
            }
            JSONArray forums = result.getJSONArray("forums");
            // An empty forums array is ignored, so the stored list is replaced only by a non-empty
            // one.
            if(null != forums && forums.size() > 0){
                AppSettings.setForum(forums.toJSONString());
            }

            // strDatadicts stays null when dataDicts is absent, which makes both data dictionary
            // blocks below skip.
            String strDatadicts = null;
            if (result.getJSONObject("dataDicts") != null) {
                strDatadicts = result.getJSONObject("dataDicts").toJSONString();
            }


            JSONArray publishBanner = result.getJSONArray("publishBanner");
            if (null != publishBanner) {
                int size = publishBanner.size();
                // Each banner maps businessType 1 to 4 to its own content setter, and other types
                // are ignored. When a type appears more than once, the last entry wins.
                for (int i = 0; i < size; i++) {
                    JSONObject banner = publishBanner.getJSONObject(i);
                    int businessType = banner.getIntValue("businessType");
                    if (businessType == 1) {
                        AppSettings.setFreeContent(banner.getString("content"));
                    } else if (businessType == 2) {
                        AppSettings.setAppointContent(banner.getString("content"));
                    } else if (businessType == 3) {
                        AppSettings.setAppointClinicContent(banner.getString("content"));
                    } else if (businessType == 4) {
                        AppSettings.setPublishOrderContent(banner.getString("content"));
                    }
                }
            }

            // Stores the dictionary version and full text, then splits out individual arrays so
            // screens can read them without parsing the whole dictionary. Each piece is written
            // only when present in dataDicts.
            if (!StringUtils.isEmpty(strDatadicts)) {

                // The version reads as 0 when dataDictVersion is missing.
                AppSettings.setDatadictsVersion(result.getIntValue("dataDictVersion"));
                AppSettings.setStrDataDict(strDatadicts);

                JSONObject dataDicts = result.getJSONObject("dataDicts");
                if (dataDicts != null) {
                    JSONArray sLactationInfo = dataDicts.getJSONArray("order_lactationInfo");
                    if (sLactationInfo != null) {
                        AppSettings.setLactationInfo(sLactationInfo.toJSONString());
                    }
                    JSONArray sTemperature = dataDicts.getJSONArray("order_temperature");
                    if (sTemperature != null) {
                        AppSettings.setTemperature(sTemperature.toJSONString());
                    }
                    // common_department is stored through toString, which for a fastjson array
                    // gives the same JSON text as toJSONString.
                    if (result.getJSONObject("dataDicts") != null && dataDicts.getJSONArray("common_department") != null) {
                        AppSettings.setDepartment(dataDicts.getJSONArray("common_department").toString());
                    }
                    JSONArray sLocationHotCity = dataDicts.getJSONArray("location_hot_city");
                    if (null != sLocationHotCity) {
                        AppSettings.setHotCities(sLocationHotCity.toJSONString());
                    }
                    // containsKey is used here, so a locate_city key with a null value writes null
                    // instead of keeping the old value.
                    if (dataDicts.containsKey("locate_city")) {
                        AppSettings.putKeyValue("locate_city", dataDicts.getString("locate_city"));
                    }
                    JSONArray cancelReasonTypes = dataDicts.getJSONArray("user_cancel_face_to_face_order_reason_type");
                    if (null != cancelReasonTypes) {
                        AppSettings.setUserCancelFaceToFaceOrderReasonType(cancelReasonTypes.toJSONString());
                    }
                }
            }

            // getDataDictMap is read from the instance passed in. The display name of each
            // diag_for_who entry is appended to AppSettings.pendingKeys in list order.
            if (appSettings.getDataDictMap() != null) {
                List<DataDict> diagTypes = appSettings.getDataDictMap().get("diag_for_who");
                if (diagTypes != null) {
                    for (int i = 0; i < diagTypes.size(); i++) {
                        AppSettings.pendingKeys.add(diagTypes.get(i).getDisplayName());
                    }
                }
            }

            // Repeats the home banner and recommended doctor writes from above with the same
            // input, so the stored values end the same. For source 2, each of the two broadcasts
            // is sent a second time.
            if (result.containsKey("homeBanner")) {
                AppSettings.setHomeBanner(result.getJSONArray("homeBanner").toJSONString());
                if (from == 2) {
                    Intent intent = new Intent();
                    intent.setAction("com.calrevan.client.action.update_home_banner");
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                }
            }
            if (result.containsKey("homeRecommendDoctors")) {
                AppSettings.setHomeRecommendDoctors(result.getJSONArray("homeRecommendDoctors").toJSONString());
                if (from == 2) {
                    Intent intent = new Intent();
                    intent.setAction("com.calrevan.client.action.update_home_doctor");
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                }
            }
            // Same dictionary writes as the earlier block, with the same input, so the stored
            // values end the same.
            if (!StringUtils.isEmpty(strDatadicts)) {
                AppSettings.setDatadictsVersion(result.getIntValue("dataDictVersion"));
                AppSettings.setStrDataDict(strDatadicts);
                JSONObject dataDicts = result.getJSONObject("dataDicts");
                if (dataDicts != null) {
                    JSONArray sLactationInfo = dataDicts.getJSONArray("order_lactationInfo");
                    if (sLactationInfo != null) {
                        AppSettings.setLactationInfo(sLactationInfo.toJSONString());
                    }
                    JSONArray sTemperature = dataDicts.getJSONArray("order_temperature");
                    if (sTemperature != null) {
                        AppSettings.setTemperature(sTemperature.toJSONString());
                    }
                    if (result.getJSONObject("dataDicts") != null && dataDicts.getJSONArray("common_department") != null) {
                        AppSettings.setDepartment(dataDicts.getJSONArray("common_department").toString());
                    }
                    JSONArray sLocationHotCity = dataDicts.getJSONArray("location_hot_city");
                    if (null != sLocationHotCity) {
                        AppSettings.setHotCities(sLocationHotCity.toJSONString());
                    }
                    if (dataDicts.containsKey("locate_city")) {
                        AppSettings.putKeyValue("locate_city", dataDicts.getString("locate_city"));
                    }
                    JSONArray cancelReasonTypes = dataDicts.getJSONArray("user_cancel_face_to_face_order_reason_type");
                    if (null != cancelReasonTypes) {
                        AppSettings.setUserCancelFaceToFaceOrderReasonType(cancelReasonTypes.toJSONString());
                    }
                }
            }


            // Appends the diag_for_who display names to pendingKeys again, so add is called twice
            // per name in each call; whether both copies are kept depends on the collection's
            // type.
            if (appSettings.getDataDictMap() != null) {
                List<DataDict> diagTypes = appSettings.getDataDictMap().get("diag_for_who");
                if (diagTypes != null) {
                    for (int i = 0; i < diagTypes.size(); i++) {
                        AppSettings.pendingKeys.add(diagTypes.get(i).getDisplayName());
                    }
                }
            }


            // Each template version is written whether or not its text is present, and reads as 0
            // when its key is absent. The text itself is replaced only when it is non-empty.
            String shareTemplates = result.getString("shareTextTemplates");
            AppSettings.setShareTemplateVersion(result.getIntValue("shareTextTemplateVersion"));
            if (!StringUtils.isEmpty(shareTemplates)) {
                AppSettings.setShareTemplateString(shareTemplates);
            }

            String appTextTemplates = result.getString("appTextTemplates");
            AppSettings.setAppTextTemplateVersion(result.getIntValue("appTextTemplateVersion"));
            if (!StringUtils.isEmpty(appTextTemplates)) {
                AppSettings.setAppTextTemplates(appTextTemplates);
            }


            // Stored only when the array is present.
            JSONArray filterDeparmetns = result.getJSONArray("filterDepartments");
            if (null != filterDeparmetns) {
                AppSettings.setFilterDepartments(filterDeparmetns.toJSONString());
            }

            // config arrives as a JSON string inside the response, not as a nested object, so it
            // is parsed here. A missing or empty string skips every config setting below and keeps
            // the earlier values.
            String config = result.getString("config");
            // TextUtils.isEmpty treats both null and "" as empty.
            if (!TextUtils.isEmpty(config)) {
                // If the string is not valid JSON, parseObject throws and the rest of the method
                // is skipped.
                JSONObject configs = JSONObject.parseObject(config);
                // The color map is stored as JSON text only when its entry is an object.
                if (configs.getJSONObject("PREDIAGNOSIS_DEPARTMENT_COLOR_MAP") != null) {
                    AppSettings.setPrediagnosisDepartmentColorMap(configs.getJSONObject("PREDIAGNOSIS_DEPARTMENT_COLOR_MAP").toJSONString());
                }
                // configObj is a second parse of the same text, as a raw Map. Each line reads from
                // one of the two views, and both hold the same keys.
                Map configObj = JSON.parseObject(config);
                // USER_DEFAULT_AVATAR_PATH is written even when absent, in which case null is
                // stored.
                AppSettings.setUserDefaultAvatar(configs.getString("USER_DEFAULT_AVATAR_PATH"));
                AppSettings.saveConfigMap(configObj);
                // Boolean.valueOf gives true only for the text "true", in any case, so a value
                // such as "1" or "yes" turns the coupon switch off; a missing key also gives
                // false.
                AppSettings.setMyCouponSwitch(configObj.get("MY_COUPON_SWITCH") == null ? false : Boolean.valueOf(configObj.get("MY_COUPON_SWITCH").toString()));
                // Without FILE_SERVER_WEB_SITE, the file server falls back to
                // AppConfig.resServerHost.
                appSettings.setFileServerWebsite(configObj.get("FILE_SERVER_WEB_SITE") == null ? AppConfig.resServerHost : configObj.get("FILE_SERVER_WEB_SITE").toString());
                // getIntValue gives 0 when PREDIAGNOSIS_ORDER_BABY_MAX_DAYS is missing.
                appSettings.setMaxBabyDays(configs.getIntValue("PREDIAGNOSIS_ORDER_BABY_MAX_DAYS"));
                appSettings.setTimeOutEvaluation(configObj.get("PREDIAGNOSIS_ORDER_EVALUATION_USER_TYPE_SYSTEM_TEXT") == null ? "" : configObj.get("PREDIAGNOSIS_ORDER_EVALUATION_USER_TYPE_SYSTEM_TEXT").toString());
                // Missing text keys fall back to "" rather than null.
                appSettings.setNotOpenFace2FaceTxt(configObj.get("FACE_TO_FACE_NPT_OPEN_SERVER_TEXT") == null ? "" : configObj.get("FACE_TO_FACE_NPT_OPEN_SERVER_TEXT").toString());
                AppSettings.setDoctorReplyWaitingSendText(configObj.get("PREDIAGNOSIS_ORDER_SUBMIT_WAITING_DOCTOR_REPLY_WANTING_SEND_TEXT") == null ? "" : configObj.get("PREDIAGNOSIS_ORDER_SUBMIT_WAITING_DOCTOR_REPLY_WANTING_SEND_TEXT").toString());
                // Missing keys on these lines get the fixed defaults written inline, so each of
                // these settings receives a value on every call that reaches here.
                AppSettings.setOverseasRechargeMobile(configObj.get("OVERSEAS_RECHARGE_MOBILE") == null ? "000-000-0000" : configObj.get("OVERSEAS_RECHARGE_MOBILE").toString());
                AppSettings.setMobileCustomerService(configObj.get("MOBILE_CUSTOMER_SERVICE") == null ? "000-000-0001" : configObj.get("MOBILE_CUSTOMER_SERVICE").toString());
                // The default prompt holds a %d placeholder; the matching delay is stored on the
                // next line with a default of 10.
                AppSettings.setCallDoctorPrompt(configObj.get("CALL_DOCTOR_PROMPT") == null ? "呼叫医生电话后，%d秒内会有回拨来电，请注意接听!" : configObj.get("CALL_DOCTOR_PROMPT").toString());
                // Integer.parseInt throws NumberFormatException for a non-integer value such as
                // "10s", which ends the call with the remaining config and user steps skipped.
                AppSettings.setCallDoctorPromptTime(configObj.get("CALL_DOCTOR_PROMPT_TIME") == null ? 10 : Integer.parseInt(configObj.get("CALL_DOCTOR_PROMPT_TIME").toString()));
                AppSettings.setFaceToFaceOrderComplaintCallLanguage(configObj.get("FACE_TO_FACE_ORDER_COMPLAINT_CALL_LANGUAGE") == null ? "预约会面投诉中，该功能暂停使用。" : configObj.get("FACE_TO_FACE_ORDER_COMPLAINT_CALL_LANGUAGE").toString());
                AppSettings.setFaceToFaceOrderFinishCallLanguage(configObj.get("FACE_TO_FACE_ORDER_FINISH_CALL_LANGUAGE") == null ? "预约会面已结束，该功能暂停使用。" : configObj.get("FACE_TO_FACE_ORDER_FINISH_CALL_LANGUAGE").toString());
                // A missing key is turned into "" before the call, so putValueIfNotEmpty receives
                // a string either way.
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_SUBMIT_SUCCESS_STATUS_TEXT", (configs.get("PREDIAGNOSIS_ORDER_SUBMIT_SUCCESS_STATUS_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_SUBMIT_SUCCESS_STATUS_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_TIMEOUT_STATUS_TEXT", (configs.get("PREDIAGNOSIS_ORDER_TIMEOUT_STATUS_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_TIMEOUT_STATUS_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_DOCTOR_ADMISSIONS_STATUS_TEXT", (configs.get("PREDIAGNOSIS_ORDER_DOCTOR_ADMISSIONS_STATUS_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_DOCTOR_ADMISSIONS_STATUS_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_NIGHT_SUBMIT_SUCCESS_STATUS_TEXT", (configs.get("PREDIAGNOSIS_ORDER_NIGHT_SUBMIT_SUCCESS_STATUS_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_NIGHT_SUBMIT_SUCCESS_STATUS_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", (configs.get("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT", (configs.get("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_END_TEXT", (configs.get("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_END_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_END_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("PREDIAGNOSIS_ORDER_APPOINT_OR_NIGHT_END_TEXT", (configs.get("PREDIAGNOSIS_ORDER_APPOINT_OR_NIGHT_END_TEXT") == null ? "" : configs.get("PREDIAGNOSIS_ORDER_APPOINT_OR_NIGHT_END_TEXT").toString()));
                AppSettings.putValueIfNotEmpty("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_TITLE", (configs.get("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_TITLE") == null ? "" : configs.get("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_TITLE").toString()));
                AppSettings.putValueIfNotEmpty("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_CONTENT", (configs.get("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_CONTENT") == null ? "" : configs.get("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_CONTENT").toString()));
                AppSettings.putTextIfNotEmpty("SAO_YI_SAO_PARSE_NOT_FACE_TO_FACE_SPY_ORDER_TIP", (configs.get("SAO_YI_SAO_PARSE_NOT_FACE_TO_FACE_SPY_ORDER_TIP") == null ? "" : configs.get("SAO_YI_SAO_PARSE_NOT_FACE_TO_FACE_SPY_ORDER_TIP").toString()));
                // Each key from here on is copied only when present, so keys the server leaves out
                // keep their stored text. A key present with a null value passes null. These first
                // keys are written through differently named AppSettings methods.
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_MULTI_POINT_OCCUPATION")){
                    AppSettings.putText("FACE_TO_FACE_DOCTOR_DETAIL_MULTI_POINT_OCCUPATION", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_MULTI_POINT_OCCUPATION"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP")){
                    AppSettings.putString("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_NOT_OPENED_TIP")){
                    AppSettings.putData("FACE_TO_FACE_DOCTOR_DETAIL_NOT_OPENED_TIP", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_NOT_OPENED_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_ENTRY_TIP")){
                    AppSettings.putPreference("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_ENTRY_TIP", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_ENTRY_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE")){
                    AppSettings.putRawValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC")){
                    AppSettings.putRawText("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_SUBSCRIBE_DOCTOR_SCHEDULE_TIP")){
                    AppSettings.putRawString("FACE_TO_FACE_DOCTOR_DETAIL_SUBSCRIBE_DOCTOR_SCHEDULE_TIP", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_SUBSCRIBE_DOCTOR_SCHEDULE_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_USER_EVALUATION_CUE")){
                    AppSettings.putRawData("FACE_TO_FACE_DOCTOR_DETAIL_USER_EVALUATION_CUE", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_USER_EVALUATION_CUE"));
                }
                // From here, most keys go through putKeyValue under the same name they have in the
                // config.
                if(configs.containsKey("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP", configs.getString("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_NEW")){
                    AppSettings.putKeyValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_NEW", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_NEW"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_OLD")){
                    AppSettings.putKeyValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_OLD", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_OLD"));
                }
                if(configs.containsKey("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_NO_PLACE_MATCHING")){
                    AppSettings.putKeyValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_NO_PLACE_MATCHING", configs.getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_NO_PLACE_MATCHING"));
                }
                if(configs.containsKey("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL")){
                    AppSettings.putKeyValue("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL", configs.getString("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL"));
                }
                if(configs.containsKey("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL")){
                    AppSettings.putKeyValue("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL", configs.getString("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL"));
                }
                if(configs.containsKey("FACE_TO_FACE_APPOINTMENT_OUTPATIENT")){
                    AppSettings.putKeyValue("FACE_TO_FACE_APPOINTMENT_OUTPATIENT", configs.getString("FACE_TO_FACE_APPOINTMENT_OUTPATIENT"));
                }
                if(configs.containsKey("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_HEAD_1")){
                    AppSettings.putKeyValue("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_HEAD_1", configs.getString("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_HEAD_1"));
                }
                if(configs.containsKey("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_HEAD_2")){
                    AppSettings.putKeyValue("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_HEAD_2", configs.getString("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_HEAD_2"));
                }
                if(configs.containsKey("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_BODY")){
                    AppSettings.putKeyValue("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_BODY", configs.getString("PREDIAGNOSISED_HISTORY_AND_ON_ORDER_IS_NULL_BODY"));
                }
                if(configs.containsKey("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL_HEAD")){
                    AppSettings.putKeyValue("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL_HEAD", configs.getString("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL_HEAD"));
                }
                if(configs.containsKey("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL_BODY")){
                    AppSettings.putKeyValue("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL_BODY", configs.getString("PREDIAGNOSISED_JUST_ON_ORDER_IS_NULL_BODY"));
                }
                if(configs.containsKey("FACE_TO_FACE_APPOINTMENT_MY_OUTPATIENT_DEPARTMENT_TITLE")){
                    AppSettings.putKeyValue("FACE_TO_FACE_APPOINTMENT_MY_OUTPATIENT_DEPARTMENT_TITLE", configs.getString("FACE_TO_FACE_APPOINTMENT_MY_OUTPATIENT_DEPARTMENT_TITLE"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_TITLE")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_TITLE", configs.getString("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_TITLE"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_CONTENT")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_CONTENT", configs.getString("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_CONTENT"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_SUCCESS_PREDIAGNOSIS_ENTRY_BUTTON_TIP")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_SUCCESS_PREDIAGNOSIS_ENTRY_BUTTON_TIP", configs.getString("FACE_TO_FACE_ORDER_PAY_SUCCESS_PREDIAGNOSIS_ENTRY_BUTTON_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_TITLE")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_TITLE", configs.getString("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_TITLE"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_CONTENT")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_CONTENT", configs.getString("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_CONTENT"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_SERVICE_TYPE_MAP_NEW")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_SERVICE_TYPE_MAP_NEW", configs.getString("FACE_TO_FACE_ORDER_SERVICE_TYPE_MAP_NEW"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_TITLE")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_TITLE", configs.getString("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_TITLE"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_CONTENT")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_CONTENT",  configs.getString("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_CONTENT"));
                }
                if(configs.containsKey("APPLY_KB_REFUND_FIRST")){
                    AppSettings.putKeyValue("APPLY_KB_REFUND_FIRST",  configs.getString("APPLY_KB_REFUND_FIRST"));
                }
                if(configs.containsKey("APPLY_KB_REFUND_SECOND")){
                    AppSettings.putKeyValue("APPLY_KB_REFUND_SECOND",  configs.getString("APPLY_KB_REFUND_SECOND"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_HURRY_PAY_TIP")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_HURRY_PAY_TIP",  configs.getString("FACE_TO_FACE_ORDER_PAY_HURRY_PAY_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_ING_PAY_TIP")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_ING_PAY_TIP",  configs.getString("FACE_TO_FACE_ORDER_PAY_ING_PAY_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_PAY_ING_PAGE_BOTTOM_CUSTOMER_CONTACT_TIP")){
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_PAY_ING_PAGE_BOTTOM_CUSTOMER_CONTACT_TIP",  configs.getString("FACE_TO_FACE_ORDER_PAY_ING_PAGE_BOTTOM_CUSTOMER_CONTACT_TIP"));
                }
                if(configs.containsKey("FACE_TO_FACE_ORDER_SCHEDULE_REGISTRATION_MONEY_TEXT")) {
                    AppSettings.putKeyValue("FACE_TO_FACE_ORDER_SCHEDULE_REGISTRATION_MONEY_TEXT", configs.getString("FACE_TO_FACE_ORDER_SCHEDULE_REGISTRATION_MONEY_TEXT"));
                }
                if(configs.containsKey("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE")){
                    AppSettings.putKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE",  configs.getString("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
                }
                if(configs.containsKey("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT")){
                    AppSettings.putKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT",  configs.getString("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT"));
                }
                if(configs.containsKey("HOME_MY_SERVICE_ORDER_EVENT_TEXT_MAP")){
                    AppSettings.putKeyValue("HOME_MY_SERVICE_ORDER_EVENT_TEXT_MAP",  configs.getString("HOME_MY_SERVICE_ORDER_EVENT_TEXT_MAP"));
                }
                if(configs.containsKey("PUBLISH_ORDER_CHOOSE_BUSINESS_TYPE_TIME_OUT_MINUTE_LIMIT")){
                    AppSettings.putKeyValue("PUBLISH_ORDER_CHOOSE_BUSINESS_TYPE_TIME_OUT_MINUTE_LIMIT",  configs.getString("PUBLISH_ORDER_CHOOSE_BUSINESS_TYPE_TIME_OUT_MINUTE_LIMIT"));
                }
                if(configs.containsKey("PUBLISH_ORDER_CHOOSE_FACE_TO_FACE_DOCTOR_TIME_OUT_MINUTE_LIMIT")){
                    AppSettings.putKeyValue("PUBLISH_ORDER_CHOOSE_FACE_TO_FACE_DOCTOR_TIME_OUT_MINUTE_LIMIT",  configs.getString("PUBLISH_ORDER_CHOOSE_FACE_TO_FACE_DOCTOR_TIME_OUT_MINUTE_LIMIT"));
                }
                // These keys come from StringKeys constants rather than literals; the stored name
                // is the constant's value.
                if(configs.containsKey(StringKeys.HOME_AVATAR_SMILE_IMAGE_PATH)){
                    AppSettings.putKeyValue(StringKeys.HOME_AVATAR_SMILE_IMAGE_PATH,  configs.getString(StringKeys.HOME_AVATAR_SMILE_IMAGE_PATH));
                }
                if(configs.containsKey(StringKeys.HOME_AVATAR_SUN_IMAGE_PATH)){
                    AppSettings.putKeyValue(StringKeys.HOME_AVATAR_SUN_IMAGE_PATH,  configs.getString(StringKeys.HOME_AVATAR_SUN_IMAGE_PATH));
                }
                if(configs.containsKey(StringKeys.HOME_AVATAR_CUSTOMER_IMAGE_PATH)){
                    AppSettings.putKeyValue(StringKeys.HOME_AVATAR_CUSTOMER_IMAGE_PATH,  configs.getString(StringKeys.HOME_AVATAR_CUSTOMER_IMAGE_PATH));
                }
                if(configs.containsKey(StringKeys.PREDIAGNOSIS_SAVE_AS_DRAFT_TEXT)){
                    AppSettings.putKeyValue(StringKeys.PREDIAGNOSIS_SAVE_AS_DRAFT_TEXT,  configs.getString(StringKeys.PREDIAGNOSIS_SAVE_AS_DRAFT_TEXT));
                }
                if(configs.containsKey(StringKeys.PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT)){
                    AppSettings.putKeyValue(StringKeys.PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT,  configs.getString(StringKeys.PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
                }

                // Present keys here are passed through putValueIfNotEmpty, unlike the putKeyValue
                // writes above.
                if(configs.containsKey(StringKeys.FACE_TO_FACE_PAY_REFUND_TIP_TITLE)){
                    AppSettings.putValueIfNotEmpty(StringKeys.FACE_TO_FACE_PAY_REFUND_TIP_TITLE, configs.getString(StringKeys.FACE_TO_FACE_PAY_REFUND_TIP_TITLE));
                }
                if(configs.containsKey(StringKeys.FACE_TO_FACE_PAY_REFUND_TIP_CONTENT)){
                    AppSettings.putValueIfNotEmpty(StringKeys.FACE_TO_FACE_PAY_REFUND_TIP_CONTENT,  configs.getString(StringKeys.FACE_TO_FACE_PAY_REFUND_TIP_CONTENT));
                }

                // URL settings for several web pages use dedicated setters instead of the
                // key-value store.
                if(configs.containsKey("HEALTH_CHECK_REPORT_LIST_URL")){
                    AppSettings.setHealthCheckReportListUrl(configs.getString("HEALTH_CHECK_REPORT_LIST_URL"));
                }//体检报告列表
                if(configs.containsKey("APP_MY_COMBO_ENTRANCE_URL")){
                    AppSettings.setAppMyComboEntranceUrl(configs.getString("APP_MY_COMBO_ENTRANCE_URL"));
                }
                if(configs.containsKey("HEALTH_CHECK_ORDER_DETAIL_URL")){
                    AppSettings.setHealthCheckOrderDetailUrl(configs.getString("HEALTH_CHECK_ORDER_DETAIL_URL"));
                }//体检详情单
                if(configs.containsKey("NURSE_ALREADY_RECEIVE_ORDER_IMG")){
                    AppSettings.setNurseAlreadyReceiveOrderImg(configs.getString("NURSE_ALREADY_RECEIVE_ORDER_IMG"));
                }
                if(configs.containsKey("HEALTH_CHECK_PRODUCT_DETAIL_URL")){
                    AppSettings.setHealthCheckProductDetailUrl(configs.getString("HEALTH_CHECK_PRODUCT_DETAIL_URL"));
                }//体检单品
                if(configs.containsKey("SHOPPING_COMBO_ORDER_DETAIL_URL")){
                    AppSettings.setShoppingComboOrderDetailUrl(configs.getString("SHOPPING_COMBO_ORDER_DETAIL_URL"));
                }
                if(configs.containsKey("SHOPPING_COMBO_DETAIL_URL")){
                    AppSettings.setShoppingComboDetailUrl(configs.getString("SHOPPING_COMBO_DETAIL_URL"));
                }


                if(configs.containsKey("FACE_TO_FACE_INTRODUCTION_TO_MEET")){
                    AppSettings.putKeyValue("FACE_TO_FACE_INTRODUCTION_TO_MEET",  configs.getString("FACE_TO_FACE_INTRODUCTION_TO_MEET"));
                }
                if(configs.containsKey("PREDIAGNOSIS_ORDER_CUSTOMER_SHOW_TITLE")){
                    AppSettings.putKeyValue("PREDIAGNOSIS_ORDER_CUSTOMER_SHOW_TITLE",  configs.getString("PREDIAGNOSIS_ORDER_CUSTOMER_SHOW_TITLE"));
                }
                // HEALTH_CHECK_DOCTOR_UNSCRAMBLE_COPY is stored through
                // setReportPicDownGuidContent, so it is read back through that setter's
                // counterpart, not under the config key.
                if(configs.containsKey("HEALTH_CHECK_DOCTOR_UNSCRAMBLE_COPY")){
                    AppSettings.setReportPicDownGuidContent(configs.getString("HEALTH_CHECK_DOCTOR_UNSCRAMBLE_COPY"));
                }
            }



            // For source 2, the home activity entry is always rewritten: an absent
            // homeActivityEntry stores "", so an earlier entry is cleared. The refresh broadcast
            // is sent in both cases.
            if(from == 2){//首页活动入口
                if (result.containsKey("homeActivityEntry")) {
                    // If the key exists with a null value, getJSONObject returns null and
                    // toJSONString throws.
                    AppSettings.putValue(StringKeys.HOME_ACTIVITY_ENTRY, result.getJSONObject("homeActivityEntry").toJSONString());
                } else {
                    AppSettings.putValue(StringKeys.HOME_ACTIVITY_ENTRY, "");
                }
                Intent activityIntent = new Intent();
                activityIntent.setAction("home_activity_enter_action");
                LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(activityIntent);
            }
            if (from == 2) {
                // Copies the info object into a User and then into settings; fields missing from
                // info read as null or 0. Nothing happens when info is absent, so the stored login
                // stays.
                JSONObject userInfo = result.getJSONObject("info");
                if (userInfo != null) {
                    // Of the fields set on user, only id, name, password, mobile and avatar are
                    // copied into settings below; the rest are not used after this block.
                    User user = new User();
                    user.setId(userInfo.getIntValue("id"));
                    user.setMobile(userInfo.getString("mobile"));
                    user.setName(userInfo.getString("name"));
                    user.setPassword(userInfo.getString("password"));
                    user.setGender(userInfo.getIntValue("gender"));
                    user.setXmppName(userInfo.getString("xmppName"));
                    user.setXmppPsw(userInfo.getString("xmppPsw"));
                    user.setQqOpenid(userInfo.getString("qqOpenid"));
                    user.setQqToken(userInfo.getString("qqToken"));
                    user.setUserAvatar(userInfo.getString("avatar"));
                    user.setPunishStatus(userInfo.getIntValue("punishStatus"));
                    // The login account is set from the user's name field, not the mobile number,
                    // which is stored separately.
                    AppSettings.setLoginAccount(user.getName());
                    AppSettings.setLoginPsw(user.getPassword());
                    AppSettings.setUserMobile(user.getMobile());

                    AppSettings.setUserName(user.getName());
                    // Writing the id here changes the name of the per-user store that the
                    // consultations step uses on the next call.
                    AppSettings.setUserId(user.getId());
                    AppSettings.setUserAvatar(user.getUserAvatar());
                }

            }

        }

    }

    /**
     * Reads the installed package's versionCode through the package manager. Any exception, such
     * as the package not being found, is printed and 1 is returned instead.
     */
    private static int getVersionCode(Context context) {
        int versionCode;
        try {
            // Flags 0 are enough, since only versionCode is read from the package info.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 1;
        }
        return versionCode;
    }

}
