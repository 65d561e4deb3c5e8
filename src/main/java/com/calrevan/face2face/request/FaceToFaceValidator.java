/*
 * Posts the validation for starting a face-to-face session, sending the selected date and doctor
 * id as string parameters. The reply is routed through ValidateCallbackImpl to the GuideCallback
 * given with each call. get returns one shared instance, created lazily with double-checked
 * locking that synchronizes on the Face2FaceContactApi class.
 */
package com.calrevan.face2face.request;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.face2face.action.Face2FaceContactApi;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

public final class FaceToFaceValidator extends CallbackHolder{

    private static FaceToFaceValidator instance;

    public static FaceToFaceValidator get() {
        if (instance == null) synchronized (Face2FaceContactApi.class) {
            if (instance == null) {
                instance = new FaceToFaceValidator();
            }
        }
        return instance;
    }

    public final void validateInitiate(Context context, int selectDate, int did, GuideCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("selectDate", String.valueOf(selectDate));
        params.put("did", String.valueOf(did));
        HttpClient2.getInstance().post(context, "/face_to_face/validate_initiate_face_to_face.json", params, new ValidateCallbackImpl(this, callback));
    }
}
