/*
 * Receives push broadcasts from the igexin push SDK and turns them into local notifications or
 * stored client state, based on the integer "action" in the intent extras. For action 10001 it
 * first sends a feedback receipt for the task and message, then decodes the byte payload as a JSON
 * object. It reads "title" and "content" from the top level and routes on the "type" field of the
 * nested "extra" object. Each type branch picks an id from "extra", a "sn" value and a target
 * action string, and passes them to the shared NotificationHelper; some branches also refresh
 * unreceived messages or sync an order. For action 10002 it saves the new client id and triggers
 * its report.
 */
package com.calrevan.client.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.init.ClientIdReporter;
import com.calrevan.client.ui.init.SyncRetryHandler;
import com.calrevan.client.ui.init.UnreceivedMsgManager;
import com.calrevan.client.ui.service.NotificationHelper;
import com.calrevan.common.AppSettings;
import com.calrevan.common.FeatureSwitch;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.utils.StringUtils;
import com.igexin.sdk.PushManager;

import eku.framework.http.HttpClient2;
import eku.framework.log.LogUtils;

public class GeTuiPushReceiver extends BroadcastReceiver {
	
	

	@Override
	public void onReceive(Context context, Intent intent) {

		// An intent with no extras has nothing to route, so it goes straight to the logging branch
		// at the end; both the action and every later field are read from this one bundle.
		if (null != intent && null != intent.getExtras()) {
			Bundle bundle = intent.getExtras();

			LogUtils.logObject("EkuPushReceiver", "onReceive() action=" + bundle.getInt("action"));

			// A missing "action" extra reads as 0, which matches no case and is ignored by the
			// default branch.
			switch (bundle.getInt("action")) {
				case 10001:
					// 获取透传(payload)数据
					
					String taskid = bundle.getString("taskid");
					String messageid = bundle.getString("messageid");
					// The receipt is sent before the payload is checked, so a message with an
					// empty payload is still acknowledged to the push SDK.
					boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
					LogUtils.logObject("EkuPushReceiver", "第三方回执接口调用" + (result ? "成功" : "失败"));

					LogUtils.logObject("EkuPushReceiver", "处理自定义消息");

					byte[] payload = bundle.getByteArray("payload");
					// With no payload bytes there is nothing to parse, so the whole 10001 case
					// ends here without showing anything.
					if (payload == null) {
						break;
					}
					// The bytes are decoded with the platform default charset, since no charset is
					// given.
					String data = new String(payload);

					LogUtils.logObject("EkuPushReceiver", "接收到推送下来的自定义消息" + data);
					//个推推送
					JSONObject obj = null;
					try {
						// Text that is not a JSON object makes fastjson throw; the exception is
						// caught so the receiver does not crash, and obj stays null, which later
						// skips all notification work.
						obj = JSON.parseObject(data);
					} catch (RuntimeException e) {
						LogUtils.logObject("EkuPushReceiver", "payload is not a JSON object");
					}

					JSONObject extraObj = null;

					String title = null;
					String content =null;
					// Title and content may stay null when the payload has no such keys; they are
					// passed on unchanged to every notification below.
					if(obj!=null) {

						extraObj = obj.getJSONObject("extra");
						title = obj.getString("title");
						content=obj.getString("content");

					}

					// Without an "extra" object no branch runs, so a payload that has only a title
					// and content shows nothing.
					if(extraObj!=null) {
						NotificationHelper notify = NotificationHelper.getInstance(); // 通知管理类
						// The helper is initialised with this receiver's context before any branch
						// calls a show method on it.
						notify.init(context);

						// fastjson's getIntValue yields 0 when "type" is absent, so an "extra"
						// object with no type goes into case 0 below.
						int pushType = extraObj.getIntValue("type");

						LogUtils.logWithTag("GetuiPush",extraObj.toJSONString()+"============>>");
						switch (pushType) {
							case 0: { // 问诊评价
								if (extraObj.containsKey("orderId")||extraObj.containsKey("id")) {
									String actionUrl;
									// "orderId" wins over "id" when both are present; for example
									// {"orderId":12,"id":5} gives the action value "12".
									if(extraObj.containsKey("orderId")){
										actionUrl =String.valueOf(extraObj.getIntValue("orderId"));
									}else{
										actionUrl =String.valueOf(extraObj.getIntValue("id"));
									}

									String sn = extraObj.getString("sn");
									notify.showNotification(
											title,
											actionUrl,
											sn,
											content,
											"com.calrevan.client.ui.DIAGNOSE_EVLUATE");
                                    // The unreceived-message fetch runs only when an id was found,
                                    // using the message version saved in preferences.
                                    UnreceivedMsgManager.getInstance().fetchUnreceivedMessages(PreferenceUtils.getInt(EkuApplication.appContext, "xmpp_message_version"));

								}
							}
							break;

							case 1: {
								// The link is built on the HTTP client's base URL and always ends
								// with "&"; for id 42 it reads baseUrl +
								// "/article/view.htm?id=42&". A missing id gives 0.
								String actionUrl = HttpClient2.baseUrl
										+ "/article/view.htm?id="
										+ extraObj.getIntValue("id")+"&";

								String sn = extraObj.getString("sn");
								notify.showNotification(
										title,
										actionUrl,
										sn,
										content,
										"com.calrevan.client.ui.WEBVIEW");

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 2: {
								String sn =extraObj.getString("sn");
								// Types 2, 3 and -1 carry no id, so they pass an empty action
								// value and differ only in the target action.
								notify.showNotification(
										title,
										"",
										sn,
										content,
										"com.calrevan.client.ui.DOCTOR");
								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 3: {
								String sn =extraObj.getString("sn");
								notify.showNotification(
										title,
										"",
										sn,
										content,
										"com.calrevan.client.ui.MESSAGE");
								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 4: {
								// Without an "id" key no notification is shown for type 4.
								if (extraObj.containsKey("id")) {
									String sn =extraObj.getString("sn");
									String actionUrl = "" + extraObj.getIntValue("id");

									notify.showNotification(
											title,
											actionUrl,
											sn,
											content,
											"com.calrevan.client.ui.POST");

								}
								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 6: {
								if (extraObj.containsKey("orderId")) {

									// getInteger returns a boxed value, so the string is built
									// from the boxed number.
									String actionUrl =String.valueOf(extraObj.getInteger("orderId"));

									String sn = extraObj.getString("sn");
									notify.showNotification(
											title,
											actionUrl,
											sn,
											content,
											"com.calrevan.client.ui.TALK"
									);
								}
								// Unlike case 0, the fetch here runs even when "orderId" is
								// absent, so a type 6 push always refreshes unreceived messages.
								UnreceivedMsgManager.getInstance().fetchUnreceivedMessages(PreferenceUtils.getInt(EkuApplication.appContext, "xmpp_message_version"));

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;

							case -1: {
								String sn =extraObj.getString("sn");
								notify.showNotification(
										title,
										"",
										sn,
										content,
										Intent.ACTION_MAIN);
								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 17:{
								if(extraObj.containsKey("faceToFaceOrderId")){

									// The order id is read as a long here and parsed back to a
									// long for the sync call below, so ids past the int range keep
									// their value in both places.
									String orderId = String.valueOf(extraObj.getLongValue("faceToFaceOrderId"));

									String sn = extraObj.getString("sn");
									// The tag is built from category 2 and the order id, and the
									// notification id is the push type itself. All type 17
									// notifications therefore share one id and differ only by tag.
									String tag = NotificationHelper.getInstance().buildTag(2, extraObj.getLongValue("faceToFaceOrderId"));
									int notificationId=extraObj.getIntValue("type");
									notify.showNotificationWithId(
											title,
											orderId,
											sn,
											content,
											"com.calrevan.client.ui.FACE2FACE_DETAIL"
											,tag,notificationId
									);
									SyncRetryHandler handler=new SyncRetryHandler();

									// The order sync is started only after the notification has
									// been requested, and only when the id key exists.
									handler.syncOrder(Long.parseLong(orderId));
								}

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 20:{ // 面对面支付

								/*
									点击后进入面对面支付页面。
								 *
								 * */
								if(extraObj.containsKey("faceToFaceOrderId")){

									// The action value is read with getIntValue while the tag
									// below uses getLongValue of the same key.
									String orderId = String.valueOf(extraObj.getIntValue("faceToFaceOrderId"));

									String sn = extraObj.getString("sn");

									String tag = NotificationHelper.getInstance().buildTag(2, extraObj.getLongValue("faceToFaceOrderId"));
									int notificationId=extraObj.getIntValue("type");
									notify.showNotificationWithId(
											title,
											orderId,
											sn,
											content,
											"com.calrevan.client.ui.FACE_TO_FACE_PAY"
											,tag,notificationId
									);

								}

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 21:{ //支付拒绝推送
								if(extraObj.containsKey("faceToFaceOrderId")){

									String orderId = String.valueOf(extraObj.getIntValue("faceToFaceOrderId"));

									String sn = extraObj.getString("sn");

									// Types 20 and 21 use the same tag category 2 as type 17, with
									// the push type as the notification id; only the target action
									// differs.
									String tag = NotificationHelper.getInstance().buildTag(2, extraObj.getLongValue("faceToFaceOrderId"));
									int notificationId=extraObj.getIntValue("type");

									notify.showNotificationWithId(
											title,
											orderId,
											sn,
											content,
											"com.calrevan.client.ui.FACE_TO_FACE_PAY_REFUSE"
											,tag, notificationId
									);

								}

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 22:{ // 预问诊支付通知

								if(extraObj.containsKey("orderId")) {
									String orderId =String.valueOf(extraObj.getIntValue("orderId"));

									String sn = extraObj.getString("sn");

									// Category 1 tags are also used by types 29, 42, 43 and the
									// default of 46.
									String tag = NotificationHelper.getInstance().buildTag(1, extraObj.getLongValue("orderId"));
									int notificationId=extraObj.getIntValue("type");
									notify.showNotificationWithId(
											title,
											orderId,
											sn,
											content,
											"com.calrevan.client.ui.PREDIAGNOSE_PAY",
											tag, notificationId
									);


								}

								if(extraObj.containsKey("homeTips")){

								}
							}
                            break;
                            case 29:
                            {
                                // 打开评价页面
                                if(extraObj.containsKey("orderId")) {
                                    // Type 29 opens the same evaluation action as case 0, but
                                    // through the tagged, id-based notification call.
                                    String orderId =String.valueOf(extraObj.getInteger("orderId"));

                                    String sn = extraObj.getString("sn");

                                    String tag = NotificationHelper.getInstance().buildTag(1, extraObj.getLongValue("orderId"));
                                    int notificationId=extraObj.getIntValue("type");
                                    notify.showNotificationWithId(
                                            title,
                                            orderId,
                                            sn,
                                            content,
                                            "com.calrevan.client.ui.DIAGNOSE_EVLUATE",
                                            tag, notificationId
                                    );


                                }

                                if(extraObj.containsKey("homeTips")){

                                }
                            }
                            break;
                            case 43:
                            {
                                if(extraObj.containsKey("orderId")) {
                                    String orderId =String.valueOf(extraObj.getInteger("orderId"));

                                    String sn = extraObj.getString("sn");

                                    String tag = NotificationHelper.getInstance().buildTag(1, extraObj.getLongValue("orderId"));
                                    int notificationId=extraObj.getIntValue("type");
                                    // Type 43 is handled exactly like type 22, with the same
                                    // target action and tag category.
                                    notify.showNotificationWithId(
                                            title,
                                            orderId,
                                            sn,
                                            content,
                                            "com.calrevan.client.ui.PREDIAGNOSE_PAY",
                                            tag, notificationId
                                    );


                                }

                                if(extraObj.containsKey("homeTips")){

                                }
                            }
                            break;
							// Type 41 has no body of its own and falls through into the type 40
							// handling.
							case 41:

							case 40: { // 推送到等待室

								if(extraObj.containsKey("pubOrderId")) {
									String orderId =String.valueOf(extraObj.getInteger("pubOrderId"));

									String sn = extraObj.getString("sn");

									// These two types key their tag on "pubOrderId" with category
									// 3, not on "orderId".
									String tag = NotificationHelper.getInstance().buildTag(3, extraObj.getLongValue("pubOrderId"));
									int notificationId=extraObj.getIntValue("type");
									notify.showNotificationWithId(
											title,
											orderId,
											sn,
											content,
											"com.calrevan.client.ui.WAITING_ROOM"
											,tag, notificationId
									);
								}

								if(extraObj.containsKey("homeTips")){

								}

							}
							break;
							case 42:{

								/*
								按钮跳转到对应的聊天页面（根据返回的orderId）
								 *
								 * */
								if(extraObj.containsKey("orderId")) {
									String orderId = String.valueOf(extraObj.getLongValue("orderId"));

									String sn = extraObj.getString("sn");

									String tag = NotificationHelper.getInstance().buildTag(1, extraObj.getLongValue("orderId"));
									// The notification id is the push type, so every type 42 push
									// reuses one id; the tag keeps orders apart.
									int notificationId = extraObj.getIntValue("type");

                                    // 当前已打开该订单的聊天时不再弹出通知
                                    String talkId = String.valueOf(PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).getLong("currentTalkId"));
                                    // The notification is skipped when the chat for this order is
                                    // the one stored as open, unless the feature switch forces it.
                                    // For example, orderId "1001" with a stored currentTalkId of
                                    // 1001 shows nothing while the switch is off. The stored value
                                    // is read from a per-user store named "common" plus the user
                                    // id.
                                    if (FeatureSwitch.enabled || !talkId.equals(orderId)) {
										notify.showNotificationWithId(
												title,
												orderId,
												sn,
												content,
												"com.calrevan.client.ui.TALK",
												tag, notificationId
										);
                                    }

								}
								// The unreceived-message fetch runs for every type 42 push, even
								// when no notification was shown or no order id was present.
								UnreceivedMsgManager.getInstance().fetchUnreceivedMessages(PreferenceUtils.getInt(EkuApplication.appContext, "xmpp_message_version"));

								if(extraObj.containsKey("homeTips")){

								}

							}
							break;
							case 45:{ // 健康报告
								if(extraObj.containsKey("healthCheckReportId")) {
									String orderId =String.valueOf(extraObj.getLongValue("healthCheckReportId"));

									String sn = extraObj.getString("sn");

									// Health report notifications use tag category 5, keyed on the
									// report id.
									String tag = NotificationHelper.getInstance().buildTag(5, extraObj.getLongValue("healthCheckReportId"));
									int notificationId=extraObj.getIntValue("type");

                                    notify.showNotificationWithId(
                                            title,
                                            orderId,
                                            sn,
                                            content,
                                            "com.calrevan.client.ui.GO_HEALTH_REPORT_ACTION"
                                            ,tag, notificationId
                                    );
								}

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;

							//点击跳转到退款详情页
							case 46:{

									/*
									businessType: 1表示预问诊 2面对面 3公单
									 *
									 * */

								if(extraObj.containsKey("orderId")) {
									String orderId =String.valueOf(extraObj.getLongValue("orderId"));
									String sn = extraObj.getString("sn");
									// The tag category defaults to 1, and "businessType" overrides
									// it. The action value then gets the business type as a
									// prefix, so businessType 2 and orderId 123 give "2_123" and a
									// tag built from (2, 123).
									int type = 1;
									if(extraObj.containsKey("businessType")){
										String prefix = String.valueOf(extraObj.getIntValue("businessType"));
										orderId = TextUtils.isEmpty(prefix)? orderId : prefix+"_"+orderId ;
										type = extraObj.getIntValue("businessType");
									}
									String tag = NotificationHelper.getInstance().buildTag(type, extraObj.getLongValue("orderId"));
									int notificationId=extraObj.getIntValue("type");
									notify.showNotificationWithId(
											title,
											orderId,
											sn,
											content,
											"com.calrevan.client.ui.REFUND_DETAIL"
											,tag, notificationId
									);
								}

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;

							case 57:{

								/*
									点击跳转到等待室
								 *
								 * */
								if(extraObj.containsKey("orderId")) {
									String orderId = String.valueOf(extraObj.getLongValue("orderId"));

									String sn = extraObj.getString("sn");
									// Same scheme as type 46, but the default category is 3 and
									// the prefix and category come from "orderType"; orderType 1
									// and orderId 88 give "1_88".
									int type = 3;
									if(extraObj.containsKey("orderType")){
										String prefix = String.valueOf(extraObj.getIntValue("orderType"));
										orderId = TextUtils.isEmpty(prefix)? orderId : prefix+"_"+orderId ;
										type = extraObj.getIntValue("orderType");
									}
									String tag = NotificationHelper.getInstance().buildTag(type, extraObj.getLongValue("orderId"));
									int notificationId=extraObj.getIntValue("type");
									notify.showNotificationWithId(
											title,
											orderId,
											sn,
											content,
											"com.calrevan.client.ui.WAITING_ROOM"
											,tag, notificationId
									);
								}

								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							case 53: { //道道回复通知
								// This branch reads no keys besides "sn", so it always shows a
								// notification, even when "sn" is absent.
								notify.showNotification(
										title,
										"",
										extraObj.getString("sn"),
										content,
										"com.calrevan.client.ui.GO_DAODAO_REPLY");

								// A red-point flag is set in the per-user "common" store, so the
								// flag belongs to the user who is signed in at that moment.
								PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId())
										.putBoolean("daodao_red_point", true);
								Intent intentTime = new Intent();
								intentTime.setAction("DAODAO_NEW_REPLY");
								// The local broadcast reaches only receivers inside this app
								// process, telling any that listen for this action about the new
								// reply.
								LocalBroadcastManager.getInstance(context).sendBroadcast(intentTime);
							}
							break;

							case 54: {
								String sn = extraObj.getString("sn");
								notify.showNotification(
										title,
										"",
										sn,
										content,
										"com.calrevan.client.ui.GO_HISTORY_DIAGNOSE");
							}
							break;

							case 48: { //健康服务详情
								String actionUrl ="";
								// Without "healthCheckOrderId" the empty action value is never
								// used and no notification is shown.
								if(extraObj.containsKey("healthCheckOrderId")) {
									actionUrl = String.valueOf(extraObj.getLongValue("healthCheckOrderId"));
									notify.showNotification(
											title,
											actionUrl,
											extraObj.getString("sn"),
											content,
											"com.calrevan.client.ui.GO_HEALTH_SERVCE_DETAIL");
								}
								if(extraObj.containsKey("homeTips")){

								}
							}
							break;

							//提现详情
							case 52: {
								if(extraObj.containsKey("recordId")) {
									// getInteger yields a boxed value, so a present but null
									// "recordId" becomes the string "null".
									String actionUrl = String.valueOf(extraObj.getInteger("recordId"));
									String sn = extraObj.getString("sn");
									notify.showNotification(
											title,
											actionUrl,
											sn,
											content,
											"com.calrevan.client.ui.WITHDRAWAL_DETAIL");
								}
							}
							break;

							case 31: {
								// Types 31 and 34 show a notification only when "sn" is present,
								// unlike most branches, which pass a null sn through.
								if(extraObj.containsKey("sn")){
									notify.showNotification(title,
											"",
											extraObj.getString("sn"),
											content,
											"com.calrevan.client.ui.ME_PAGE_ACTION");
								}
							}
							break;
							case 34: {
								if(extraObj.containsKey("sn")){
									notify.showNotification(title,
											"",
											extraObj.getString("sn"),
											content,
											"com.calrevan.client.ui.FORUM_PAGE_ACTION");
								}
							}
							break;
							case 56:{
									/*
									跳转到订单详情
									 * */
								if (extraObj.containsKey("orderId")) {

									String orderId =String.valueOf(extraObj.getIntValue("orderId"));

									// Both emptiness checks use break, which leaves the type
									// switch, so no notification is shown when the detail URL
									// setting is empty.
									if (StringUtils.isEmpty(AppSettings.getInstance().getShoppingComboOrderDetailUrl()))
										break;
									String url=AppSettings.getInstance().getShoppingComboOrderDetailUrl();
									if(url.isEmpty()){
										break;
									}
									// A leading "/" is added before the URL is normalised, and the
									// order id is added as a query parameter; for example, a
									// setting of "combo/detail" with orderId 7 gives
									// normalizeUrl("/combo/detail") + "?id=7".
									String actionUrl =HttpClient2.getInstance().normalizeUrl("/"+url)+"?id="+orderId;

									String sn = extraObj.getString("sn");
									notify.showNotification(
											title,
											actionUrl,
											sn,
											content,
											"com.calrevan.client.ui.GO_NEW_CENTURY_PACKAGE");

								}
							}
							break;
							case 58:{
									/*
									跳转到h5
									 * */
								if (extraObj.containsKey("webViewUrl")) {
									String webViewUrl=extraObj.getString("webViewUrl");

									// The raw "webViewUrl" is passed through NetworkUtils.buildUrl
									// before it becomes the action value for the web view.
									String actionUrl = NetworkUtils.buildUrl(webViewUrl);

									String sn = extraObj.getString("sn");
									notify.showNotification(
											title,
											actionUrl,
											sn,
											content,
											"com.calrevan.client.ui.WEBVIEW");

								}
								if(extraObj.containsKey("homeTips")){

								}
							}
							break;
							// Unknown push types are dropped without a notification or a log
							// entry.
							default:
								break;
						}
					}


					// Ends the 10001 case for every route taken through the payload, including a
					// payload that did not parse.
					break;

				case 10002:
					// 获取到clientid
					String cid = bundle.getString("clientid");
					// Null or empty client ids are ignored, so a stored id is never overwritten by
					// an empty one.
					if (!StringUtils.isEmpty(cid)) {
						PrefsStore.getInstance().useStore("getui")
								.putString("cid", cid);
						// The id is saved under "cid" in the "getui" store before the report is
						// triggered, so it is in the store by the time report() runs.
						ClientIdReporter.getInstance().report();
					}
					break;

				default:
					break;
			}
		} else {
			// The message prints the intent itself, so an intent that exists but has no extras is
			// logged with its details and not as "null".
			LogUtils.logObject("EkuPushReceiver", ("onReceive() intent= null" + intent));
		}

	}


}
