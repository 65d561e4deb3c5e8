/*
 * A lazily created shared instance posts a did value to the validate-initiate endpoint.
 * FaceToFaceCallback then relays the server's answer to the GuideCallback the caller supplied.
 */
package com.calrevan.webkit.facetoface;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 检查面诊
 *
 */
public class FaceToFaceValidator extends CallbackHolder {

    private static FaceToFaceValidator instance;

    public static FaceToFaceValidator getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, keeps two threads from both creating an instance.
        if (instance == null) {
            synchronized (FaceToFaceValidator.class) {
                if (instance == null) {
                	instance = new FaceToFaceValidator();
                }
            }
        }
        return instance;
    }

    /**
     * 验证是否可发起面诊
     *
     * @param context
     * @param did
     * @param callback
     */
    public final void validate(Context context, long did, GuideCallback callback) {

        Map<String, String> params = new HashMap<String, String>();
        // The did is sent as its decimal string, so 42 becomes "42".
        params.put("did", String.valueOf(did));

        HttpClient2.getInstance().post(context, "/face_to_face/validate_initiate_face_to_face.json",
        		params, new FaceToFaceCallback(this, callback));
    }

}
