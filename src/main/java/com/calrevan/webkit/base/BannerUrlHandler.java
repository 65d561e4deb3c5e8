package com.calrevan.webkit.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.misc.RefreshCouponsEvent;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.utils.StringUtils;
import com.calrevan.webkit.R;
import com.calrevan.webkit.base.bean.SourceEnty;
import com.calrevan.webkit.base.bean.WebStartEntity;
import com.calrevan.webkit.base.callback.ShareCallback;
import com.calrevan.webkit.facetoface.FaceToFaceValidator;
import com.calrevan.webkit.third.BaseWebviewActivity;

import eku.framework.rx.RxBus;
import eku.framework.http.HttpClient2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity 页面跳转处理器
 */
public final class BannerUrlHandler implements WebStartListener {
    
    /**
     * Cleared by onFailed. It is cast to Activity for the loading dialog here and in
     * FaceToFaceCallback's 9043 dialog, so those paths need an Activity.
     */
    Context context;
    
    /**
     * Receives the close, share, dial and back events. It is null after onFailed, which also turns
     * pauseWebView and resumeWebView into no-ops.
     */
    ShareCallback listener;
    
    /**
     * Within this class it is set only by the default branch of onSuccess. resumeWebView loads it,
     * so after a command the web view returns to the last non-command URL.
     */
    public String pendingUrl;
    
    public BannerUrlHandler(Context context, ShareCallback listener) {
        this.listener = listener;
        this.context = context;
    }
    
    @Override
    public final void onSuccess(WebStartEntity entity) {
        // After onFailed both fields are null, so all later callbacks are ignored.
        if (listener == null || context == null) {
            return;
        }

        // Reset first; every banner_mission branch sets it to true, so only the default branch
        // leaves it false.
        entity.isUrlIntercept = false; // 是否拦截对应的url

        // Branches are tested in order and the first match wins; contains also matches the prefix
        // inside a longer URL.
        if (entity.url.contains("http://banner_mission/coupon")) { // 领取优惠券
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            // Pre-increment makes the action fire only when count becomes 1, e.g. 0 to 1 on the
            // first call. A second call for the same entity sees 2 and only intercepts and pauses.
            if (++entity.count == 1) {
                RxBus.getInstance().post(new RefreshCouponsEvent());
                // No resumeWebView here; instead the listener is told through onShareRequested.
                notifyClose();
            }
        } else if (entity.url.contains("http://banner_mission/forum_detail?fid=")) { // 问答详情
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                Intent intent = new Intent();
                // Everything after fid= must be a plain long; any trailing parameter makes
                // parseLong throw NumberFormatException.
                long postId = Long.parseLong(entity.url.replace("http://banner_mission/forum_detail?fid=", ""));
                intent.putExtra("postId", postId);
                UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/postdetailactivity", intent);
                resumeWebView(entity.webView);
            }
        } else if (entity.url.contains("http://banner_mission/doctor_detail?did=")) { // 医生详情
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                // Same rule as fid: the rest of the URL must parse as an int.
                int doctorId = Integer.parseInt(entity.url.replace("http://banner_mission/doctor_detail?did=", ""));
                Intent intent = new Intent();
                intent.putExtra("DoctorId", doctorId);
                UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/doctordetailnewactivity", intent);
                resumeWebView(entity.webView);
            }
        } else if (entity.url.equals("http://banner_mission/prediagnosis")) { // 健康指导
            entity.isUrlIntercept = true;
            Intent intent = new Intent();
            intent.putExtra("order_normal", "home");
            // Routes to the main entrance with order_normal=home, then notifies the listener
            // through notifyClose.
            UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
            notifyClose();
        } else if (entity.url.contains("http://banner_mission/prediagnosis_to_ta?")) { // 预问诊
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                int doctorId = 0;
                int orderSourceType = -1;
                int orderSourceBusinessType = -1;
                long sourceOrderId = -1; 
                // Query parsing shared by several branches: split on &, then on = with limit -1 so
                // "key=" keeps an empty value. A piece without = maps to "", a repeated key keeps
                // its last value, and values are not URL-decoded. Example:
                // did=12&orderSourceType=&sourceOrderId=7 gives did 12, orderSourceType "" and
                // sourceOrderId 7.
                String[] urlAttribute = entity.url.replace("http://banner_mission/prediagnosis_to_ta?", "").split("&");
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < urlAttribute.length; i++) {
                    String[] urlAttr = urlAttribute[i].split("=", -1);
                    map.put(urlAttr[0], urlAttr.length > 1 ? urlAttr[1] : "");
                }

                // did is required; if it is absent, map.get returns null and parseInt throws
                // NumberFormatException.
                doctorId = Integer.parseInt(map.get("did")); // 医生ID

                // An empty or absent source field keeps -1; with the example above,
                // orderSourceType stays -1 and sourceOrderId becomes 7.
                if(!StringUtils.isEmpty(map.get("orderSourceType"))){
                    orderSourceType = Integer.parseInt(map.get("orderSourceType"));
                }
                if(!StringUtils.isEmpty(map.get("orderSourceBusinessType"))){
                    orderSourceBusinessType = Integer.parseInt(map.get("orderSourceBusinessType"));
                }
                if(!StringUtils.isEmpty(map.get("sourceOrderId"))){
                    sourceOrderId = Long.parseLong(map.get("sourceOrderId"));
                }
                
                WebView view = entity.webView;
                // Requires context to be an Activity for the loading dialog and the callback.
                Activity activity = (Activity) context;
                // The dialog is dismissed in AppointCheckCallback.onFinish, and the web view stays
                // paused until that callback resumes it.
                LoadingProgressDialog dialog = new LoadingProgressDialog(activity);
                dialog.show();
                dialog.showMessage(activity.getString(R.string.str_sending));
                Map<String, String> params = new HashMap<String, String>();
                params.put("did", String.valueOf(doctorId));
                // Only did is sent; the source fields travel inside the callback and are applied
                // there according to the reply code.
                HttpClient2.getInstance().post(activity, "/order/check_appoint.json", params, new AppointCheckCallback(this, dialog, orderSourceType, orderSourceBusinessType, sourceOrderId, view, activity));
            }
        } else if (entity.url.contains("http://banner_mission/face_to_face_to_ta?")) { // 面对面
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                if (listener != null) {
                    // The listener is notified before parsing, so it fires even if the parsing
                    // below throws.
                    listener.onShareFinished();
                }

                int doctorId = 0;
                int orderSourceType = -1;
                int orderSourceBusinessType = -1;
                long sourceOrderId = -1;
                String[] urlAttribute = entity.url.replace("http://banner_mission/face_to_face_to_ta?", "").split("&");
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < urlAttribute.length; i++) {
                    String[] urlAttr = urlAttribute[i].split("=", -1);
                    map.put(urlAttr[0], urlAttr.length > 1 ? urlAttr[1] : "");
                }

                // This branch reads the doctor from id, not did.
                doctorId = Integer.parseInt(map.get("id")); // 医生ID

                if(!StringUtils.isEmpty(map.get("orderSourceType"))){
                    orderSourceType = Integer.parseInt(map.get("orderSourceType"));
                }
                if(!StringUtils.isEmpty(map.get("orderSourceBusinessType"))){
                    orderSourceBusinessType = Integer.parseInt(map.get("orderSourceBusinessType"));
                }
                if(!StringUtils.isEmpty(map.get("sourceOrderId"))){
                    sourceOrderId = Long.parseLong(map.get("sourceOrderId"));
                }
                
                // The raw urlAttribute array is passed on because FaceToFaceCallback reads name,
                // department and the other fields by position, not by key.
                FaceToFaceValidator.getInstance().validate(context, doctorId, new FaceToFaceCallback(this, urlAttribute, orderSourceType, orderSourceBusinessType, sourceOrderId, doctorId, entity));
            }
        } else if (entity.url.contains("http://banner_mission/call_phone?number=")) { // 拨打电话
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                // The number is used as it stands after the prefix, without decoding.
                String phoneNumber = entity.url.replace("http://banner_mission/call_phone?number=", "");
	            String url = "tel:" + phoneNumber;
	            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	            if (listener != null) {
	                // The dial intent is handed to the listener rather than started here.
	                listener.startShare(dialIntent);
	            }
	            resumeWebView(entity.webView);
            }
        } else if (entity.url.startsWith("http://banner_mission/goHealthy_pay?") || entity.url.startsWith("http://banner_mission/thirdParty_Pay?")) {
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                openPay(entity.url);
                resumeWebView(entity.webView);
            }
        } else if (entity.url.startsWith("http://banner_mission/refund_detail?")) { // 退款详情
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                String[] urlAttribute = entity.url.replace("http://banner_mission/refund_detail?", "").split("&");
                Intent intent = new Intent();
                FindDetailBean detailBean = new FindDetailBean();
                detailBean.fromType = 1;
                // Positional: the first parameter must be orderId and the second type; fewer than
                // two parameters throw ArrayIndexOutOfBoundsException.
                detailBean.orderId = Long.parseLong(urlAttribute[0].replace("orderId=", "")); //退款订单ID
                detailBean.type = Integer.parseInt(urlAttribute[1].replace("type=", "")); //订单类型
                intent.putExtra("intent_data", detailBean);
                UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.refundDetailUrl, intent);
                resumeWebView(entity.webView);
            }
        }  else if (entity.url.equals("http://banner_mission/doctor_list")) { // 找医生列表
            entity.isUrlIntercept = true;
            Intent intent = new Intent();
            intent.putExtra("order_normal", "doctor");
            // Same as the exact prediagnosis branch, but routes with order_normal=doctor.
            UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
            notifyClose();
        } else if(entity.url.contains("http://banner_mission/community_face?")){ // 面对面 预约
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                int doctorId = 0;
                int selectDate = 0;
                int sourceType = 0;
                int hospitalId = 0;
                String[] urlAttribute = entity.url.replace("http://banner_mission/community_face?", "").split("&");
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < urlAttribute.length; i++) {
                    String[] urlAttr = urlAttribute[i].split("=", -1);
                    map.put(urlAttr[0], urlAttr.length > 1 ? urlAttr[1] : "");
                }
                // All four keys are required; a missing one throws NumberFormatException from
                // parseInt(null).
                doctorId = Integer.parseInt(map.get("did")); // 医生ID
                selectDate = Integer.parseInt(map.get("selectDate")); // 选择的日期
                sourceType = Integer.parseInt(map.get("sourceType")); // 来源
                hospitalId = Integer.parseInt(map.get("hospitalId")); // 诊所id
                Doctor doctor = new Doctor();
                doctor.setId(doctorId);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("refer", "其他");
                // Event 3 with refer set to a fixed value, the same as in FaceToFaceCallback.
                ClickEventUtils.onEvent(3, params);
                // Per-user preference store, named "common" plus the current user id.
                PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putInt("sourceType", sourceType);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Here the Doctor carries only its id, whereas FaceToFaceCallback also fills in
                // name, title and more from its URL.
                bundle.putSerializable("doctor", doctor);
                bundle.putString("action", "eku_client_face2face_user_send_need_date");
                bundle.putInt("selectDate", selectDate);
                bundle.putInt("hospitalId", hospitalId);
                intent.putExtras(bundle);
                UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
                resumeWebView(entity.webView);
            }
        } else if(entity.url.contains("http://banner_mission/community_question")){ // 社区问答
            // No pause and no count guard: the listener closes first, then the main entrance opens
            // with order_normal=home and home_source_type 9 stored for this user.
            entity.isUrlIntercept = true;
            if (listener != null) {
                listener.onClose();
            }
            PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putInt("home_source_type", 9);
            Intent intent = new Intent();
            intent.putExtra("order_normal", "home");
            UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
            resumeWebView(entity.webView);
        } else if (entity.url.startsWith("http://banner_mission/prediagnosis/health_check?")) { //寻求检查建议
            entity.isUrlIntercept = true;
            pauseWebView(entity.webView);
            if (++entity.count == 1) {
                String[] urlAttribute = entity.url.replace("http://banner_mission/prediagnosis/health_check?", "").split("&");
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < urlAttribute.length; i++) {
                    String[] urlAttr = urlAttribute[i].split("=", -1);
                    map.put(urlAttr[0], urlAttr.length > 1 ? urlAttr[1] : "");
                }

                String filePath = "";
                String fileHttpUrl = "";
                int orderSourceType = -1;
                int orderSourceBusinessType = -1;
                int fileDesc = 0;
                long sourceOrderId = -1;
                // sourceType is fixed at 10 for this path, unlike the other fields, which come
                // from the URL.
                int sourceType = 10;

                // Absent or empty keys leave the defaults: empty paths, -1 source fields and 0
                // image description.
                if (!StringUtils.isEmpty(map.get("waterMarkName"))) {
                    filePath = map.get("waterMarkName"); //水印图片
                }
                if (!StringUtils.isEmpty(map.get("waterMart"))) {
                    fileHttpUrl = map.get("waterMart"); // 水印地址，
                }
                if (!StringUtils.isEmpty(map.get("orderSourceType"))) {
                    orderSourceType = Integer.parseInt(map.get("orderSourceType"));
                }
                if (!StringUtils.isEmpty(map.get("orderSourceBusinessType"))) {
                    orderSourceBusinessType = Integer.parseInt(map.get("orderSourceBusinessType"));
                }
                if (!StringUtils.isEmpty(map.get("waterMartType"))) {
                    fileDesc = Integer.parseInt(map.get("waterMartType")); // 水印类型
                }
                if (!StringUtils.isEmpty(map.get("sourceOrderId"))) {
                    sourceOrderId = Long.parseLong(map.get("sourceOrderId"));
                }

                ImageMessage info = new ImageMessage();
                info.setImgPath(filePath);
                info.setMsgType(BaseMessage.MSG_IMAGE);
                info.setImgSerPath(fileHttpUrl);
                info.setImgDes(fileDesc);

                SourceEnty sourceEnty = new SourceEnty();
                sourceEnty.orderSourceType = orderSourceType;
                sourceEnty.orderSourceBusinessType = orderSourceBusinessType;
                sourceEnty.sourceOrderId = sourceOrderId;
                sourceEnty.sourceType = sourceType;
                // The same source values go both into sourceEnty and onto the shared AppConstants
                // instance.
                AppConstants.getInstance().orderSourceType = orderSourceType;
                AppConstants.getInstance().orderSourceBusinessType = orderSourceBusinessType;
                AppConstants.getInstance().sourceOrderId = sourceOrderId;

                if (listener != null) {
                    // No resumeWebView here; the web view stays paused after the listener receives
                    // the image.
                    listener.shareImage(info, sourceEnty);
                }
            }
        } else if(entity.url.startsWith("http://banner_mission/community_face?")){ // 面对面
            entity.isUrlIntercept = true;
            if (listener != null) {
                listener.onClose();
            }
            entity.count += 1;
            if(entity.count == 1){
                String[] urlAttribute = entity.url.replace("http://banner_mission/community_face?", "").split("&");
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < urlAttribute.length; i++) {
                    String[] urlAttr = urlAttribute[i].split("=", -1);
                    map.put(urlAttr[0], urlAttr.length > 1 ? urlAttr[1] : "");
                }
                int doctorId = Integer.parseInt(map.get("did")); // 医生ID
                int selectDate = Integer.parseInt(map.get("selectDate")); // 选择的日期
                int sourceType = Integer.parseInt(map.get("sourceType")); // 来源
                int hospitalId = Integer.parseInt(map.get("hospitalId")); // 诊所ID

                int orderSourceType = -1;
                int orderSourceBusinessType = -1;
                long sourceOrderId = -1;

                if (!StringUtils.isEmpty(map.get("orderSourceType"))) {
                    orderSourceType = Integer.parseInt(map.get("orderSourceType"));
                }
                if (!StringUtils.isEmpty(map.get("orderSourceBusinessType"))) {
                    orderSourceBusinessType = Integer.parseInt(map.get("orderSourceBusinessType"));
                }
                if (!StringUtils.isEmpty(map.get("sourceOrderId"))) {
                    sourceOrderId = Long.parseLong(map.get("sourceOrderId"));
                }

                Doctor doctor = new Doctor();
                doctor.setId(doctorId);

                try{
                    if(listener != null){
                        AppConstants.getInstance().orderSourceType = orderSourceType;
                        AppConstants.getInstance().orderSourceBusinessType = orderSourceBusinessType;
                        AppConstants.getInstance().sourceOrderId = sourceOrderId;

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("refer", "其他");
                        ClickEventUtils.onEvent(3, params);
                        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putInt("sourceType", sourceType);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("doctor", doctor);
                        bundle.putString("action", "eku_client_face2face_user_send_need_date");
                        bundle.putInt("selectDate", selectDate);
                        bundle.putInt("hospitalId", hospitalId);
                        intent.putExtras(bundle);
                        UrlRouter.create(context).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
                    }
                }catch(Throwable e){
                    ToastUtils.showToast("参数不全！");
                }

                if (listener != null) {
                    resumeWebView(entity.webView);
                }
            }
        } else { // 传递地址
            // Non-command URL: it is remembered so resumeWebView can return to it after a later
            // command, and the intercept flag stays false.
            pendingUrl = entity.url;
            // 跳转
            if (++entity.count == 1) {
                if (listener != null) {
                    // onBackEvent fires only on the first callback for this entity.
                    listener.onBackEvent();
                }
            }
        }
    }
    
    /**
     * Builds the payment intent from the query after either pay prefix and opens RouteUrls.payUrl.
     * orderId and money are matched with startsWith, while successUrl, backUrl and payType are
     * matched with contains, in that order. Example: orderId=5&money=12.5&payType=2 gives order_id
     * 5, mMoney 12.5, order_type 2, and both URLs keep their defaults.
     */
    private void openPay(String url) {
        Intent intent = new Intent();
        String str = "";
        if (url.startsWith("http://banner_mission/goHealthy_pay?")) {
            str = url.replace("http://banner_mission/goHealthy_pay?", "");
        } else if (url.startsWith("http://banner_mission/thirdParty_Pay?")) {
            str = url.replace("http://banner_mission/thirdParty_Pay?", "");
        }

        String[] paramsStr = str.split("&");
        // Defaults used when the query omits payType, successUrl or backUrl.
        int payType = 4;
        String successUrl = "http://www.clinic.example";
        String backUrl = "http://www.clinic.example";
        for (String param : paramsStr) {
            if (param.startsWith("orderId=")) {
                // order_id and mMoney are put only when their parameters are present.
                intent.putExtra("order_id", Long.parseLong(param.replace("orderId=", "")));
            } else if (param.startsWith("money=")) {
                intent.putExtra("mMoney", Double.parseDouble(param.replace("money=", "")));
            } else if (param.contains("successUrl")) {
                try {
                    // Only the two URL values are decoded; the other parameters are parsed raw.
                    successUrl = URLDecoder.decode(param.replace("successUrl=", ""), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (param.contains("backUrl")) {
                try {
                    backUrl = URLDecoder.decode(param.replace("backUrl=", ""), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (param.contains("payType")) {
                payType = Integer.parseInt(param.replace("payType=", ""));
            }
        }
        intent.putExtra("order_type", payType);
        intent.putExtra("go_healthy_success_url", successUrl);
        intent.putExtra("go_healthy_back_url", backUrl);
        UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.payUrl, intent);
    }

    /**
     * 打开没有订单问医生
     */
    public final void openEmptyAppointOrder(WebView webView, Doctor doctor) {
        // Records the order type in the "order" preference store before routing to the condition
        // screen, then resumes the web view that was paused before the appointment check.
        PrefsStore.getInstance().useStore("order").putString("orderType", OrderType.EmptyAppointOrder.getOrderType());
        Intent intent = new Intent();
        // The diagnose info is built from the doctor that AppointCheckCallback parsed from the
        // reply.
        intent.putExtra(OrderType.EmptyAppointOrder.getOrderType(), BaseWebviewActivity.buildDiagnoseInfo(doctor));
        UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.tellPatientConditionUrl, intent);
        resumeWebView(webView);
    }
    
    @Override
    public final void onFailed() {
        // Dropping both references makes onSuccess return at once and turns pauseWebView and
        // resumeWebView into no-ops.
        context = null;
        listener = null;
    }
    
    private void notifyClose() {
        if (listener != null) {
            // Used by branches that end by notifying the listener rather than by resuming the web
            // view.
            listener.onShareRequested();
        }
    }
    
    private void pauseWebView(WebView webView) {
        if (listener != null) {
            // Stops the command URL from loading; WebView.pauseTimers pauses JavaScript timers for
            // all WebViews in the process, not just this one.
            webView.stopLoading();
            webView.pauseTimers();
        }
    }
    
    /**
     * Called from onSuccess and from AppointCheckCallback, FaceToFaceCallback and
     * FaceToFaceDialogListener, and synchronized on this handler.
     */
    final synchronized void resumeWebView(WebView webView) {
        if (listener != null) {
            webView.resumeTimers();
            // Reloads pendingUrl rather than the command URL, so the page returns to the last URL
            // that the default branch saw.
            webView.loadUrl(pendingUrl);
        }
    }
}
