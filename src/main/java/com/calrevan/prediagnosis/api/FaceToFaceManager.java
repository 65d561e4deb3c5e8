/*
 * Asks the server to start a face-to-face consultation for one order. The order id is posted as a
 * string, and the JSON reply goes to a JsonResponseCallback built from this holder and the
 * caller's callback.
 */
package com.calrevan.prediagnosis.api;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public class FaceToFaceManager extends CallbackHolder {

    private static FaceToFaceManager mFaceToFaceManager;

    /**
     * Creates the shared instance lazily with double-checked locking. The second null check inside
     * the lock stops two threads that both passed the first check from each building an instance.
     */
    public static FaceToFaceManager getInstance() {
        if (mFaceToFaceManager == null) {
            synchronized (FaceToFaceManager.class) {
                if (mFaceToFaceManager == null) {
                    mFaceToFaceManager = new FaceToFaceManager();
                }
            }
        }
        return mFaceToFaceManager;
    }

    /**
     * 申请面诊
     */
    public final void initiateFaceToFace(Context context, long orderId, GuideCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId",String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/validate_initiate_face_to_face.json", params,
                new JsonResponseCallback(this,callback));
    }
}
