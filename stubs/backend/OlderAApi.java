/*
 * Stand-in for the app's server, which can't be had here: the request paths that the older flat
 * screens (older generation, part A) send and the other stand-in files lack, answered from the
 * same Store: registration by SMS code and retrieving a password.
 */
package backend;

import backend.BackendServer.Fail;

import com.alibaba.fastjson.JSONObject;

final class OlderAApi {

    private OlderAApi() {
    }

    static void register(BackendServer s) {
        // the code step of registration (type 1) and of a retrieved password (type 2): the code is
        // checked here and used up by the step that follows
        s.on("/user/check_validate_code.json", r -> {
            String mobile = r.str("mobile");
            String sent = r.store.sentCode(mobile);
            if (sent == null || !sent.equals(r.str("validateCode"))) {
                throw new Fail(Store.WRONG_CODE, "Wrong validation code");
            }
            JSONObject user = r.store.userByMobile(mobile);
            if (r.num("type", 1) == 1 && user != null) {
                throw new Fail(Store.MOBILE_TAKEN, "This mobile number already has an account");
            }
            if (r.num("type", 1) == 2 && user == null) {
                throw new Fail(Store.NO_ACCOUNT, "No account has this mobile number");
            }
            return null;
        });
        s.on("/user/reg_by_validate_code.json", r -> {
            String mobile = r.str("mobile");
            if (r.store.userByMobile(mobile) != null) {
                throw new Fail(Store.MOBILE_TAKEN, "This mobile number already has an account");
            }
            AppApi.checkPassword(r.str("password"));
            r.store.checkCode(mobile, r.str("validateCode"));
            JSONObject user = r.store.insert("users", Store.obj("mobile", mobile, "password", r.str("password"),
                    "name", r.str("name"), "gender", 0, "avatar", "", "punishStatus", 0, "balance", 0.0));
            return AppApi.loggedIn(r, user, true);
        });
        s.on("/user/find_pwd.json", r -> {
            JSONObject user = r.store.userByMobile(r.str("mobile"));
            if (user == null) {
                throw new Fail(Store.NO_ACCOUNT, "No account has this mobile number");
            }
            if (!r.str("password").equals(r.str("confirmPassword"))) {
                throw new Fail(Store.BAD_PARAM, "The two passwords differ");
            }
            AppApi.checkPassword(r.str("password"));
            r.store.checkCode(r.str("mobile"), r.str("validateCode"));
            user.put("password", r.str("password"));
            return null;
        });
    }
}
