/*
 * Turns a tap on a push notification into navigation inside the app. onReceive first scans the
 * running process list for the app's own process name. If it is absent, the launcher activity is
 * started. Otherwise the action extra is matched against a fixed set of page actions. Most
 * branches build a two-intent array with MainEntrance first and the target page second, and pass
 * it to startActivitiesCompat so the target opens on top of the main screen. A few branches open
 * MainEntrance alone on a tab, and the two health branches also send a local broadcast through
 * sendResetStatusBroadcast.
 */
package com.calrevan.client.reciever;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.network.ApiClient;
import com.calrevan.client.ui.diagnose.activity.PrediagnosisEndActivity;
import com.calrevan.client.ui.diagnose.activity.PrediagnosisEvaluateActivity;
import com.calrevan.client.ui.diagnose.activity.TalkActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.client.ui.face2face.model.Face2FacePayOrderModel;
import com.calrevan.client.ui.forum.activity.GoHealthyActivity;
import com.calrevan.client.ui.forum.activity.PostDetailActivity;
import com.calrevan.client.ui.forum.activity.WebViewActivity;
import com.calrevan.client.ui.main.activity.LogoActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.activity.PreDiagnosisPayActivity;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.me.activity.MyMessageFragmentActivity;
import com.calrevan.client.ui.me.activity.RefundDetailActivity;
import com.calrevan.client.ui.me.activity.WithdrawalsDetailActivity;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.StringUtils;

import java.util.List;

/**
 * 通知栏点击接收器
 *
 * 根据通知中的action跳转到对应页面
 */
public class NotificationClickReceiver extends BroadcastReceiver {

	/**
	 * Acts only on the notification click action. When no process named com.calrevan.client is found,
	 * the app is only brought up through its launcher intent and the payload's data and action
	 * extras are ignored. Otherwise action2 picks the page to open. In both cases the sn extra is
	 * reported as a click, but only when it is non-empty.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("NotificationClick", "============get clicked broadcast====");
		String action = intent.getAction();
		// Any other broadcast action reaching this receiver returns here, before the process list
		// is queried or any extra is read.
		if (!"com.calrevan.client.NOTIFICATION_CLICK_ACTION".equals(action)) { return; }

		// 检查应用进程是否在运行
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager
				.getRunningAppProcesses();
		boolean isAppAlive = false;
		// Linear scan over every running process entry; the first entry whose name equals the
		// package name sets the flag and stops the loop, so duplicates do not matter.
		for (int i = 0; i < appProcessList.size(); i++) {
			if (appProcessList.get(i).processName.equals("com.calrevan.client")) {
				Log.i("Eku", String.format("the %s is running, isAppAlive return true", "com.calrevan.client"));
				isAppAlive = true;
				break;
			}
		}
		if (!isAppAlive) {
			Log.i("NotificationLaunch",
					String.format("the %s is not running, isAppAlive return false", "com.calrevan.client"));
		}
        if (!isAppAlive) {
            Log.i("Notification", " app is dead");
            // 启动app
            Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage("com.calrevan.client");
            // NEW_TASK is required because the start comes from a receiver context rather than an
            // activity; RESET_TASK_IF_NEEDED lets an existing task for the app be brought forward
            // in its reset state.
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launcherIntent);
            // The click report comes after the launch request, so an empty or missing sn only
            // skips the report and never blocks startup.
            if (intent!=null){
                String sn =  intent.getStringExtra("sn");
                if(!StringUtils.isEmpty(sn)){
                    PushStatsReporter.reportClick(sn);
                }
            }
        }else{
            String data = intent.getStringExtra("data");
            // The page selector is read from the action extra, which is separate from
            // intent.getAction() already fixed to the click action above.
            String action2 = intent.getStringExtra("action");
            String sn =  intent.getStringExtra("sn");
            if(!StringUtils.isEmpty(sn)){
                PushStatsReporter.reportClick(sn);
            }
            // Comparing from the constant side means a missing action extra matches no branch
            // instead of throwing.
            if (Intent.ACTION_MAIN.equals(action2)) {
                // ACTION_MAIN restarts from LogoActivity; SINGLE_TOP reuses that activity instead
                // of creating another if it is already on top.
                Intent intent2 = new Intent(context, LogoActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent2);
            } else if ("com.calrevan.client.ui.FACE2FACE_DETAIL".equals(action2)) {
                // Array order sets the back stack: index 0 ends up underneath and index 1 is
                // shown, so leaving the detail page returns to MainEntrance.
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, Face2FaceDetailActivity.class);
                // An empty data extra just omits face2FaceOrderId; a non-numeric one makes
                // Long.parseLong throw NumberFormatException out of onReceive before any page is
                // started.
                if (!StringUtils.isEmpty(data)) {
                    intent2.putExtra("face2FaceOrderId", Long.parseLong(data));
                }
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            } else if ("com.calrevan.client.ui.DOCTOR".equals(action2)) {
                LogUtils.d("TAG", "============>跳到医生");
                Intent intent2 = new Intent(context, MainEntrance.class);
                // Only MainEntrance is started here, with order_normal carrying the tab value from
                // ModuleTab.DOCTOR.
                intent2.putExtra("order_normal", ModuleTab.DOCTOR.getTab());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } else if("com.calrevan.client.ui.PREDIAGNOSE_PAY".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, PreDiagnosisPayActivity.class);
                if(!StringUtils.isEmpty(data)){
                    intent2.putExtra("id", Long.parseLong(data));
                }
                // status is the constant 3 on this path whether or not an id was supplied.
                intent2.putExtra("status",3);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.FACE_TO_FACE_PAY".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context,Face2FaceClinicStateActivity.class);
                if(!StringUtils.isEmpty(data)){
                    intent2.putExtra("faceToFaceOrderId", Long.parseLong(data));
                }
                // Both extras here are constants; the refuse branch below opens the same activity
                // with action 2 and passes the order wrapped in a model instead of as a long
                // extra.
                intent2.putExtra("action",1);
                intent2.putExtra("CLINIC_STATUS",2);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.FACE_TO_FACE_PAY_REFUSE".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The model is put into the intent even when data is empty, in which case its id
                // stays at whatever Face2FacePayOrderModel starts with.
                Face2FacePayOrderModel order = new Face2FacePayOrderModel();
                if(!StringUtils.isEmpty(data)){
                    order.setId(Long.parseLong(data));
                }
                Intent intent2 = new Intent(context,Face2FaceClinicStateActivity.class);
                intent2.putExtra("face2faceModel",order);
                intent2.putExtra("action",2);
                intent2.putExtra("intentType",2);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.WAITING_ROOM".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, WaitingRoomActivity.class);
                if(!StringUtils.isEmpty(data)){
                    // Long.valueOf gives a boxed Long, so Java picks the Serializable overload of
                    // putExtra here, unlike the long overload used with parseLong above.
                    intent2.putExtra("intent_pub_order_id", Long.valueOf(data));
                }
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.DIAGNOSE_END".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, PrediagnosisEndActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // data is passed through as an unparsed String, so an empty or non-numeric value
                // does not throw in this receiver.
                intent2.putExtra("orderId",data);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.DIAGNOSE_EVLUATE".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, PrediagnosisEvaluateActivity.class);
                if(!StringUtils.isEmpty(data)){
                    intent2.putExtra("orderId", Long.valueOf(data));
                }
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.DIAGNOSE_PAY_TIME_OUT_ACTION".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, PreDiagnosisPayActivity.class);
                // Same target as the PREDIAGNOSE_PAY branch, but with a String orderId extra
                // instead of a long id and without the status extra.
                intent2.putExtra("orderId",data);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.TALK".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, TalkActivity.class);
                intent2.putExtra("NOTIFICATION_DATA", data);
                // The raw data string goes into NOTIFICATION_DATA unparsed, and the page intent
                // also carries the TALK action itself.
                intent2.setAction("com.calrevan.client.ui.TALK");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.FORUM_PAGE_ACTION".equals(action2)){
                LogUtils.d("TAG", "============>跳到叨叨");
                Intent intent2 = new Intent(context, MainEntrance.class);
                intent2.putExtra("order_normal", ModuleTab.FOURM.getTab());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }else if("com.calrevan.client.ui.MY_DIAGNOSE_ACTION".equals(action2) || "com.calrevan.client.ui.MY_FACE2FACE_ACTION".equals(action2)){
                // 无需跳转
            }else if("com.calrevan.client.ui.ME_PAGE_ACTION".equals(action2)){
                Intent intent2 = new Intent(context, MainEntrance.class);
                intent2.putExtra("order_normal",ModuleTab.USER.getTab());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }else  if("com.calrevan.client.ui.POST".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, PostDetailActivity.class);
                intent2.putExtra("postId",data);
                intent2.setAction("com.calrevan.client.ui.POST");
                // From here on the page intents use CLEAR_TOP instead of NEW_TASK; setFlags
                // replaces earlier flags, so only MainEntrance at index 0 carries NEW_TASK.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.WEBVIEW".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, WebViewActivity.class);
                intent2.putExtra("id",data);
                intent2.setAction("com.calrevan.client.ui.WEBVIEW");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.MESSAGE".equals(action2)){
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, MyMessageFragmentActivity.class);
                if(!StringUtils.isEmpty(data)){
                    intent2.putExtra("id",Long.valueOf(data));
                }
                intent2.setAction("com.calrevan.client.ui.MESSAGE");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This branch calls context.startActivities directly instead of
                // startActivitiesCompat, so it skips the API-level check made there.
                context.startActivities(new Intent[]{main,intent2});
            }else if("com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, GoHealthyActivity.class);
                intent2.setAction("com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppConfig2.getInstance();
                String url = ApiClient.buildUrl("/"+ AppConfig2.getHealthReportPath());
                if(!StringUtils.isEmpty(data)){
                    // Example: with data "42" the page gets appendParams(url) followed by
                    // "&reportId=42" as url_key, and a reset broadcast goes out with sessionId 42
                    // and jumpType 45; with empty data neither happens and the page starts without
                    // url_key.
                    intent2.putExtra("url_key", ApiClient.appendParams(url)+"&reportId="+data);
                    sendResetStatusBroadcast(Long.valueOf(data),45);// 发送重置状态广播
                }

                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.GO_HEALTH_SERVCE_DETAIL".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, GoHealthyActivity.class);
                intent2.setAction("com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION");// 统一使用此action
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AppConfig2.getInstance();
                String url = ApiClient.buildUrl("/"+AppConfig2.getHealthServiceDetailPath());
                if(!StringUtils.isEmpty(data)){
                    intent2.putExtra("url_key", ApiClient.appendParams(url)+"&id="+data);
                    // Mirrors the report branch, but uses the service detail path, an id parameter
                    // and jumpType 48.
                    sendResetStatusBroadcast(Long.valueOf(data),48);
                }

                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.REFUND_DETAIL".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, RefundDetailActivity.class);
                // fromType and type are set to 1 before the optional orderId, so the bean is sent
                // on this path even when data is empty.
                FindDetailBean findDetailBean = new FindDetailBean();
                findDetailBean.fromType = 1;
                findDetailBean.type = 1;
                if(!StringUtils.isEmpty(data)){
                    findDetailBean.orderId = Long.valueOf(data);
                }
                intent2.putExtra("intent_data",findDetailBean);
                intent2.setAction("com.calrevan.client.ui.REFUND_DETAIL");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }else if("com.calrevan.client.ui.WITHDRAWAL_DETAIL".equals(action2)){
                Intent[] list = new Intent[2];
                Intent main = new Intent(context, MainEntrance.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent2 = new Intent(context, WithdrawalsDetailActivity.class);
                FindDetailBean findDetailBean2 = new FindDetailBean();
                // Only fromType is set, to 2; the record id goes into rMBTradeRecordId and type
                // keeps the bean's default.
                findDetailBean2.fromType = 2;
                if(!StringUtils.isEmpty(data)){
                    findDetailBean2.rMBTradeRecordId = Long.valueOf(data);
                }
                intent2.putExtra("intent_data",findDetailBean2);
                // No flags are set on this page intent, so MainEntrance's NEW_TASK is the only
                // flag in the array.
                intent2.setAction("com.calrevan.client.ui.WITHDRAWAL_DETAIL");
                list[0] = main;
                list[1] = intent2;
                startActivitiesCompat(context, list);
            }

            // Logged on every alive-path click, including an action extra that matches no branch
            // and so starts nothing.
            Log.i("Notification", "alive---" + action2);
        }
	}


    /**
     * Starts the intents in array order, with the last one ending on top on API 11 and later where
     * the whole array goes to startActivities; a null context makes the call do nothing.
     */
    private static void startActivitiesCompat(Context context, Intent[] list){
        if(context!=null){
            // API 11 以下没有startActivities,逐个启动
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB )
            {
                for (int i = 0; i <list.length; i++)
                {
                    context.startActivity(list[i]);
                }
            }else{
                context.startActivities(list);
            }
        }
    }
    /**
     * 发送本地重置状态广播
     */
    private static void  sendResetStatusBroadcast(long sessionId,int jumpType){
        Intent resetIntent = new Intent();
        resetIntent.setAction("reset_status_action");
        // sessionId is the id parsed from the notification data, the report id or the service
        // detail id depending on the caller.
        resetIntent.putExtra("sessionId",sessionId);
        resetIntent.putExtra("jumpType",jumpType);
        // The broadcast goes through the application instance held by EkuApplication and stays
        // inside this process, reaching listeners registered for reset_status_action.
        LocalBroadcastManager.getInstance(EkuApplication.application).sendBroadcast(resetIntent);
    }
}
