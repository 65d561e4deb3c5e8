/*
 * Handles the appointment check started from a prediagnosis banner. When the request finishes it
 * dismisses the sending dialog, and on the response it picks a next step from the code field.
 * Codes 0 and 1167 record the order source, close an open talk screen and open the condition form
 * for the returned doctor. Codes 1170 and 1071 with a positive orderId show dialogs for that
 * existing order, and any other case toasts the server message.
 */
package com.calrevan.forum.supports;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.PreDiagnoseDialogHelper;
import com.calrevan.common.view.UnpayPreDiagnoseGuard;
import com.calrevan.forum.R;
import com.calrevan.mediator.router.UrlRouter;

final class EmptyAppointCallback implements GuideCallback
{
    /**
     * Dismissed in onConfirm; a null dialog is allowed there.
     */
    final LoadingProgressDialog dialog;
    /**
     * Doctor id parsed from the banner link.
     */
    final int did;
    /**
     * Gives access to the context, which this class casts to Activity.
     */
    final BannerLinkHandler handler;


    EmptyAppointCallback(BannerLinkHandler handler, int did, LoadingProgressDialog dialog)
    {
    this.handler = handler;
        this.did = did;
        this.dialog = dialog;
    }
    
    @Override
    public void onConfirm()
    {
        if (dialog != null)
            dialog.dismiss();
    }
    
    @Override
    public void onConfirmWithData(JSONObject data)
    {
        // getIntValue and getLongValue return 0 for a missing key, so a missing orderId fails both
        // orderId > 0 checks below.
        final int code = data.getIntValue("code");
        final long orderId = data.getLongValue("orderId");
        // Parsed before the code check, but only the first branch reads it, so that branch needs
        // the response to carry a doctor.
        final Doctor doctor = JSON.parseObject(data.getString("doctor"), Doctor.class);
        if (code == 0 || code == 1167)
        {
            AppConstants.getInstance().orderSourceType = AppConstants.CODE_350;
            AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_9;
            // sourceOrderId takes the doctor id here, just as in the face-to-face flow.
            AppConstants.getInstance().sourceOrderId = did;
            final Activity activity = (Activity) handler.context;
            OrderType.EmptyAppointOrder.getOrderType();
            // Closes an open talk screen before the condition form is opened.
            UrlRouter.create(activity).allowExternal().finishExisting("eku_activity://android_user/talkactivity");
            // The same order type string is also the extra key under which the DiagnoseInfo is put
            // below.
            PrefsStore.getInstance().useStore("order").putString("orderType", OrderType.EmptyAppointOrder.getOrderType());
            Intent intent = new Intent();
            String orderType = OrderType.EmptyAppointOrder.getOrderType();
            // Only the id, name, avatar and department of the doctor are copied into the form
            // data.
            DiagnoseInfo mDiagnoseInfo = new DiagnoseInfo();
            mDiagnoseInfo.setDid(doctor.getId());
            mDiagnoseInfo.setDoctorName(doctor.getName());
            mDiagnoseInfo.setDoctorAvatar(doctor.getAvatar());
            mDiagnoseInfo.setTriageDepartment(doctor.getDepartment());
            intent.putExtra(orderType, mDiagnoseInfo);
            UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/tellpatientconditionactivity", intent);
    
            ((Activity)handler.context).overridePendingTransition(R.anim.activity_enter_bottom_to_top,R.anim.activity_exit_top_to_bottom);

        }
        else if (code == 1170 && orderId > 0)
        {
            // Code 1170 with an order id shows the pre-diagnosis dialog for that order.
            PreDiagnoseDialogHelper helper = new PreDiagnoseDialogHelper((Activity) handler.context, orderId);
            helper.showPreDiagnoseDialog();
        }
        else if (code == 1071 && orderId > 0)
        {
            // Code 1071 with an order id shows the unpaid-order dialog for that order.
            UnpayPreDiagnoseGuard guard = new UnpayPreDiagnoseGuard((Activity) handler.context, orderId);
            guard.showUnpayDialog();
        }
        else
        {
            // Also reached for 1170 or 1071 when orderId is 0 or missing.
            ToastUtils.showToast(MessageUtils.getMsg(data));
        }
    }
}
