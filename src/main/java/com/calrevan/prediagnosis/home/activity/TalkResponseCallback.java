/*
 * Handles the server reply to a face-to-face request from the talk screen by branching on its
 * code. On 0, it sets the shared order source for request codes 1 and 4, logs event 3 with a refer
 * title, stores sourceType 1 in the user's store, and routes to the face-to-face send screen.
 * Codes 9043 and 9015 open SMS subscription dialogs, 9049 opens a call dialog, and 9062 and 9063
 * go to the activity. Anything else becomes a toast, and onConfirm hides the progress indicator.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.UrlRouter;

import java.util.HashMap;

/** 处理面对面发起请求回调 */
final class TalkResponseCallback implements GuideCallback {
    final TalkActivity activity;
    /**
     * Marks where the request was started. Values 1, 2 and 4 pick a refer title, and any other
     * value logs no event.
     */
    final int requestCode;

    TalkResponseCallback(TalkActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override public final void onConfirmWithData(JSONObject jsonObj) {
        int code = jsonObj.getIntValue("code");
        if (code == 0) {
            // Stays empty for request codes other than 1, 2 and 4, so the event below is skipped;
            // for example, request code 3 goes straight to the store write and routing.
            String analysysTitle = "";
            // Request codes 1 and 4 also set the shared AppConstants type and state, chosen by
            // appoint type, and reset sourceOrderId to -1. Request code 2 only sets a tracking
            // title.
            if (requestCode == 1) {
                analysysTitle = "我的服务-预诊会话头部发起";
                if (activity.diagnoseInfo.getAppointType() == 0) {
                    AppConstants.getInstance().orderSourceType = AppConstants.CODE_102;
                    AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_2;
                    AppConstants.getInstance().sourceOrderId = -1L;
                } else {
                    AppConstants.getInstance().orderSourceType = AppConstants.CODE_112;
                    AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_3;
                    AppConstants.getInstance().sourceOrderId = -1L;
                }
            } else if (requestCode == 2) {
                analysysTitle = "我的服务-预诊会话底部导航发起";
            } else if (requestCode == 4) {
                analysysTitle = "历史服务-预诊会话头部发起";
                if (activity.diagnoseInfo.getAppointType() == 0) {
                    AppConstants.getInstance().orderSourceType = AppConstants.CODE_106;
                    AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_2;
                    AppConstants.getInstance().sourceOrderId = -1L;
                } else {
                    AppConstants.getInstance().orderSourceType = AppConstants.CODE_109;
                    AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_3;
                    AppConstants.getInstance().sourceOrderId = -1L;
                }
            }
            if (!TextUtils.isEmpty(analysysTitle)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("refer", analysysTitle);
                ClickEventUtils.onEvent(3, map);
            }
            // The store name joins common with the user id, so user id 42 writes to common42. This
            // runs on every success, whatever the request code.
            PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putInt("sourceType", 1);
            Intent intent = new Intent();
            intent.putExtra("orderId", activity.diagnoseInfo.getId());
            intent.putExtra("doctor", activity.diagnoseInfo.getDoctor());
            intent.putExtra("action", "eku_client_face2face_user_send_no_need_date");
            // The current diagnosis id is sent twice, as orderId and as mSourceOrderId.
            intent.putExtra("mSourceOrderId", activity.diagnoseInfo.getId());
            UrlRouter.create(activity).allowExternal()
                    .openWithIntent("eku_activity://android_user/face2face_send", intent);
        } else if (code == 9043) {
            DialogHelper dialogHelper = new DialogHelper();
            String doctorNotOpenServiceDes = MessageUtils.getMsg(jsonObj);
            // The dialog text is the server's message, and SubscribeSmsDialogListener routes to
            // subscription when confirm is pressed.
            dialogHelper.showConfirmCancelDialog(activity, doctorNotOpenServiceDes, "订阅短信", "取消", new SubscribeSmsDialogListener(this));
        }else if (code == 9015){
            // Starts as true, so confirm does nothing unless the reply names
            // doctorNotOpenServiceDes.
            boolean isSubscribeSms =true;
            String doctorNotOpenServiceDes;
            String confirm;
            DialogHelper dialogHelper = new DialogHelper();
            String title = AppSettings.getInstance().getPreferenceData("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE");
            // Drops only the last character, so a 6-character setting becomes 5 characters.
            String tempTitle =title.substring(0,title.length()-1);// 去掉末尾字符
            String serviceTitle = AppSettings.getInstance().getKeyValue("FACE_TO_FACE_APPOINTMENT_OUTPATIENT");
            // containsKey picks the branch, so a key that is present with a null value still sets
            // the flag false.
            if(jsonObj.containsKey("doctorNotOpenServiceDes")) {
                doctorNotOpenServiceDes = jsonObj.getString("doctorNotOpenServiceDes");
                isSubscribeSms = false;
                confirm = "订阅短信";
            }else{
                doctorNotOpenServiceDes = jsonObj.getString("subscribeDes");
                confirm = "确认";
            }

            // SubscribeSmsFlagListener receives the flag and routes to subscription on confirm
            // only when it is false.
            dialogHelper.showIntroduceDialog(activity, tempTitle, serviceTitle, doctorNotOpenServiceDes, confirm, new SubscribeSmsFlagListener(this,isSubscribeSms));
        }else if (code == 9049) {
            new DialogHelper().showCallPhoneDialog(activity, MessageUtils.getMsg(jsonObj));
        } else if (code == 9062 || code == 9063) {
            // Both codes pass the whole reply to the activity's static showResponseMessage.
            TalkActivity.showResponseMessage(activity, jsonObj);
        } else {
            // Any code not listed above shows the server's message as a toast.
            ToastUtils.showToast(MessageUtils.getMsg(jsonObj));
        }
    }

    /**
     * Only hides the activity's progress indicator; no reply handling happens here.
     */
    @Override public final void onConfirm() {
        activity.dismissProgress();
    }
}
