/*
 * Lazily created shared manager that posts the face-to-face validation request. It wraps the
 * caller's GuideCallback in a FaceToFaceValidateCallback, so the caller gets a finish signal and
 * the response JSON.
 */
package com.calrevan.forum.supports;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     @Description: 面对面功能管理器
 * </pre>
 */
public class FaceToFaceManager extends CallbackHolder
{
    private static FaceToFaceManager instance;
    
    public static FaceToFaceManager getInstance()
    {
        // Checked again under the class lock, so concurrent first calls create only one instance.
        if (instance == null)
        {
            synchronized (FaceToFaceManager.class)
            {
                if (instance == null)
                    instance = new FaceToFaceManager();
            }
        }
        return instance;
    }
    
    /**
     * 校验能否发起面对面
     * @param context
     * @param orderId
     * @param callback
     */
    public final void validateInitiateFaceToFace(Context context, long orderId, GuideCallback callback)
    {
        Map<String, String> params = new HashMap<>();
        // The value goes out as orderId; BannerLinkHandler and FaceToFaceDoctorCallback pass a
        // doctor id here.
        params.put("orderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/validate_initiate_face_to_face.json", params, new FaceToFaceValidateCallback(this, callback));
    }
}
