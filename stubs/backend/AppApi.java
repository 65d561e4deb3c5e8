/*
 * Stand-in for the app's server, which can't be had here: start-up data, accounts and log-in,
 * the message inbox, customer service, complaints and the logs the app sends (/app, /user,
 * /message, /customer_service, /complaint, /xmpp_message, /ibaby).
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

final class AppApi {

    private AppApi() {
    }

    static void register(BackendServer s) {
        s.on("/app/init.json", AppApi::init);
        s.on("/user/user_defined_geolocation.json", AppApi::geolocation);
        s.on("/user/login.json", AppApi::login);
        s.on("/user/send_validate_code.json", AppApi::sendCode);
        s.on("/user/send_voice_validate_code.json", AppApi::sendCode);
        s.on("/user/login_by_mobile.json", AppApi::loginByMobile);
        Handler thirdParty = AppApi::loginByOpenId;
        s.on("/user/login_by_wx.json", thirdParty);
        s.on("/user/login_by_qq.json", thirdParty);
        s.on("/user/login_by_weibo.json", thirdParty);
        s.on("/user/reg.json", r -> reg(r, false));
        Handler bind = r -> {
            // registration after a third-party sign-in: the open id is bound to the mobile's account
            String field = r.path.substring(r.path.lastIndexOf('_') + 1, r.path.indexOf(".json")) + "Openid";
            String mobile = r.str("mobile");
            if (!mobile.matches("1\\d{10}") || !r.has("openid")) {
                throw new Fail(Store.BAD_PARAM, "Please enter a valid mobile number");
            }
            JSONObject user = r.store.userByMobile(mobile);
            boolean isNew = user == null;
            if (isNew) {
                user = newUser(r.store, mobile, "", r.str("name"), r.num("gender"));
            }
            user.put(field, r.str("openid"));
            return loggedIn(r, user, isNew);
        };
        s.on("/user/reg_wx.json", bind);
        s.on("/user/reg_qq.json", bind);
        s.on("/user/reg_weibo.json", bind);
        s.on("/user/set_pwd.json", r -> {
            JSONObject user = r.user();
            checkPassword(r.str("password"));
            user.put("password", r.str("password"));
            return null;
        });
        s.on("/user/modify_pwd.json", r -> {
            JSONObject user = r.user();
            if (!r.str("oldPassword").equals(user.getString("password"))) {
                throw new Fail(Store.WRONG_PASSWORD, "The old password is wrong");
            }
            checkPassword(r.str("password"));
            user.put("password", r.str("password"));
            return null;
        });
        s.on("/user/my_info.json", r -> {
            JSONObject user = r.user();
            return Store.obj("info", Store.info(user),
                    "canModifyPwd", user.getString("password") != null && !user.getString("password").isEmpty());
        });
        s.on("/user/modify_name.json", r -> {
            JSONObject user = r.user();
            String name = r.str("name").trim();
            if (name.isEmpty() || name.length() > 20) {
                throw new Fail(Store.BAD_PARAM, "A name has 1 to 20 characters");
            }
            user.put("name", name);
            return Store.obj("info", Store.info(user));
        });
        s.on("/user/upload_avatar.json", r -> {
            JSONObject user = r.user();
            if (r.files.isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "No picture was sent");
            }
            String key = r.files.keySet().iterator().next();
            user.put("avatar", r.store.saveFile(r.fileNames.get(key), r.files.get(key)));
            return Store.obj("avatar", user.getString("avatar"), "info", Store.info(user));
        });
        s.on("/user/bind_mobile.json", AppApi::changeMobile);
        s.on("/user/modify_mobile.json", AppApi::changeMobile);
        s.on("/user/logout.json", r -> {
            r.store.logout(r.str("k"));
            return null;
        });
        s.on("/user/report_client_id.json", r -> {
            // the push service's id of this device (GeTui); pushes themselves need GeTui, which is not here
            r.user().put("pushClientId", r.str("clientId"));
            return null;
        });
        s.on("/user/yx/info.json", r -> {
            r.user();
            // NetEase IM runs in NetEase's cloud, which is not here: no IM account is given.
            return Store.obj("yxAccount", "", "yxToken", "");
        });
        Handler log = r -> {
            JSONObject row = new JSONObject();
            row.putAll(r.params);
            row.remove("k");
            row.put("path", r.path);
            row.put("uid", r.userOrNull() == null ? 0 : r.userOrNull().get("id"));
            row.put("addTime", r.store.now());
            r.store.insert("logs", row);
            return null;
        };
        s.on("/user/share2.json", log);
        s.on("/user/view_doctor_video.json", log);
        s.on("/app/click.json", log);
        s.on("/app/update_push_read_status.json", log);
        s.on("/face_to_face/call_eku_phone.json", log);
        s.on("/coupon/coupon_package_share_log.json", log);
        s.on("/app/user_behavior_upload.json", r -> {
            // data is the gzip-compressed log, one char per byte
            byte[] gz = r.str("data").getBytes("ISO-8859-1");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (gz.length > 0) {
                GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gz));
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            r.store.insert("behaviourLogs", Store.obj("udid", r.str("udid"), "text", new String(out.toByteArray(), "UTF-8"),
                    "addTime", r.store.now()));
            return null;
        });
        s.on("/app/online_article.json", r -> {
            JSONArray ids = new JSONArray();
            for (Object o : r.store.table("consultations")) {
                if (((JSONObject) o).getIntValue("type") == 4) {
                    ids.add(((JSONObject) o).get("id"));
                }
            }
            return Store.obj("articleIds", ids);
        });
        s.on("/ibaby/add_entrance_info_log.json", r -> {
            JSONObject user = r.user();
            r.store.insert("logs", Store.obj("path", r.path, "uid", user.get("id"), "type", r.str("type"),
                    "addTime", r.store.now()));
            if (user.getString("ibabyOpenId") == null) {
                user.put("ibabyOpenId", "ib" + Long.toHexString(user.getLongValue("id") * 7919 + r.store.now()));
            }
            return Store.obj("ibabyOpenId", user.getString("ibabyOpenId"));
        });
    }

    // ---- start-up data

    static JSONObject init(Req r) {
        Store st = r.store;
        JSONObject out = new JSONObject(true);
        out.put("hasNewVersion", false);
        out.put("dataDictVersion", st.seed.getIntValue("dataDictVersion"));
        JSONObject dicts = Store.copy(st.seed.getJSONObject("dataDicts"));
        // the city lists are the cities table; the departments to filter by are the common ones
        JSONArray cities = new JSONArray();
        for (Object o : st.table("cities")) {
            JSONObject c = (JSONObject) o;
            cities.add(Store.obj("id", c.get("id"), "value", c.get("value"), "displayName", c.get("displayName")));
        }
        dicts.put("locate_city", cities);
        dicts.put("location_hot_city", cities);
        dicts.put("filter_locate_city", cities);
        dicts.put("filter_department", dicts.get("common_department"));
        out.put("dataDicts", dicts);
        out.put("homeBannerVersion", 1);
        out.put("appTextTemplateVersion", 1);
        out.put("shareTextTemplateVersion", 1);
        JSONObject config = Store.copy(st.seed.getJSONObject("config"));
        config.put("FILE_SERVER_WEB_SITE", st.fileSite);
        out.put("config", config.toJSONString());
        out.put("forums", st.table("forums"));
        out.put("consultations", withSite(st, st.table("consultations")));
        out.put("articles", st.table("articles"));
        out.put("homeBanner", st.table("homeBanner"));
        out.put("homeRecommendDoctors", st.table("homeRecommendDoctors"));
        out.put("doctorArticles", st.table("doctorArticles"));
        out.put("myColumn", st.table("myColumn"));
        out.put("publishBanner", st.table("publishBanner"));
        out.put("homePublishBackgrounds", st.table("homePublishBackgrounds"));
        out.put("filterDepartments", st.table("departments"));
        JSONObject user = r.userOrNull();
        if (user != null) {
            out.put("info", Store.info(user));
        }
        return out;
    }

    /** The entries with their page links (urlLink) made absolute on this server. */
    static JSONArray withSite(Store st, JSONArray entries) {
        JSONArray out = new JSONArray();
        for (Object o : entries) {
            JSONObject e = Store.copy((JSONObject) o);
            if (e.getString("urlLink") != null && e.getString("urlLink").startsWith("/")) {
                e.put("urlLink", st.siteUrl + e.getString("urlLink"));
            }
            out.add(e);
        }
        return out;
    }

    /** The city-dependent home and community content. */
    static JSONObject geolocation(Req r) {
        Store st = r.store;
        JSONObject city = null;
        for (Object o : st.table("cities")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("displayName").equals(r.str("placeName")) || c.getString("value").equals(r.str("placeCode"))) {
                city = c;
            }
        }
        if (city == null && !r.has("placeName")) {
            throw new Fail(Store.NOT_FOUND, "Unknown city");
        }
        if (city == null) {
            // a city with no services of its own here: no community tab
            city = Store.obj("value", "0", "displayName", r.str("placeName"), "communityUrl", "");
        }
        JSONObject user = r.userOrNull();
        if (user != null) {
            user.put("city", city.getString("displayName"));
        }
        JSONArray navigation = new JSONArray();
        if (!city.getString("communityUrl").isEmpty()) {
            navigation.add(Store.obj("id", city.get("id"), "serviceType", 1, "name", "Community", "title", "Community",
                    "description", "Health services near you", "icon", "", "rank", 1, "type", 1, "status", 1,
                    "addTime", 0, "urlLink", st.siteUrl + city.getString("communityUrl")));
        }
        return Store.obj("placeCode", city.get("value"), "placeName", city.get("displayName"),
                "navigationList", navigation, "publishBanner", st.table("publishBanner"),
                "homePublishBackgrounds", st.table("homePublishBackgrounds"), "articles", st.table("articles"),
                "consultations", withSite(st, st.table("consultations")));
    }

    // ---- log-in and account

    static JSONObject login(Req r) {
        JSONObject user = r.store.userByMobile(r.str("mobile"));
        if (user == null) {
            throw new Fail(Store.NO_ACCOUNT, "No account with this mobile number");
        }
        String password = user.getString("password");
        if (password == null || password.isEmpty() || !password.equals(r.str("password"))) {
            throw new Fail(Store.WRONG_PASSWORD, "Wrong password");
        }
        return loggedIn(r, user, false);
    }

    /** Registration by mobile and password; byCode: with the SMS code sent to the mobile, checked last. */
    static JSONObject reg(Req r, boolean byCode) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(Store.BAD_PARAM, "Please enter a valid mobile number");
        }
        if (r.store.userByMobile(mobile) != null) {
            throw new Fail(Store.MOBILE_TAKEN, "This mobile number already has an account");
        }
        checkPassword(r.str("password"));
        if (byCode) {
            r.store.checkCode(mobile, r.str("validateCode"));
        }
        JSONObject user = newUser(r.store, mobile, r.str("password"),
                r.has("name") ? r.str("name") : "User " + mobile.substring(7), 0);
        return loggedIn(r, user, true);
    }

    /** A new account (password "" for one that logs in by code or a third party only). */
    static JSONObject newUser(Store st, String mobile, String password, String name, long gender) {
        return st.insert("users", Store.obj("mobile", mobile, "password", password, "name", name, "gender", gender,
                "avatar", "", "punishStatus", 0, "balance", 0.0));
    }

    static JSONObject loggedIn(Req r, JSONObject user, boolean isNew) {
        return Store.obj("k", r.store.issueToken(user), "info", Store.info(user), "isNewUser", isNew);
    }

    static JSONObject sendCode(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(Store.BAD_PARAM, "Please enter a valid mobile number");
        }
        int left = r.store.sendCode(mobile);
        return Store.obj("surplusNumPrompt", "You can request " + left + " more codes today");
    }

    /** Log-in by SMS code; an unknown mobile gets a new account (isNewUser). */
    static JSONObject loginByMobile(Req r) {
        String mobile = r.str("mobile");
        r.store.checkCode(mobile, r.str("validateCode"));
        JSONObject user = r.store.userByMobile(mobile);
        boolean isNew = user == null;
        if (isNew) {
            user = newUser(r.store, mobile, "", "User " + mobile.substring(7), 0);
        }
        return loggedIn(r, user, isNew);
    }

    /** Third-party sign-in: only an account already bound to the open id logs in. */
    static JSONObject loginByOpenId(Req r) {
        String field = r.path.substring(r.path.lastIndexOf('_') + 1, r.path.indexOf(".json")) + "Openid";
        if (r.has("openid")) {
            for (JSONObject user : r.store.where("users", field, r.str("openid"))) {
                return loggedIn(r, user, false);
            }
        }
        throw new Fail(Store.NO_ACCOUNT, "This account is not bound to a mobile number");
    }

    static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 12) {
            throw new Fail(Store.BAD_PARAM, "A password has 6 to 12 characters");
        }
    }

    static JSONObject changeMobile(Req r) {
        JSONObject user = r.user();
        String mobile = r.str("mobile");
        r.store.checkCode(mobile, r.str("validateCode"));
        JSONObject other = r.store.userByMobile(mobile);
        if (other != null && other != user) {
            throw new Fail(Store.MOBILE_TAKEN, "This mobile number belongs to another account");
        }
        user.put("mobile", mobile);
        return Store.obj("info", Store.info(user));
    }
}
