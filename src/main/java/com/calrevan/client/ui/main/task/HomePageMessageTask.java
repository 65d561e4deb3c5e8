/*
 * Keeps at most one home-page message per user as JSON in a PreferenceStore under a single key,
 * and opens the screen that a message points to. getInstatnce builds the singleton and opens a
 * store file named after the current user id. addMessage filters a new message against the stored
 * one before saving; getMessage parses it back; the removeMessage variants and init clear it. The
 * store is static, so before the first getInstatnce call messageCache is null, getMessage returns
 * null and saves are skipped.
 */
package com.calrevan.client.ui.main.task;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.api.ApiClient;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.ui.diagnose.activity.PrediagnosisEvaluateActivity;
import com.calrevan.client.ui.diagnose.activity.TalkActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.client.ui.face2face.model.Face2FacePayOrderModel;
import com.calrevan.client.ui.forum.activity.GoHealthyActivity;
import com.calrevan.client.ui.main.activity.PreDiagnosisPayActivity;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.me.activity.RefundDetailActivity;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;

import java.io.Serializable;

public class HomePageMessageTask implements Serializable {
	private static Object lock = new Object();
	private static HomePageMessageTask instance = null;
	/**
	 * Creation runs under the lock, and the store file is opened only when a new instance is made.
	 * After clearInstance, the next call makes a new instance and reopens the store for whatever
	 * user id is current.
	 */
	public static HomePageMessageTask getInstatnce() {
		synchronized (lock) {
			if (instance == null) {
				instance = new HomePageMessageTask();
				// the stored message is kept in a file per user
				messageCache =new PreferenceStore(EkuApplication.appContext,fileName+AppConfig2.getInstance().getUserId());
			}
		}
		return instance;
	}

	public void clearInstance(){
		instance = null;
	}

	private String TAG = "HomePageMessageTask";

	private static PreferenceStore messageCache;

	private static String fileName = "home_page_messge_file_name";
	private static String messageKey = "home_page_messge_file_message_key";

	public void addMessage(HomePageMessageObject data){
		if(data == null)
			return;
		// A message counts only with a positive orderId and a non-empty homePage; others are
		// logged and dropped.
		boolean isCompleted = data != null && data.orderId > 0 && data.content != null &&  data.content.homePage != null && !data.content.homePage.equals("");
		if(!isCompleted){
			LogUtils.debug(TAG , "Home message is not complete!");
			return;
		}
		// createTime is overwritten with the current time, so the stored value always records when
		// it was saved.
		data.createTime = System.currentTimeMillis();
		HomePageMessageObject oldData = getMessage();

		if(oldData == null){
			saveMessage(data);
			return;
		}
		// This throttles rapid saves. For example, with a stored createTime of 10000 and a new one
		// of 10500 the difference is 500, below 1000, so the new message is dropped.
		if((data.createTime - oldData.createTime) < 1000L){
			return;
		}

		// sendTime must be strictly newer than the stored one; an equal value is also dropped.
		if((data.sendTime - oldData.sendTime) <= 0){
			return;
		}

		// A lower businessVersion never replaces the stored message, but an equal one may.
		if(data.businessVersion < oldData.businessVersion ){
			return;
		}

		// createTime differs by at least 1000 here, so only the same type, order and home page
		// branch of compareTo can reject the message.
		if(data.compareTo(oldData)){
			return;
		}

		saveMessage(data);
	}


	private static void clearCache(){
		if(messageCache != null){
			messageCache.clear();
		}
	}

	private void saveMessage(HomePageMessageObject data){
		// init clears the whole store first, which keeps just one message. If serialization then
		// fails, the store stays empty.
		init();
		try {
			String content = JSON.toJSONString(data);
			if(messageCache != null){
				messageCache.put(messageKey, content);
			}
		} catch (Throwable e) {
			LogUtils.debug(TAG, "To string failed" + e );
		}

	}

	public void removeMessage(){
		// This clears the store unconditionally, the same as init.
		init();
	}

	public void removeMessage(HomePageMessageObject data){
		HomePageMessageObject oldData = getMessage();
		// The stored message is cleared only if it matches the given one; a null argument never
		// matches.
		if(oldData != null && oldData.compareTo(data)){
			clearCache();
		}
	}

	public boolean removeMessage(int messageType,long orderId){
		HomePageMessageObject oldData = getMessage();
		// The stored jumpType, not its messageType, is compared with the messageType argument. The
		// result tells the caller whether anything was cleared.
		if(oldData != null && oldData.jumpType == messageType && oldData.orderId == orderId){
			clearCache();
			return true;
		}
		return false;
	}

	public void updateMessage(HomePageMessageObject data){
		if(data == null)
			return;
		HomePageMessageObject oldData = getMessage();
		// A replacement is saved only when it matches the stored message, and unlike addMessage it
		// skips the time and version checks and keeps the caller's createTime.
		if(oldData != null && oldData.compareTo(data)){
			saveMessage(data);
		}
	}

	public HomePageMessageObject getMessage(){
		if(messageCache == null){
			return null;
		}
		// This returns null when the key is absent or the JSON cannot be parsed.
		String json = messageCache.get(messageKey);
		if(json != null){
			try {
				return JSON.parseObject(json , HomePageMessageObject.class);
			} catch (Throwable e) {
				LogUtils.debug(TAG, "To json failed" + e );
			}
		}
		return null;
	}

	public static void init(){
		if(messageCache != null){
			messageCache.clear();
		}
	}



	public void processMessage(Activity act , HomePageMessageObject msgObj){
		// Nothing starts for a finishing activity, and a jumpType that matches no branch below
		// does nothing.
		if(act == null || act.isFinishing() || msgObj == null){
			return;
		}
		LogUtils.debug(TAG, "jumpType is " + msgObj.jumpType);
		if(msgObj.jumpType == 6 || msgObj.jumpType == 42){
			Intent intent = new Intent(act,TalkActivity.class);
			// The talk screen gets the order id as a string, while the other screens get it as a
			// long.
			intent.putExtra("NOTIFICATION_DATA", msgObj.orderId + "");
			intent.setAction("com.calrevan.client.ui.TALK");
			act.startActivity(intent);
		}else if(msgObj.jumpType == 17){
			Intent intent = new Intent(act, Face2FaceDetailActivity.class);
			intent.putExtra("face2FaceOrderId", msgObj.orderId);
			act.startActivity(intent);

		}else if(msgObj.jumpType == 40 || msgObj.jumpType == 41) {
			Intent intent = new Intent(act,WaitingRoomActivity.class);
			intent.putExtra("intent_pub_order_id", msgObj.orderId);
			act.startActivity(intent);
		}else if(msgObj.jumpType == 22) {
			Intent intent =new Intent(act, PreDiagnosisPayActivity.class);
			intent.putExtra("id",msgObj.orderId);
			intent.putExtra("status",3);
			act.startActivity(intent);

		}else if(msgObj.jumpType == 29) {
			Intent intent =new Intent(act, PrediagnosisEvaluateActivity.class);
			DiagnoseInfo diagnoseInfo =new DiagnoseInfo();
			diagnoseInfo.setId(msgObj.orderId);
			diagnoseInfo.setDid(msgObj.doctorId);
			intent.putExtra("diagnoseInfo", diagnoseInfo);
			intent.putExtra("createType", 1);
			act.startActivity(intent);

		}else if(msgObj.jumpType == 20){
			Intent intent = new Intent(act, Face2FaceClinicStateActivity.class);
			intent.putExtra("faceToFaceOrderId", msgObj.orderId);
			intent.putExtra("action", 1);
			intent.putExtra("CLINIC_STATUS", 2);
			// This branch and the next add FLAG_ACTIVITY_NEW_TASK, unlike the others.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);

		}else if(msgObj.jumpType == 21){
			Face2FacePayOrderModel order = new Face2FacePayOrderModel();
			order.setId(msgObj.orderId);
			Intent intent = new Intent(act, Face2FaceClinicStateActivity.class);
			intent.putExtra("face2faceModel", order);
			intent.putExtra("action", 2);
			intent.putExtra("intentType", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);

		}else if(msgObj.jumpType == 46){
			Intent intent2Refund =new Intent(act, RefundDetailActivity.class);
			FindDetailBean findDetailBean =new FindDetailBean();
			findDetailBean.fromType =1;
			findDetailBean.type =1;
			findDetailBean.orderId =msgObj.orderId;
			intent2Refund.putExtra("intent_data",findDetailBean);
			act.startActivity(intent2Refund);

		} else if (msgObj.jumpType == 48) {
			// The page URL is built from a configured path plus the common parameters, then the
			// order id goes in as id; the report branch below passes it as reportId.
			String interfacePath = ApiClient.buildUrl("/" + AppConfig2.getInstance().getGoHealthOrderPath());
			Intent i = new Intent(act, GoHealthyActivity.class);
			i.putExtra("url_key", ApiClient.appendCommonParams(interfacePath) + "&id=" + msgObj.orderId);
			act.startActivity(i);

		} else if (msgObj.jumpType == 45) {
			String interfacePath = ApiClient.buildUrl("/" + AppConfig2.getInstance().getGoHealthReportPath());
			Intent i = new Intent(act, GoHealthyActivity.class);
			i.putExtra("url_key", ApiClient.appendCommonParams(interfacePath) + "&reportId=" + msgObj.orderId);
			act.startActivity(i);
		}

	}

}
