/*
 * Handles the first face-to-face validation started by a banner link. When the request finishes it
 * dismisses and clears the handler's dialog. On code 0 it rebuilds the doctor from the link parts,
 * records the order source and runs the validation again, and SendBundleCallback opens the send
 * screen if that also passes. Any other code shows the server message in a dialog whose confirm
 * button goes on through SubscribeDialogCallback.
 */
package com.calrevan.forum.supports;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;

import java.net.URLDecoder;
import java.util.HashMap;

final class FaceToFaceDoctorCallback implements GuideCallback
{
    /**
     * Source of the context and of the shared dialog field.
     */
    final BannerLinkHandler handler;
    /**
     * Link parts split on "&": index 0 is the id, then name, department, avatar, video, title and
     * scheduleDate, with the subscribe flag at index 8; index 7 is not read.
     */
    final String[] keys;
    final int id;
    
    FaceToFaceDoctorCallback(BannerLinkHandler handler, String[] keys, int id)
    {
        this.handler = handler;
        this.keys = keys;
        this.id = id;
    }
    
    
    @Override
    public void onConfirm()
    {
        if (handler.dialog != null)
            handler.dialog.dismiss();
        // Cleared after dismissing, so the handler does not keep a finished dialog.
        handler.dialog = null;
    }
    
    @Override
    public void onConfirmWithData(JSONObject data)
    {
        int code = data.getIntValue("code");
        switch (code)
        {
            case 0: //可以预约面对面
                HashMap<String, String> action_begin_params = new HashMap<>();
                action_begin_params.put("refer", "其他");
                ClickEventUtils.onEvent(3, action_begin_params);
                String name = "";
                String title = "";
                int department = 0;
                String avatar = "";
                String video = "";
                int scheduleDate = 0;
                boolean faceToFaceScheduleSubscribe = false;
                // A missing part, bad number or bad encoding returns after a toast, before any
                // shared state is changed.
                try
                {
                    // name and title are URL-decoded as UTF-8; avatar and video are used as given.
                    name = URLDecoder.decode(keys[1].replace("name=", ""), "utf-8");
                    department = Integer.parseInt(keys[2].replace("department=", ""));
                    avatar = keys[3].replace("avatar=", "");
                    video = keys[4].replace("video=", "");
                    title = URLDecoder.decode(keys[5].replace("title=", ""), "utf-8");
                    scheduleDate = Integer.parseInt(keys[6].replace("scheduleDate=", ""));
                    // parseBoolean gives true only for "true" in any case; every other value,
                    // including an empty one, gives false.
                    faceToFaceScheduleSubscribe = Boolean.parseBoolean(keys[8].replace("faceToFaceScheduleSubscribe=", ""));
                }
                catch (Exception e)
                {
                    ToastUtils.showToast("参数不全！");
                    return;
                }
                // Set only after all parts parse: the CODE_351 and TYPE_9 constants, with the
                // doctor id as sourceOrderId.
                AppConstants.getInstance().orderSourceType = AppConstants.CODE_351;
                AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_9;
                AppConstants.getInstance().sourceOrderId = id;
                Doctor doctor = new Doctor();
                doctor.setId(id);
                doctor.setName(name);
                doctor.setAvatar(avatar);
                doctor.setDepartment(department);
                // The literal "null" in the link, in any case, becomes an empty video.
                doctor.setVideo(video.equalsIgnoreCase("null") ? "" : video);
                doctor.setTitle(title);
                doctor.setFaceToFaceScheduleSubscribe(faceToFaceScheduleSubscribe);
                // The bundle is built now but sent only if the second validation returns code 0.
                final Bundle bundle = new Bundle();
                bundle.putSerializable("doctor", doctor);
                bundle.putString("action", "eku_client_face2face_user_send_need_date");
                bundle.putInt("selectDate", scheduleDate);
                // Validates again with the same id; a new SendBundleCallback carries the bundle.
                FaceToFaceManager.getInstance().validateInitiateFaceToFace(handler.context, id, new SendBundleCallback(this, bundle));
                break;
            default:
                // The dialog text is the server message; confirming opens the send screen with
                // only the doctor id.
                new DialogHelper().showConfirmCancelDialog((Activity) handler.context, MessageUtils.getMsg(data), "订阅短信", "取消", new SubscribeDialogCallback(handler, id));
                break;
        }
        
    }
}
