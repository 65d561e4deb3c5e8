/*
 * Checks that DoctorVisitManager maps a position to the doctor at that index of the list it
 * loaded, and that it toggles the follow state on repeated requests. Every reply, success or
 * error, comes through one HttpCallback, which counts it and keeps the last successful body. Each
 * step therefore waits for the count to reach its number before reading the body.
 */
package com.calrevan.client.ui.manager;

import static org.junit.Assert.assertEquals;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;

import eku.framework.http.HttpCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request about "the doctor at a position" means that doctor of the list the manager loaded. */
@RunWith(RobolectricTestRunner.class)
public class DoctorVisitManagerTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    /**
     * Holds the body of the latest successful reply. An error leaves the previous body in place.
     */
    private final JSONObject[] last = new JSONObject[1];
    /**
     * Counts replies of both kinds, so a wait on it also ends when a request fails.
     */
    private int replies;

    private final HttpCallback listener = new HttpCallback() {
        public void onStart() { }

        public <T> void onSuccess(int code, T data) {
            last[0] = (JSONObject) data;
            replies++;
        }

        public void onError(int code, String msg) {
            replies++;
        }

        public void onFinish() { }
    };

    @Test
    public void followingTheDoctorAtAPositionTogglesThatDoctor() throws Exception {
        DoctorVisitManager manager = new DoctorVisitManager();
        manager.setListener(listener);
        // The list loaded here is what the positions passed to requestAttention index into.
        manager.requestDoctors("", "");
        StandIn.await(() -> replies == 1);
        // Position 1 is the second entry of the first page's result array.
        long second = last[0].getJSONObject("page").getJSONArray("result").getJSONObject(1).getLongValue("id");

        manager.requestAttention(1);
        StandIn.await(() -> replies == 2);
        assertEquals(0, last[0].getIntValue("code"));
        JSONObject followed = backend.post("/doctor_attention/list2.json", "page", "1");
        assertEquals(1, followed.getJSONObject("page").getJSONArray("result").size());
        assertEquals(second, followed.getJSONObject("page").getJSONArray("result").getJSONObject(0).getLongValue("id"));

        // the same position again: the manager knows he is followed now, so it unfollows
        manager.requestAttention(1);
        // The third reply is the unfollow, after which the followed list is empty.
        StandIn.await(() -> replies == 3);
        assertEquals(0, backend.post("/doctor_attention/list2.json", "page", "1")
                .getJSONObject("page").getJSONArray("result").size());
    }
}
