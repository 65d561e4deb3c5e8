/*
 * Moves the audio and image files that chat messages name from the shared temp directory into a
 * per-order directory, then refreshes orders and sends the user on. renameDiagnsisFile moves files
 * for a consultation, sends the order_refresh local broadcast, and starts either the talk screen
 * or the pay screen. renamePubOrder does only the move, for public orders.
 * renameDiagnsisFileAndRefresh only checks that the files already sit in the consultation
 * directory, then broadcasts. The order type stored in the "order" preference store decides
 * whether renameDiagnsisFile moves anything, and one shared dialog builder shows the resend
 * prompt.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.client.EkuApplication;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder.ConfirmListener;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.bean.PublicOrder;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;

import java.io.File;

/**
 * 对消息的一些操作方法进行统一管理
 */
public class MessageManager {

	/**
	 * Preferences file named "order"; its "orderType" entry is compared with the repeat-order type
	 * to decide whether files are moved.
	 */
	private PreferenceStore rms;
	/**
	 * One builder is kept for the lifetime of the manager and reused by each resend prompt.
	 */
	private CommonDialogBuilder commonDialogBuilder;

	public MessageManager() {
		rms = new PreferenceStore(EkuApplication.appContext,"order");
		commonDialogBuilder = new CommonDialogBuilder();
	}

	/**
	 * 非复诊订单时，把语音和图片文件移动到该问诊的文件夹中；
	 * 然后发送本地广播刷新订单，并跳转到对话页面或支付页面
	 **/

	public void renameDiagnsisFile(DiagnoseInfo diagnoseInfo, Activity activity) {

		File tempFile, destFile;
		String tempPath, destPath, fileName;
          // Repeat orders skip the whole move loop, but the broadcast and the screen switch below
          // still run for them.
          if(!rms.getString("orderType").equals(OrderType.RepeatOrder.getOrderType())){
		int size = diagnoseInfo.getMsgs().size();

		for (int i = 0; i < size; i++) {
			BaseMessage msgItemInfo = diagnoseInfo.getMsgs().get(i);

			if (msgItemInfo.getMsgType() == BaseMessage.MSG_AUDIO) {
				fileName = ((AudioMessage) msgItemInfo).getAudioPath();
				// Message paths are bare file names. The source is TEMP_DIR plus the name, and the
				// target keeps the same name under DIAGNOSE_DIR/<id>/, so id 42 and name f1 go to
				// DIAGNOSE_DIR + "42" + separator + "f1".
				tempPath = AppConfig.TEMP_DIR + fileName;
				tempFile = new File(tempPath);

				// A missing source is only logged and the code goes on; the renameTo below then
				// returns false and logs a failure instead of throwing.
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
				// The target directory is created before renameTo because File.renameTo does not
				// create missing parent directories.
				FileUtils.createDir(AppConfig.DIAGNOSE_DIR
						+ diagnoseInfo.getId() + File.separator);
				destPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				destFile = new File(destPath, fileName);

				// The result is only logged; a failed move neither stops the loop nor blocks the
				// broadcast and navigation.
				if (tempFile.renameTo(destFile)) {
					LogUtils.d("appDebug", "move-->Success");
				} else {
					LogUtils.d("appDebug", "move-->Failed");
				}
			}

			if (msgItemInfo.getMsgType() == BaseMessage.MSG_IMAGE) {
				fileName = ((ImageMessage) msgItemInfo).getImgPath();
				tempPath = AppConfig.TEMP_DIR + fileName;
				tempFile = new File(tempPath);
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
				FileUtils.createDir(AppConfig.DIAGNOSE_DIR
						+ diagnoseInfo.getId() + File.separator);
				destPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				destFile = new File(destPath, fileName);

				if (tempFile.renameTo(destFile)) {
					LogUtils.d("appDebug", "move-->Success");
				} else {
					LogUtils.d("appDebug", "move-->Failed");
				}
			}

			// Image-audio messages own two files, so the audio file and then the image file go
			// through the same move steps.
			if (msgItemInfo.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
				fileName = ((ImageAudioMessage) msgItemInfo).getAudioPath();
				tempPath = AppConfig.TEMP_DIR + fileName;
				tempFile = new File(tempPath);
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
				FileUtils.createDir(AppConfig.DIAGNOSE_DIR
						+ diagnoseInfo.getId() + File.separator);
				destPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				destFile = new File(destPath, fileName);

				if (tempFile.renameTo(destFile)) {
					LogUtils.d("appDebug", "move-->Success");
				} else {
					LogUtils.d("appDebug", "move-->Failed");
				}

				fileName = ((ImageAudioMessage) msgItemInfo).getImgPath();
				tempPath = AppConfig.TEMP_DIR + fileName;
				tempFile = new File(tempPath);
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
				FileUtils.createDir(AppConfig.DIAGNOSE_DIR
						+ diagnoseInfo.getId() + File.separator);
				destPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				destFile = new File(destPath, fileName);

				if (tempFile.renameTo(destFile)) {
					LogUtils.d("appDebug", "move-->Success");
				} else {
					LogUtils.d("appDebug", "move-->Failed");
				}

			}

		}

		}

		// 发送本地广播，刷新订单
		Intent intent = new Intent("order_refresh");
		// The action and the boolean extra share the name order_refresh; because it goes through
		// LocalBroadcastManager, only receivers registered in this app's process get it.
		intent.putExtra("order_refresh", true);
		LocalBroadcastManager.getInstance(EkuApplication.getInstance()).sendBroadcast(
				intent);

		// 根据问诊信息跳转到对话页面或支付页面
		Intent diagnoseIntent = null;
		// Routing: did 0 opens the talk screen with the whole DiagnoseInfo, and a nonzero did
		// whose source order id parses above zero also opens it. Anything else opens the pay
		// screen with only the id and status 0, for example did 3 with sourceOrderId null or
		// "abc".
		if (diagnoseInfo.getDid() == 0) {
			diagnoseIntent = new Intent(activity, TalkActivity.class);
			diagnoseIntent.putExtra("diagnoseInfo", diagnoseInfo);
		} else if (diagnoseInfo.getSourceOrderId() != null
				&& parseSourceOrderId(diagnoseInfo.getSourceOrderId()) > 0) {
			/**
			 * 存在原订单id时，先清空原订单id，再跳转到对话页面
			 */
			diagnoseInfo.setSourceOrderId(null);
			// The object put into the intent already has a null source order id, and the caller's
			// DiagnoseInfo is changed as well.
			diagnoseIntent = new Intent(activity, TalkActivity.class);
			diagnoseIntent.putExtra("diagnoseInfo", diagnoseInfo);
		} else {
			diagnoseIntent = new Intent(activity,
					PreDiagnosisPayActivity.class);
			diagnoseIntent.putExtra("id", diagnoseInfo.getId());
			diagnoseIntent.putExtra("status", 0);
		}
		activity.startActivity(diagnoseIntent);
		ActivityStack.finishAll();
	}

	/**
	 * 公开订单时，把语音和图片文件移动到该订单的文件夹中
	 * */
	public void renamePubOrder(PublicOrder publicOrder) {

		File tempFile, destFile;
		String tempPath, destPath, fileName;
		// Same move as for consultations but into PUBLIC_ORDER_DIR/<id>/, with no order-type
		// check, broadcast or navigation; only audio and image-audio messages are handled here,
		// plain image messages are not.
		int size = publicOrder.getMsgs().size();

		for (int i = 0; i < size; i++) {
			BaseMessage msgItemInfo = publicOrder.getMsgs().get(i);

			if (msgItemInfo.getMsgType() == BaseMessage.MSG_AUDIO) {
				fileName = ((AudioMessage) msgItemInfo).getAudioPath();
				tempPath = AppConfig.TEMP_DIR + fileName;
				tempFile = new File(tempPath);

				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
				FileUtils.createDir(AppConfig.PUBLIC_ORDER_DIR
						+ publicOrder.getId() + File.separator);
				destPath = AppConfig.PUBLIC_ORDER_DIR  + publicOrder.getId()
						+ File.separator;
				destFile = new File(destPath, fileName);

				if (tempFile.renameTo(destFile)) {
					LogUtils.d("appDebug", "move-->Success");
				} else {
					LogUtils.d("appDebug", "move-->Failed");
				}
			}

			if (msgItemInfo.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
				fileName = ((ImageAudioMessage) msgItemInfo).getAudioPath();
				tempPath = AppConfig.TEMP_DIR + fileName;
				tempFile = new File(tempPath);
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
				FileUtils.createDir(AppConfig.PUBLIC_ORDER_DIR
						+ publicOrder.getId() + File.separator);
				destPath = AppConfig.PUBLIC_ORDER_DIR + publicOrder.getId()
						+ File.separator;
				destFile = new File(destPath, fileName);

				if (tempFile.renameTo(destFile)) {
					LogUtils.d("appDebug", "move-->Success");
				} else {
					LogUtils.d("appDebug", "move-->Failed");
				}

				fileName = ((ImageAudioMessage) msgItemInfo).getImgPath();
				tempPath = AppConfig.TEMP_DIR + fileName;
				tempFile = new File(tempPath);
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
				FileUtils.createDir(AppConfig.PUBLIC_ORDER_DIR
						+ publicOrder.getId() + File.separator);
				destPath = AppConfig.PUBLIC_ORDER_DIR + publicOrder.getId()
						+ File.separator;
				destFile = new File(destPath, fileName);

				if (tempFile.renameTo(destFile)) {
					LogUtils.d("appDebug", "move-->Success");
				} else {
					LogUtils.d("appDebug", "move-->Failed");
				}

			}

		}
	}

	/**
	 * 检查问诊文件夹中的文件是否存在，然后发送本地广播刷新订单
	 * */
	public void renameDiagnsisFileAndRefresh(DiagnoseInfo diagnoseInfo,
			Activity activity) {

		File tempFile;
		String tempPath, fileName;
		// Nothing is moved here. Each named file is looked up in DIAGNOSE_DIR/<id>/, a missing one
		// is only logged, and the refresh broadcast is sent whatever the check finds.
		int size = diagnoseInfo.getMsgs().size();

		for (int i = 0; i < size; i++) {
			BaseMessage msgItemInfo = diagnoseInfo.getMsgs().get(i);

			if (msgItemInfo.getMsgType() == BaseMessage.MSG_AUDIO) {
				fileName = ((AudioMessage) msgItemInfo).getAudioPath();
				tempPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				tempFile = new File(tempPath, fileName);

				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
			}

			if (msgItemInfo.getMsgType() == BaseMessage.MSG_IMAGE) {
				fileName = ((ImageMessage) msgItemInfo).getImgPath();
				tempPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				tempFile = new File(tempPath, fileName);
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}
			}

			if (msgItemInfo.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
				fileName = ((ImageAudioMessage) msgItemInfo).getAudioPath();
				tempPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				tempFile = new File(tempPath, fileName);

				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}

				fileName = ((ImageAudioMessage) msgItemInfo).getImgPath();
				tempPath = AppConfig.DIAGNOSE_DIR + diagnoseInfo.getId()
						+ File.separator;
				tempFile = new File(tempPath, fileName);
				if (!tempFile.exists()) {
					LogUtils.e("TAG", "FILE NOT EXIST");
				}

			}

		}

		Intent intent = new Intent("order_refresh");
		intent.putExtra("order_refresh", true);
		LocalBroadcastManager.getInstance(EkuApplication.getInstance()).sendBroadcast(
				intent);
	}

	/**
	 * 消息发送失败时，弹出是否继续发送的确认框
	 * */
	public void sendFailedMsg(Activity activity, ConfirmListener confirmListener) {

		// The prompt asks whether to keep sending, and the caller's ConfirmListener is handed to
		// the shared builder unchanged.
		commonDialogBuilder.showCancelConfirmDialog(activity, "继续发送？",
				confirmListener);

	}

	/**
	 * Trims and parses as a long. Blank, non-numeric or out-of-range text, such as "8a" or a
	 * 20-digit number, raises NumberFormatException and yields 0, which the caller treats like no
	 * source order. Null is not handled here; the only caller checks for null first.
	 */
	private static long parseSourceOrderId(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
