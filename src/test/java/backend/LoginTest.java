/*
 * Checks the log-in rules against a fresh BackendServer per test: password log-in and the app's
 * init call, the token that later requests send as k, log-in by SMS code, and registration by
 * code. Codes that would go out by SMS are read straight from the server's store with sentCode.
 * The tests depend on the order of calls: a second log-in supersedes the first token, a code
 * log-in uses its code up, and checking a code leaves it for the registration that follows.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Log-in and the token the app keeps: the rules every job of a logged-in user rests on. */
public class LoginTest {

    private final BackendServer server = BackendServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void passwordLoginIssuesTokenThatInitKnows() throws Exception {
        JSONObject wrong = Http.post(server, "/user/login.json", "mobile", "13800000001", "password", "nope");
        // A wrong password is answered with code 2083 and a message, and no k.
        assertEquals(2083, wrong.getIntValue("code"));
        assertNotNull(wrong.getString("_msg"));
        assertNull(wrong.getString("k"));

        JSONObject ok = Http.post(server, "/user/login.json", "mobile", "13800000001", "password", "secret1");
        assertEquals(0, ok.getIntValue("code"));
        // The mobile 13800000001 with secret1 logs in as user id 1.
        assertEquals(1, ok.getJSONObject("info").getIntValue("id"));

        JSONObject init = Http.post(server, "/app/init.json", "k", ok.getString("k"));
        assertEquals(0, init.getIntValue("code"));
        assertEquals("Alice Example", init.getJSONObject("info").getString("name"));
        // The config arrives as a JSON string inside the reply, so it is parsed a second time; its
        // file server address points at the loopback server.
        assertTrue(JSONObject.parseObject(init.getString("config")).getString("FILE_SERVER_WEB_SITE")
                .startsWith("http://127.0.0.1:"));
        // The init reply carries the data dictionaries, among them the order_lactationInfo entry
        // checked here.
        assertNotNull(init.getJSONObject("dataDicts").getJSONArray("order_lactationInfo"));
        // the city dictionaries are the cities table, the department filter the common departments
        assertEquals("Shelbyville", init.getJSONObject("dataDicts").getJSONArray("location_hot_city").getJSONObject(1)
                .getString("displayName"));
        assertEquals(3, init.getJSONObject("dataDicts").getJSONArray("filter_department").size());
        // Without a k the init call still answers, but with no user info.
        assertFalse(Http.post(server, "/app/init.json").containsKey("info"));
    }

    @Test
    public void tokenIsRequiredAndALaterLoginExpiresTheEarlierOne() throws Exception {
        // Sending no k at all gives NOT_LOGGED_IN, unlike the TOKEN_EXPIRED of a superseded one
        // below.
        assertEquals(Store.NOT_LOGGED_IN, Http.post(server, "/user/my_info.json").getIntValue("code"));

        String first = Http.login(server, "13800000001", "secret1");
        assertEquals(0, Http.post(server, "/user/my_info.json", "k", first).getIntValue("code"));
        // The first token was shown to work before this second log-in, so its failure below comes
        // from the newer log-in alone.
        String second = Http.login(server, "13800000001", "secret1");

        JSONObject expired = Http.post(server, "/user/my_info.json", "k", first);
        // A superseded token is refused with TOKEN_EXPIRED and a message rather than treated as
        // absent.
        assertEquals(Store.TOKEN_EXPIRED, expired.getIntValue("code"));
        assertNotNull(expired.getString("_msg"));
        assertEquals(0, Http.post(server, "/user/my_info.json", "k", second).getIntValue("code"));
    }

    @Test
    public void smsCodeLoginRegistersAnUnknownMobileOnce() throws Exception {
        String mobile = "13900000009";
        // A code must be sent before a code log-in can succeed.
        Http.post(server, "/user/send_validate_code.json", "mobile", mobile, "type", "1");
        // A code other than the one sent is refused with WRONG_CODE.
        assertEquals(Store.WRONG_CODE, Http.post(server, "/user/login_by_mobile.json", "mobile", mobile,
                "validateCode", "000000x").getIntValue("code"));

        // The store keeps the code it would have sent by SMS; reading it stands for the user
        // reading the message.
        String code = server.store().sentCode(mobile);
        JSONObject first = Http.post(server, "/user/login_by_mobile.json", "mobile", mobile, "validateCode", code);
        assertEquals(0, first.getIntValue("code"));
        // The mobile had no account, so this log-in creates one and says so with isNewUser.
        assertTrue(first.getBooleanValue("isNewUser"));
        // a code is used up by its log-in
        assertEquals(Store.WRONG_CODE, Http.post(server, "/user/login_by_mobile.json", "mobile", mobile,
                "validateCode", code).getIntValue("code"));

        // A fresh code is needed because the first one was used up by the log-in.
        Http.post(server, "/user/send_validate_code.json", "mobile", mobile, "type", "1");
        JSONObject again = Http.post(server, "/user/login_by_mobile.json", "mobile", mobile,
                "validateCode", server.store().sentCode(mobile));
        assertFalse(again.getBooleanValue("isNewUser"));
        // The same id both times shows the second code log-in found the account instead of making
        // another.
        assertEquals(first.getJSONObject("info").getIntValue("id"), again.getJSONObject("info").getIntValue("id"));
    }

    @Test
    public void registrationByCodeChecksTheMobileAndTheCode() throws Exception {
        String mobile = "13900000008";
        Http.post(server, "/user/send_validate_code.json", "mobile", mobile, "type", "1");
        String code = server.store().sentCode(mobile);
        // The five-digit mobile "12345" is refused with BAD_PARAM even with the valid code.
        assertEquals(Store.BAD_PARAM, Http.post(server, "/user/reg_by_validate_code.json", "mobile", "12345",
                "name", "Bo", "password", "secret9", "validateCode", code).getIntValue("code"));
        // The failed attempts leave the code usable: the same code registers the user at the end.
        assertEquals(Store.WRONG_CODE, Http.post(server, "/user/reg_by_validate_code.json", "mobile", mobile,
                "name", "Bo", "password", "secret9", "validateCode", "000000x").getIntValue("code"));
        // the code step checks the code and leaves it to the registration
        assertEquals(Store.WRONG_CODE, Http.post(server, "/user/check_validate_code.json", "mobile", mobile,
                "validateCode", "000000x", "type", "1").getIntValue("code"));
        assertEquals(0, Http.post(server, "/user/check_validate_code.json", "mobile", mobile, "validateCode", code,
                "type", "1").getIntValue("code"));
        JSONObject ok = Http.post(server, "/user/reg_by_validate_code.json", "mobile", mobile,
                "name", "Bo", "password", "secret9", "validateCode", code);
        assertTrue(ok.getBooleanValue("isNewUser"));
        assertEquals("Bo", ok.getJSONObject("info").getString("name"));
        // The password given at registration then works for the password log-in.
        assertEquals(0, Http.post(server, "/user/login.json", "mobile", mobile, "password", "secret9").getIntValue("code"));
    }
}
