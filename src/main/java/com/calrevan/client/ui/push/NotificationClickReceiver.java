/*
 * Turns a tapped push notification into the right screen. onReceive accepts only the custom
 * NOTIFICATION_CLICK_ACTION broadcast and reads three extras: "data" (a payload whose format
 * depends on the action), "action" (which screen to open) and "sn" (the push id). If the app is
 * running, it reports the push as read through PushReadStatusReporter and then matches the action
 * string against a fixed chain of cases. Most cases build a MainEntrance intent plus a detail
 * intent and pass both to startActivitiesCompat, so the detail screen opens with the main screen
 * beneath it. If the app is not running, only the launcher activity is started and the read status
 * is reported.
 */
package com.calrevan.client.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.LogoActivity;
import com.calrevan.client.ui.MainEntrance;
import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.forum.ui.activity.MyPostFragemtActivity;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import com.calrevan.personal.activity.RefundDetailActivity;
import com.calrevan.personal.activity.WithdrawalsDetailActivity;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEndActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEvaluateActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;
import com.calrevan.utils.AppVersionUtils;
import com.calrevan.utils.StringUtils;
import com.calrevan.webkit.third.WebViewActivity;

import eku.framework.http.HttpClient2;

import java.util.HashMap;

/**
 * Has no fields, so each broadcast is handled on its own with nothing carried over between clicks.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

	/**
	 * The payload in jsonStr is a decimal id for most actions, a "type_id" pair for the
	 * waiting-room and refund cases, or a URL for the web cases. Wherever it is parsed with
	 * Long.parseLong, Long.valueOf or Integer.parseInt, text that is not a number throws
	 * NumberFormatException before startActivitiesCompat runs.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("NotificationClick", "============get clicked broadcast====");
		// Broadcasts with any other action are dropped after the log line, with no read report.
		if ("com.calrevan.client.NOTIFICATION_CLICK_ACTION".equals(intent.getAction())) {
            // The two branches differ. The running-app branch routes by "action". The other branch
            // only starts the launcher and never reads "action" or "data".
            if (AppVersionUtils.isAppAlive(context, context.getPackageName())) {
                String jsonStr = intent.getStringExtra("data");
                String action = intent.getStringExtra("action");
                String pushId = intent.getStringExtra("sn");
                // The read status is sent before routing, so it is reported even when the action
                // matches no case or opens nothing.
                if (!StringUtils.isEmpty(pushId)) {
                    PushReadStatusReporter.updatePushReadStatus(pushId);
                }
                // ACTION_MAIN starts LogoActivity on its own. There is no MainEntrance underneath
                // it, and SINGLE_TOP reuses the instance if it is already on top.
                if (Intent.ACTION_MAIN.equals(action)) {
                    Intent itLogo = new Intent(context, LogoActivity.class);
                    itLogo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    itLogo.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(itLogo);
                } else if ("com.calrevan.client.ui.FACE2FACE_DETAIL".equals(action)) {
                    // MainEntrance comes first in the array with FLAG_ACTIVITY_NEW_TASK, because
                    // this receiver's context is not an Activity. It becomes the bottom of the
                    // stack, so pressing back from the detail screen lands on the main screen.
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itFaceTOFace = new Intent(context,
                            Face2FaceDetailActivity.class);
                    // With an empty payload the detail screen still opens, but without the
                    // "face2FaceOrderId" extra.
                    if (!StringUtils.isEmpty(jsonStr)) {
                        long orderId = Long.parseLong(jsonStr);
                        itFaceTOFace.putExtra("face2FaceOrderId", orderId);
                    }
                    itFaceTOFace.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itFaceTOFace});
                } else if ("com.calrevan.client.ui.DOCTOR".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    // The DOCTOR tab value from ModuleTab is passed under "order_normal", and only
                    // MainEntrance is started, with no detail screen on top.
                    itMain.putExtra("order_normal",
                            ModuleTab.DOCTOR.getTab());
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(itMain);
                } else if ("com.calrevan.client.ui.PREDIAGNOSE_PAY".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itPrediagnosePay = new Intent(context,
                            PreDiagnosisPayActivity.class);
                    if (!StringUtils.isEmpty(jsonStr)) {
                        long id = Long.parseLong(jsonStr);
                        itPrediagnosePay.putExtra(
                                "id", id);
                    }
                    // The constant status 3 is always added, even when no id could be added.
                    itPrediagnosePay.putExtra(
                            "status",
                            3);
                    itPrediagnosePay
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itPrediagnosePay});
                } else if ("com.calrevan.client.ui.FACE_TO_FACE_PAY".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itFace2Face = new Intent(context,
                            Face2FaceClinicStateActivity.class);
                    // For payload "42", the order id 42 goes in as a long under
                    // "faceToFaceOrderId". The fixed values 1 under "action" and 2 under
                    // "CLINIC_STATUS" are added either way.
                    if (!StringUtils.isEmpty(jsonStr)) {
                        long id = Long.parseLong(jsonStr);
                        itFace2Face.putExtra("faceToFaceOrderId", id);
                    }
                    itFace2Face
                            .putExtra(
                                    "action",
                                    1);
                    itFace2Face.putExtra(
                            "CLINIC_STATUS",
                            2);
                    itFace2Face.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itFace2Face});
                } else if ("com.calrevan.client.ui.FACE_TO_FACE_PAY_REFUSE"
                        .equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the pay case, the id travels inside a Face2FacePayOrderModel under
                    // "face2faceModel". With an empty payload the model keeps whatever id it was
                    // constructed with.
                    Face2FacePayOrderModel model = new Face2FacePayOrderModel();
                    if (!StringUtils.isEmpty(jsonStr)) {
                        long id = Long.parseLong(jsonStr);
                        model.setId(id);
                    }
                    Intent itFaceTOFace = new Intent(context,
                            Face2FaceClinicStateActivity.class);
                    itFaceTOFace
                            .putExtra(
                                    "face2faceModel",
                                    model);
                    // Same target as the pay case, but it is told apart by "action" 2 and
                    // "intentType" 2 instead of "action" 1 and "CLINIC_STATUS" 2.
                    itFaceTOFace
                            .putExtra(
                                    "action",
                                    2);
                    itFaceTOFace
                            .putExtra(
                                    "intentType",
                                    2);
                    itFaceTOFace.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itFaceTOFace});
                } else if ("com.calrevan.client.ui.WAITING_ROOM".equals(action)) {
                    // A click event with id 18 and an empty "refer" is logged before the screens
                    // open.
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("refer", "");
                    ClickEventUtils.onEvent(18, eventParams);
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itFace2Face = new Intent(context,
                            WaitingRoomActivity.class);
                    if (!StringUtils.isEmpty(jsonStr)) {
                        // Worked examples: "1_42" splits to ["1","42"], giving orderType 1 and id
                        // 42. "3_42" gives orderType 3 and id 42. "42_" splits to ["42"] because
                        // split drops trailing empty parts, so id is 42 and orderType stays 0.
                        if (jsonStr.contains("_")) {
                            int orderType = 0;
                            long id = 0;
                            String[] keys = jsonStr.split("_");
                            if (keys.length > 1) {
                                orderType = Integer.parseInt(keys[0]);
                                id = Long.valueOf(keys[1]);
                            } else if (keys.length == 1) {
                                id = Long.valueOf(keys[0]);
                            }
                            // Only orderType 1 adds "from_order_type_key" = 100. The order id is
                            // added in every payload branch.
                            if (orderType == 1)
                                itFace2Face
                                        .putExtra(
                                                "from_order_type_key",
                                                100);
                            itFace2Face.putExtra(
                                    "intent_pub_order_id", id);
                        } else {
                            long id = Long.valueOf(jsonStr);
                            itFace2Face.putExtra(
                                    "intent_pub_order_id", id);
                        }
                    }
                    itFace2Face.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itFace2Face});
                } else if ("com.calrevan.client.ui.DIAGNOSE_END".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itMyDignose = new Intent(context,
                            PrediagnosisEndActivity.class);
                    itMyDignose.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The order id is passed as the raw String, not parsed to a long. A null or
                    // empty payload is passed as it is.
                    itMyDignose.putExtra("orderId", jsonStr);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itMyDignose});
                } else if ("com.calrevan.client.ui.DIAGNOSE_EVLUATE"
                        .equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itMyEvulate = new Intent(context,
                            PrediagnosisEvaluateActivity.class);
                    // "createType" is always 1. "orderId" is added as a long only when the payload
                    // is not empty.
                    itMyEvulate.putExtra(
                            "createType",
                            1);
                    if (!StringUtils.isEmpty(jsonStr)) {
                        long orderId = Long.valueOf(jsonStr);
                        itMyEvulate.putExtra("orderId", orderId);
                    }
                    itMyEvulate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itMyEvulate});
                } else if ("com.calrevan.client.ui.DIAGNOSE_PAY_TIME_OUT_ACTION"
                        .equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itPrediagnosePay = new Intent(context,
                            PreDiagnosisPayActivity.class);
                    // Same screen as PREDIAGNOSE_PAY, but here "orderId" is the raw String and no
                    // "id" or "status" extras are set.
                    itPrediagnosePay.putExtra("orderId", jsonStr);
                    itPrediagnosePay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itPrediagnosePay});
                } else if ("com.calrevan.client.ui.TALK".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itTalkActivity = new Intent(context,
                            TalkActivity.class);
                    // The payload goes unparsed under "NOTIFICATION_DATA", and the action string
                    // is repeated under "action".
                    itTalkActivity.putExtra("NOTIFICATION_DATA", jsonStr);
                    itTalkActivity.putExtra("action", "com.calrevan.client.ui.TALK");
                    itTalkActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itTalkActivity});
                } else if ("com.calrevan.client.ui.FORUM_PAGE_ACTION".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    // Like DOCTOR, this only opens MainEntrance, here on the FOURM tab.
                    itMain.putExtra("order_normal",
                            ModuleTab.FOURM.getTab());
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(itMain);
                } else if ("com.calrevan.client.ui.MY_DIAGNOSE_ACTION"
                        .equals(action)
                        || "com.calrevan.client.ui.MY_FACE2FACE_ACTION".equals(action)) {
                    // nothing is opened for these actions
                } else if ("com.calrevan.client.ui.ME_PAGE_ACTION".equals(action)) {
                    // Only MainEntrance opens, on the USER tab.
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.putExtra("order_normal",
                            ModuleTab.USER.getTab());
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(itMain);
                } else if ("com.calrevan.client.ui.POST".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itPostDetail = new Intent(context,
                            PostDetailActivity.class);
                    // "postId" is the raw payload String. The detail intent carries only
                    // CLEAR_TOP, which is allowed because the MainEntrance intent ahead of it in
                    // the array has NEW_TASK.
                    itPostDetail.putExtra("postId", jsonStr);
                    itPostDetail.setAction("com.calrevan.client.ui.POST");
                    itPostDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itPostDetail});
                } else if ("com.calrevan.client.ui.WEBVIEW".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent it = new Intent(context, WebViewActivity.class);
                    // The payload is used as the URL without any check, so an empty or null
                    // payload is passed straight through.
                    it.putExtra("url", jsonStr);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitiesCompat(context, new Intent[]{itMain, it});
                } else if ("com.calrevan.client.ui.MESSAGE".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent it = new Intent(context,
                            MyMessageFragmentActivity.class);
                    // The message id is parsed to a long only when present. Otherwise the message
                    // screen opens without "id".
                    if (!StringUtils.isEmpty(jsonStr)) {
                        long messageId = Long.valueOf(jsonStr);
                        it.putExtra("id", messageId);
                    }
                    it.setAction("com.calrevan.client.ui.MESSAGE");
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitiesCompat(context, new Intent[]{itMain, it});
                } else if ("com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION"
                        .equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent it = new Intent(context, WebViewActivity.class);
                    it.setAction("com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION");
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The report URL is the configured path with "/" in front, passed through
                    // normalizeUrl, plus the query. For example, payload "57" gives base +
                    // "?reportId=57" and sends a reset broadcast with sessionId 57 and jumpType
                    // 45.
                    String baseUrl = HttpClient2.getInstance().normalizeUrl("/" + AppSettings.getInstance().getHealthCheckReportDetailUrl());
                    // With an empty payload the web screen still opens, but with no "url" or
                    // "title" extra and no reset broadcast.
                    if (!StringUtils.isEmpty(jsonStr)) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(baseUrl).append("?reportId=").append(jsonStr);
                        // The URL and the title are set before the payload is parsed. A payload
                        // that appends fine but is not numeric still throws at parseLong, so no
                        // screen opens.
                        it.putExtra("url", sb.toString());
                        it.putExtra("title", context.getResources().getString(R.string.go_healthy_title));
                        long reportId = Long.parseLong(jsonStr);
                        sendResetStatusBroadcast(reportId, 45);//跳转H5传递的是ReportId
                    }
                    startActivitiesCompat(context, new Intent[]{itMain, it});
                } else if ("com.calrevan.client.ui.GO_HEALTH_SERVCE_DETAIL".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent it = new Intent(context, WebViewActivity.class);
                    it.setAction("com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION");
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Same shape as the report case but built from the order-detail URL setting,
                    // with "?id=" as the query key and jumpType 48. The action string set on the
                    // web intent matches the report case.
                    String baseUrl = HttpClient2.getInstance().normalizeUrl("/" + AppSettings.getInstance().getHealthCheckOrderDetailUrl());
                    if (!StringUtils.isEmpty(jsonStr)) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(baseUrl).append("?id=").append(jsonStr);
                        it.putExtra("url", sb.toString());
                        it.putExtra("title", context.getResources().getString(R.string.go_healthy_title));
                        long orderId = Long.parseLong(jsonStr);
                        sendResetStatusBroadcast(orderId, 48);
                    }
                    startActivitiesCompat(context, new Intent[]{itMain, it});
                } else if ("com.calrevan.client.ui.REFUND_DETAIL".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent it = new Intent(context, RefundDetailActivity.class);
                    // fromType 1 marks this bean for the refund path; the withdrawal case uses 2.
                    FindDetailBean model = new FindDetailBean();
                    model.fromType = 1;
                    if (!StringUtils.isEmpty(jsonStr)) {
                        // Worked examples: "2_99" gives type 2 and orderId 99. "99_" splits to
                        // ["99"], giving orderId 99 and type 1. A bare "99" also gives type 1 and
                        // orderId 99.
                        if (jsonStr.contains("_")) {
                            String[] keys = jsonStr.split("_");
                            if (keys.length > 1) {
                                model.type = Integer.parseInt(keys[0]);
                                model.orderId = Long.parseLong(keys[1]);
                            } else if (keys.length == 1) {
                                model.orderId = Long.parseLong(keys[0]);
                                model.type = 1;
                            }
                        } else {
                            model.orderId = Long.parseLong(jsonStr);
                            model.type = 1;
                        }
                    }
                    // The bean is always attached, even when the payload is empty and no order
                    // fields were set.
                    it.putExtra("intent_data", model);
                    it.setAction("com.calrevan.client.ui.REFUND_DETAIL");
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitiesCompat(context, new Intent[]{itMain, it});
                } else if ("com.calrevan.client.ui.WITHDRAWAL_DETAIL".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent it = new Intent(context, WithdrawalsDetailActivity.class);
                    FindDetailBean model = new FindDetailBean();
                    // fromType 2 marks the withdrawal path, and the record id is read from the
                    // payload. This detail intent sets no flags of its own.
                    model.fromType = 2;
                    if (!StringUtils.isEmpty(jsonStr)) {
                        model.rMBTradeRecordId = Long.valueOf(jsonStr);
                    }
                    it.putExtra("intent_data", model);
                    it.setAction("com.calrevan.client.ui.WITHDRAWAL_DETAIL");
                    startActivitiesCompat(context, new Intent[]{itMain, it});
                } else if ("com.calrevan.client.ui.GO_DAODAO_REPLY".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The payload is not read. The screen is chosen by the intent action alone.
                    Intent itMyDignose = new Intent(context,
                            MyPostFragemtActivity.class);
                    itMyDignose.setAction("com.calrevan.client.ui.GO_DAODAO_REPLY");
                    itMyDignose.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itMyDignose});
                } else if ("com.calrevan.client.ui.GO_HISTORY_DIAGNOSE".equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The payload is not read. The history screen gets only its action string and
                    // CLEAR_TOP.
                    Intent itMyHisDignose = new Intent(context,
                            HistoricalServiceFragmentActivity.class);
                    itMyHisDignose
                            .setAction("com.calrevan.client.ui.GO_HISTORY_DIAGNOSE");
                    itMyHisDignose.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itMyHisDignose});
                } else if ("com.calrevan.client.ui.GO_NEW_CENTURY_PACKAGE"
                        .equals(action)) {
                    Intent itMain = new Intent(context, MainEntrance.class);
                    itMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent itNewPackage = new Intent(context,
                            WebViewActivity.class);
                    // The payload is used as the URL, and the title is set to an empty string
                    // rather than left unset.
                    itNewPackage.putExtra("url", jsonStr);
                    itNewPackage.putExtra("title", "");
                    itNewPackage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitiesCompat(context, new Intent[]{itMain,
                            itNewPackage});
                }

                // Reached after every case, including actions that match nothing and the two
                // actions that open nothing.
                Log.i("Notification", "alive---" + action);
            } else {
                Log.i("Notification", " app is dead");
                // Only the launcher activity for this package is started, with
                // RESET_TASK_IF_NEEDED. The notification's action and payload are not passed on.
                Intent itLauncher = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                itLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(itLauncher);
                // In this branch the read status is reported after the launch, whereas the
                // running-app branch reports it before routing.
                if (intent != null) {
                    /** 推送点击上报后台 */
                    String pushId = intent.getStringExtra("sn");
                    if (!StringUtils.isEmpty(pushId)) {
                        PushReadStatusReporter.updatePushReadStatus(pushId);
                    }
                }
            }
		}
	}

    /**
     * API11之后提供 startActivities函数
     */
    private static void startActivitiesCompat(Context context, Intent[] intents) {
        // A null context returns at once, so nothing is started.
        if (context == null) {
            return;
        }
        try {
            // On API level 11 and up, startActivities pushes the whole array as one back stack,
            // with the last intent on top.
            if (Build.VERSION.SDK_INT >= 11) {
                context.startActivities(intents);
            } else {
                // The fallback starts only the first two intents, in order. Every caller here
                // passes exactly two, so a longer array would lose its extra entries.
                for (int i = 0; i < 2; i++) {
                    context.startActivity(intents[i]);
                }
            }
        } catch (Exception e) {
            // launch failures are ignored
        }
    }

    /**
     * 发送广播，resetStatus
     */
    private static void sendResetStatusBroadcast(long sessionId, int jumpType) {
        // The broadcast goes through LocalBroadcastManager on the application context, so it
        // reaches only receivers registered in this process for "reset_status_action". They get
        // the id under "sessionId" and the type under "jumpType".
        Intent intent = new Intent();
        intent.setAction("reset_status_action");
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("jumpType", jumpType);
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
    }

}
