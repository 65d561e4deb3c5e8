package backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** A doctor's add-on registration: proposed, agreed by the user, then rated once. */
public class AppointmentTest {

    private final BackendServer server = BackendServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void onlyAnAgreedAppointmentIsRatedAndOnce() throws Exception {
        String alice = Http.login(server, "13800000001", "secret1");
        String id = Http.post(server, "/doctor_side/reservation_plus.json", "did", "101", "uid", "1", "place", "Room 3",
                "beginTime", String.valueOf(System.currentTimeMillis() + 86400000L)).getString("reservationId");
        assertEquals(Store.NOT_ALLOWED, Http.post(server, "/reservation_plus/user_confirm.json", "k", alice, "id", id,
                "userConfirmGoodManner", "1", "userConfirmGetHelp", "1").getIntValue("code"));
        assertEquals(0, Http.post(server, "/reservation_plus/agree.json", "k", alice, "id", id, "name", "Alice",
                "mobile", "13800000001").getIntValue("code"));
        JSONObject rated = Http.post(server, "/reservation_plus/user_confirm.json", "k", alice, "id", id,
                "userConfirmGoodManner", "1", "userConfirmGetHelp", "1", "userEvaluation", "Kind");
        assertEquals(0, rated.getIntValue("code"));
        assertEquals("Kind", server.store().get("reservations", Long.parseLong(id)).getString("userEvaluation"));
        assertEquals(Store.NOT_ALLOWED, Http.post(server, "/reservation_plus/user_confirm.json", "k", alice, "id", id,
                "userConfirmGoodManner", "1", "userConfirmGetHelp", "1").getIntValue("code"));
    }
}
