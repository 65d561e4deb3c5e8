/*
 * Handles the second face-to-face validation: on code 0 it opens the send screen with the bundle
 * that FaceToFaceDoctorCallback built, otherwise it toasts the server message. onConfirm does
 * nothing here, since FaceToFaceDoctorCallback handles the dialog.
 */
package com.calrevan.forum.supports;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.UrlRouter;

final class SendBundleCallback implements GuideCallback
{
    /**
     * Used only to reach the handler's context.
     */
    final FaceToFaceDoctorCallback parent;
    final Bundle bundle;
    
    SendBundleCallback(FaceToFaceDoctorCallback parent, Bundle bundle)
    {
        this.parent = parent;
        this.bundle = bundle;
    }
    
    @Override
    public void onConfirmWithData(JSONObject data)
    {
        int code = data.getIntValue("code");
        if (code == 0)
        {
            final Intent intent = new Intent();
            intent.putExtras(bundle);
            // The bundle carries the doctor, the action and selectDate.
            UrlRouter.create(parent.handler.context).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
        }
        else
        {
            ToastUtils.showToast(MessageUtils.getMsg(data));
        }
    }
    
    @Override
    public void onConfirm()
    {
    
    }
}
