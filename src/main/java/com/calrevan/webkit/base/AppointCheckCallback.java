/*
 * Handles the server reply to the appointment check that BannerUrlHandler posts for a
 * prediagnosis_to_ta URL, carrying the source fields parsed from that URL. Codes 0 and 1167 store
 * those fields on AppConstants and open an empty appointment order through the host. Codes 1170
 * and 1071 show a confirm dialog tied to the returned orderId. Any other code toasts the message
 * and resumes the web view.
 */
package com.calrevan.webkit.base;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.webkit.R;
import eku.framework.http.HttpCallback;

final class AppointCheckCallback implements HttpCallback {
    
    /**
     * Back-reference used to open the order screen and to resume the web view that the host paused
     * before posting.
     */
    final BannerUrlHandler host;
    final LoadingProgressDialog dialog;
    final int sourceType;
    final int businessType;
    final long sourceOrderId;
    final WebView webView;
    final Activity activity;

    AppointCheckCallback(BannerUrlHandler m, LoadingProgressDialog dialog, int orderSourceType, int orderSourceBusinessType, long sourceOrderId, WebView view, Activity activity) {
        this.host = m;
        this.dialog = dialog;
        this.sourceType = orderSourceType;
        this.businessType = orderSourceBusinessType;
        this.sourceOrderId = sourceOrderId;
        this.webView = view;
        this.activity = activity;
    }
    
    @Override
    public final void onStart() {

    }
    
    @Override
    public final void onFinish() {
        // Closes the loading dialog that the host showed before sending the request.
        dialog.dismiss();
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final <T> void onSuccess(int code, T data) {
		JSONObject _data = (JSONObject) data;
		// The doctor is parsed before the code is checked, so this runs for every reply, not just
		// the success path.
		Doctor doctor = com.alibaba.fastjson.JSON.parseObject(_data.getString("doctor"), Doctor.class);
		if (code == 0 || code == 1167) {
			// The source fields go onto the shared AppConstants instance before
			// openEmptyAppointOrder routes to the next screen.
			AppConstants.getInstance().orderSourceType = sourceType;
			AppConstants.getInstance().orderSourceBusinessType = businessType;
			AppConstants.getInstance().sourceOrderId = sourceOrderId;

			host.openEmptyAppointOrder(webView, doctor);
			// Called after openEmptyAppointOrder has issued its navigation.
			activity.overridePendingTransition(R.anim.activity_enter_bottom_to_top, R.anim.activity_exit_top_to_bottom);
		} else if (code == 1170) {
			long orderId = _data.getLongValue("orderId");
			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper.showConfirmCloseDialog(activity, activity
					.getString(R.string.prompt), activity
					.getString(R.string.msg_double_pre_diagnose_content),
					activity
							.getString(R.string.msg_double_pre_diagnose_confirm),
					new TalkActionHandler(this, orderId));
			dialogHelper.getDialog().setOnDismissListener(
					WebViewDismissListener.create(this, webView));
			// Outside touches are ignored, so the dialog closes only through its own actions,
			// which fires the dismiss listener.
			dialogHelper.getDialog().setCanceledOnTouchOutside(false);
		} else if(code == 1071)
		{
		    long orderId = _data.getLongValue("orderId");
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showConfirmCloseDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.msg_unpay_pre_diagnose_content), activity.getString(R.string.msg_unpay_pre_diagnose_confirm), new OrderActionHandler(this,orderId) );
            dialogHelper.getDialog().setOnDismissListener(WebViewDismissListenerAlt.create(this, webView));
            dialogHelper.getDialog().setCanceledOnTouchOutside(false);            
		}else {
        	CharSequence message = _data.getString("_msg");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            // The host paused the web view before posting, so without this call the page would
            // stay stopped.
            host.resumeWebView(webView);
		}
    }
    
    @Override
    public final void onError(int code, String message) {
        // Only shows the message; unlike the fallback branch of onSuccess, it does not call
        // resumeWebView.
        ToastUtils.showToast(message);
    }
}
