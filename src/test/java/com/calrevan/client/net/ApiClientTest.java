package com.calrevan.client.net;

import static org.junit.Assert.assertEquals;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import eku.framework.http.HttpCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An older screen's request reaches the configured server with its fields as written. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void aReplyPostedThroughTheOlderClientKeepsEveryCharacter() throws Exception {
        RequestParams params = new RequestParams();
        params.put("tid", "2");
        params.put("message", "Q&A: is 1+1=2? 是的");
        final int[] code = {Integer.MIN_VALUE};
        ApiClient.post("/forum/post.json", params, new HttpCallback() {
            public void onStart() { }

            public <T> void onSuccess(int errCode, T data) {
                code[0] = errCode;
            }

            public void onError(int errCode, String msg) {
                code[0] = errCode;
            }

            public void onFinish() { }
        });
        StandIn.await(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        JSONObject thread = backend.post("/forum/view_thread.json", "tid", "2", "order", "desc");
        assertEquals("Q&A: is 1+1=2? 是的", thread.getJSONArray("posts").getJSONObject(0).getString("message"));
    }
}
