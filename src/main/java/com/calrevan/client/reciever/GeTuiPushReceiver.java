/*
 * Handles broadcasts from the Getui push SDK, dispatching on the integer "action" extra. A
 * client-id broadcast stores the id in the "getui" preference store and registers it through
 * PushRegistrationManager. A payload broadcast first sends a receipt to the SDK, then parses the
 * payload as a JSON object and switches on extra.type. Each type shows a notification through the
 * CoreServiceHelper singleton, with an action string and target id chosen per type. Most types
 * also pass the extra object to showHomeTips, which queues a home-page message on
 * HomePageMessageTask and sends a local broadcast so the main page can be told.
 */
package com.calrevan.client.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.ServerConfig;
import com.calrevan.client.service.CoreServiceHelper;
import com.calrevan.client.ui.main.task.HomePageMessageObject;
import com.calrevan.client.ui.main.task.HomePageMessageTask;
import com.calrevan.client.ui.manager.PushRegistrationManager;
import com.calrevan.client.ui.manager.FaceToFaceOrderManager;
import com.calrevan.client.ui.manager.MessageVersionManager;
import com.calrevan.client.utils.ActivityUtil;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.LogUtils;
import com.igexin.sdk.PushManager;

/**
 *
 * <strong>个推接收消息</strong>
 *
 * 1 获取个推提供的clientid
 * 2 处理个推透传的自定义消息
 *
 */
public class GeTuiPushReceiver extends BroadcastReceiver {

    public static boolean enabled = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The bundle's action int decides the branch; an absent key reads as 0 and falls to
        // default, doing nothing.
        Bundle bundle = intent.getExtras();
        LogUtils.d("EkuPushReceiver", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10002:

                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");

                // A null or empty client id is skipped, so neither the stored preference nor the
                // registration is touched.
                if (!StringUtils.isEmpty(cid)) {
                    PreferenceStore getuiStore = new PreferenceStore(EkuApplication.appContext, "getui");
                    getuiStore.put("cid", cid);

                    // 注册cid
                    PushRegistrationManager.getInstance().register(context, false);
                }
                break;
            case 10001:
                // taskid and messageid are handed to the SDK receipt call as read; either is null
                // if the bundle lacks it.
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // The receipt is sent before the payload is checked, so it goes out for every
                // message of this action, including ones with no payload or bad JSON; its result
                // is only logged.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                LogUtils.d("EkuPushReceiver", "第三方回执接口调用" + (result ? "成功" : "失败"));

                LogUtils.d("EkuPushReceiver", "处理自定义消息");
                byte[] payload = bundle.getByteArray("payload");
                if (payload == null) {
                    break;
                }
                // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
                String data = new String(payload);
                LogUtils.d("EkuPushReceiver", "接收到推送下来的自定义消息" + data);
                JSONObject dataResponseBodyEntity = null;
                // A payload that is not a JSON object makes fastjson throw; catching it leaves the
                // entity null, so the message is dropped after logging instead of crashing the
                // receiver.
                try {
                    dataResponseBodyEntity = JSON.parseObject(data);
                } catch (RuntimeException e) {
                    LogUtils.d("EkuPushReceiver", "payload is not a JSON object");
                }
                JSONObject extra = null;
                String title = null;
                String message = null;
                // title and content may each be null here; they are passed on as is.
                if (dataResponseBodyEntity != null) {
                    extra = dataResponseBodyEntity.getJSONObject("extra");
                    title = dataResponseBodyEntity.getString("title");
                    message = dataResponseBodyEntity.getString("content");
                }
                // Without an extra object no notification is shown at all, even when title and
                // content are present.
                if (extra != null) {

                    // Initialised with the receiving context before any branch below calls the
                    // helper.
                    CoreServiceHelper.getInstance().init(context);

                    // 判断推送消息的类型，补充Notification的content
                    int type = extra.getIntValue("type");

                    Log.i("GetuiPush", extra.toJSONString() + "============>>");

                    // Each case reads the target id and "sn" from extra and hands showNotification
                    // the title, the id (or an empty string), the sn, the content and an action
                    // string naming the screen. Unknown types fall to default and do nothing.
                    switch (type) {
                        case -1: { // 跳转主页
                            String time = extra.getString("sn");
                            // Passes an empty id; only sn and the text come from the message.
                            CoreServiceHelper.getInstance().showNotification(title, "", time, message, "android.intent.action.MAIN");
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 0: {
                            // Requires orderId or id; with neither, the whole case is skipped,
                            // including the version sync below.
                            if (!extra.containsKey("orderId") && !extra.containsKey("id")) {
                                break;
                            }
                            // orderId wins over id: extra {orderId:12, id:5} gives "12", and
                            // {id:5} gives "5".
                            String object = extra.containsKey("orderId")
                                    ? String.valueOf(extra.getIntValue("orderId"))
                                    : String.valueOf(extra.getIntValue("id"));
                            String.valueOf(extra.getIntValue("doctorId"));
                            String time = extra.getString("sn");
                            CoreServiceHelper.getInstance().showNotification(title, object, time, message, "com.calrevan.client.ui.DIAGNOSE_EVLUATE");
                            // Re-syncs message versions using the stored "xmpp_message_version"
                            // preference; types 6 and 42 do the same.
                            MessageVersionManager.getInstance().syncVersion(ActivityUtil.getPreference(EkuApplication.appContext, "xmpp_message_version"));
                            break;
                        }
                        case 1: { // 常识
                            // With id 88 this yields BASE_URL + "/article/view.htm?id=88&"; a
                            // missing id makes getIntValue return 0, giving id=0.
                            String messageInfo = ServerConfig.BASE_URL + "/article/view.htm?id=" + extra.getIntValue("id") + "&";
                            String timeInfo = extra.getString("sn");
                            CoreServiceHelper.getInstance().showNotification(title, messageInfo, timeInfo, message, "com.calrevan.client.ui.WEBVIEW");

                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        // Types 2 and 3 need no id and always show a notification, with an empty
                        // second argument.
                        case 2: {
                            String timeDoctor = extra.getString("sn");
                            CoreServiceHelper.getInstance().showNotification(title, "", timeDoctor, message, "com.calrevan.client.ui.DOCTOR");

                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 3: {
                            String timeMessage = extra.getString("sn");
                            CoreServiceHelper.getInstance().showNotification(title, "", timeMessage, message, "com.calrevan.client.ui.MESSAGE");

                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 4: {
                            // Type 4 shows nothing when id is absent, yet still runs showHomeTips
                            // if homeTips is present.
                            if (extra.containsKey("id")) {
                                String time = extra.getString("sn");
                                String object = String.valueOf(extra.getIntValue("id"));
                                CoreServiceHelper.getInstance().showNotification(title, object, time, message, "com.calrevan.client.ui.POST");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 6: { // 暂存通知内容
                            // Type 6 shows no notification. When both title and content are
                            // non-empty, it parks them and the sn on the helper's pending fields;
                            // otherwise those fields keep their earlier values.
                            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                                CoreServiceHelper.getInstance().pendingTitle = title;
                                CoreServiceHelper.getInstance().pendingContent = message;
                                String time = extra.getString("sn");
                                CoreServiceHelper.getInstance().pendingSn = time;
                            }
                            // The version sync runs whether or not the content was stored.
                            MessageVersionManager.getInstance().syncVersion(ActivityUtil.getPreference(EkuApplication.appContext, "xmpp_message_version"));
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 17: { // 面对面等待治疗
                            if (extra.containsKey("faceToFaceOrderId")) {
                                // The id is read as a long, turned into a string for the
                                // notification and parsed back for updateOrder, so both get the
                                // same value.
                                String faceObject = String.valueOf(extra.getLongValue("faceToFaceOrderId"));
                                String faceTime = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, faceObject, faceTime, message, "com.calrevan.client.ui.FACE2FACE_DETAIL");
                                // A new manager is built for each message, and only type 17
                                // updates the order this way.
                                FaceToFaceOrderManager manager = new FaceToFaceOrderManager();
                                manager.updateOrder(Long.parseLong(faceObject));
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 20: { // 面对面支付
                            if (extra.containsKey("faceToFaceOrderId")) {
                                // Unlike type 17, types 20 and 21 only show a notification and
                                // leave the order untouched.
                                String faceObject = String.valueOf(extra.getIntValue("faceToFaceOrderId"));
                                String faceTime = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, faceObject, faceTime, message, "com.calrevan.client.ui.FACE_TO_FACE_PAY");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 21: { // 面对面支付refuse
                            if (extra.containsKey("faceToFaceOrderId")) {
                                String refObject = String.valueOf(extra.getIntValue("faceToFaceOrderId"));
                                String refTime = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, refObject, refTime, message, "com.calrevan.client.ui.FACE_TO_FACE_PAY_REFUSE");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 22: {
                            // Types 22 and 43 both open the same pre-diagnosis payment action
                            // keyed by orderId.
                            if (extra.containsKey("orderId")) {
                                String object = String.valueOf(extra.getIntValue("orderId"));
                                String time = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, object, time, message, "com.calrevan.client.ui.PREDIAGNOSE_PAY");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 29: {
                            if (extra.containsKey("orderId")) {
                                // getInteger returns a boxed value; the containsKey check above
                                // runs before it is turned into a string.
                                String messageEvluate = String.valueOf(extra.getInteger("orderId"));
                                String timeEvluate = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, messageEvluate, timeEvluate, message, "com.calrevan.client.ui.DIAGNOSE_EVLUATE");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 31: { // 个人中心
                            // Types 31 and 34 show a notification only when sn is present, and
                            // never call showHomeTips.
                            if (extra.containsKey("sn")) {
                                String meTime = extra.getString("sn");
                                String mePackage = "com.calrevan.client.ui.ME_PAGE_ACTION";
                                CoreServiceHelper.getInstance().showNotification(title, "", meTime, message, mePackage);
                            }
                            break;
                        }
                        case 34: { // 论坛
                            if (extra.containsKey("sn")) {
                                String forumTime = extra.getString("sn");
                                String forumPackage = "com.calrevan.client.ui.FORUM_PAGE_ACTION";
                                CoreServiceHelper.getInstance().showNotification(title, "", forumTime, message, forumPackage);
                            }
                            break;
                        }
                        // Types 40 and 41 share one handler; showHomeTips later folds 41 into 40.
                        case 40: // 候诊室
                            handleWaitingRoom(context, extra, title, message);
                            break;
                        case 41:
                            handleWaitingRoom(context, extra, title, message);
                            break;
                        case 42: {
                            if (extra.containsKey("orderId")) {
                                String obj = String.valueOf(extra.getInteger("orderId"));
                                String timeFlag = extra.getString("sn");
                                // Opens the talk action for the order; the version sync below runs
                                // even without orderId.
                                CoreServiceHelper.getInstance().showNotification(title, obj, timeFlag, message, "com.calrevan.client.ui.TALK");
                            }
                            MessageVersionManager.getInstance().syncVersion(ActivityUtil.getPreference(EkuApplication.appContext, "xmpp_message_version"));
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 43: {
                            if (extra.containsKey("orderId")) {
                                String messagePay = String.valueOf(extra.getInteger("orderId"));
                                String timeService = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, messagePay, timeService, message, "com.calrevan.client.ui.PREDIAGNOSE_PAY");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 45: { // 查看体检报告详情
                            if (extra.containsKey("healthCheckReportId")) {
                                // Health-check report and order ids are read as longs, so values
                                // above the int range survive the conversion to string.
                                String object = String.valueOf(extra.getLongValue("healthCheckReportId"));
                                String time = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, object, time, message, "com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 46: { // 订单退款
                            if (extra.containsKey("orderId")) {
                                String object = String.valueOf(extra.getInteger("orderId"));
                                String time = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, object, time, message, "com.calrevan.client.ui.REFUND_DETAIL");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 48: { // 查看体检订单详情
                            if (extra.containsKey("healthCheckOrderId")) {
                                String object = String.valueOf(extra.getLongValue("healthCheckOrderId"));
                                String time = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, object, time, message, "com.calrevan.client.ui.GO_HEALTH_SERVCE_DETAIL");
                            }
                            if (extra.containsKey("homeTips")) {
                                showHomeTips(context, extra);
                            }
                            break;
                        }
                        case 52: { // 提现
                            // Type 52 keys on recordId and, like 31 and 34, skips showHomeTips.
                            if (extra.containsKey("recordId")) {
                                String object = String.valueOf(extra.getInteger("recordId"));
                                String time = extra.getString("sn");
                                CoreServiceHelper.getInstance().showNotification(title, object, time, message, "com.calrevan.client.ui.WITHDRAWAL_DETAIL");
                            }
                            break;
                        }
                        // Any type not listed, such as 5, shows nothing and skips showHomeTips.
                        default:
                            break;
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the waiting-room notification when pubOrderId is present, then the home tip when
     * homeTips is present; the two checks are independent, so either can run alone.
     */
    private static void handleWaitingRoom(Context context, JSONObject targetDoctor, String title, String content) {
        if (targetDoctor.containsKey("pubOrderId")) {
            String str = String.valueOf(targetDoctor.getInteger("pubOrderId"));
            String timeStr = targetDoctor.getString("sn");
            CoreServiceHelper.getInstance().showNotification(title, str, timeStr, content, "com.calrevan.client.ui.WAITING_ROOM");
        }
        // Receives the whole extra object, so showHomeTips sees type 40 or 41 together with
        // pubOrderId.
        if (targetDoctor.containsKey("homeTips")) {
            showHomeTips(context, targetDoctor);
        }
    }

    /**
     * 弹窗提示 弹窗信息在targetDoctor
     *
     * @param targetDoctor
     */
    private static void showHomeTips(Context context, JSONObject targetDoctor) {
        // The message is built only for a non-null object, but the broadcast at the end is sent in
        // every case.
        if (targetDoctor != null) {
            HomePageMessageObject homePageMessageObject = new HomePageMessageObject();
            // Missing keys read as 0 through getLongValue, so each id below counts as present only
            // when greater than 0.
            long faceToFaceOrderId = targetDoctor.getLongValue("faceToFaceOrderId");
            long orderId = targetDoctor.getLongValue("orderId");
            // id stands in for orderId when orderId is absent or not positive.
            if (orderId <= 0) {
                orderId = targetDoctor.getLongValue("id");
            }
            long pubOrderId = targetDoctor.getLongValue("pubOrderId");
            long healthCheckOrderId = targetDoctor.getLongValue("healthCheckOrderId");
            long healthCheckReportId = targetDoctor.getLongValue("healthCheckReportId");
            // The first positive id in this order sets orderId and messageType: face-to-face 2,
            // order 1, pub order 3, health-check order 4, report 5. Example: {type:41,
            // pubOrderId:7} gives orderId 7 and messageType 3. With none positive, both fields
            // keep their defaults.
            if (faceToFaceOrderId > 0) {
                homePageMessageObject.orderId = faceToFaceOrderId;
                homePageMessageObject.messageType = 2;
            } else if (orderId > 0) {
                homePageMessageObject.orderId = orderId;
                homePageMessageObject.messageType = 1;
            } else if (pubOrderId > 0) {
                homePageMessageObject.orderId = pubOrderId;
                homePageMessageObject.messageType = 3;
            } else if (healthCheckOrderId > 0) {
                homePageMessageObject.orderId = healthCheckOrderId;
                homePageMessageObject.messageType = 4;
            } else if (healthCheckReportId > 0) {
                homePageMessageObject.orderId = healthCheckReportId;
                homePageMessageObject.messageType = 5;
            }
            // The push type becomes the jump type, with 6 remapped to 42 and 41 to 40; every other
            // type passes through unchanged.
            homePageMessageObject.jumpType = targetDoctor.getIntValue("type");
            if (homePageMessageObject.jumpType == 6) {
                homePageMessageObject.jumpType = 42; // 处理过的type
            } else if (homePageMessageObject.jumpType == 41) {
                homePageMessageObject.jumpType = 40;
            }
            homePageMessageObject.showTime = 0;
            // did is preferred; doctorId is used only when did is missing or not positive.
            homePageMessageObject.doctorId = targetDoctor.getIntValue("did");
            if (homePageMessageObject.doctorId <= 0) {
                homePageMessageObject.doctorId = targetDoctor.getIntValue("doctorId");
            }
            // 给一下homePage
            homePageMessageObject.content.homePage = targetDoctor.getString("homeTips");

            // Queued on the shared task singleton before the broadcast is sent, so the message is
            // already in the queue when the broadcast goes out.
            HomePageMessageTask.getInstatnce().addMessage(homePageMessageObject);
        }

        // Delivered only within this process through LocalBroadcastManager.
        Intent intent = new Intent();
        intent.setAction("com.calrevan.client.notify_main_page_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
