/*
 * Static entry points for account, login, wallet and QR requests. Each method fills a string map
 * of form parameters, posts it through the shared HttpClient2 instance to a fixed server path, and
 * wraps the caller's listener in a package callback class that turns the JSON reply into calls on
 * that listener. Several methods first check input on the calling thread and report a localized
 * message to onFailure without posting anything.
 */
package com.calrevan.personal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.crypto.SignatureUtils;
import com.calrevan.personal.bean.CommonQRCode;
import com.calrevan.personal.model.action.RefundActions;
import com.calrevan.personal.model.action.CodeRequestActions;
import com.calrevan.personal.model.callback.AccountCallback;
import com.calrevan.personal.model.callback.BalanceListCallback;
import com.calrevan.personal.model.callback.VoiceCodeCallback;
import com.calrevan.personal.model.callback.FindDetailCallback;
import com.calrevan.personal.model.callback.MessageCallback;
import com.calrevan.personal.model.callback.VerifyCodeCallback;
import com.calrevan.personal.model.callback.QrCodeCallback;
import com.calrevan.personal.model.callback.PhoneLoginCallback;
import com.calrevan.personal.model.callback.AccountLoginCallback;
import com.calrevan.personal.model.callback.WithdrawalListCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class AccountApi {

	/**
	 * Posts the mobile and validation code for a refund request; RefundCallback turns the reply
	 * into a ready message for the caller.
	 */
	public static void applyKbRefund(Activity activity, String mobile, String validateCode, RefundActions callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("validateCode", validateCode);
		HttpClient2.getInstance().post(activity, "/account/apply_kb_refund.json", params, new RefundCallback(callback));
	}

	/**
	 * The amount goes out as String.valueOf text, so 10 is sent as "10.0"; WithdrawConfirmCallback
	 * reports success through onComplete.
	 */
	public static void confirmWithdrawMoney(Context context, double money, AccountCallback callback) {
		Map<String,String > params =new HashMap<String , String>();
		params.put("money",String.valueOf(money));
		HttpClient2.getInstance().post(context, "/account_rmb/confirm_with_draw_money.json", params, new WithdrawConfirmCallback(callback));
	}

	/**
	 * Asks the account endpoint for a validation code; unlike sendValidateCode, the mobile is not
	 * checked locally, so any string is posted.
	 */
	public static void sendAccountValidateCode(Activity activity, String mobile, CodeRequestActions callback) {
		Map<String,String > params =new HashMap<String , String>();
		params.put("mobile",mobile);
		HttpClient2.getInstance().post(activity, "/account/send_validate_code.json", params, new AccountSendCodeCallback(callback));
	}

	/**
	 * Logs an entrance click. clickType is always "1" and type is the caller's value; the reply
	 * goes only to EntranceLogCallback, so the caller gets no result.
	 */
	public static void addEntranceInfoLog(final Context context, final int type){
		Map<String,String > params =new HashMap<String , String>();

		params.put("clickType","1");

		params.put("type",String.valueOf(type));
		HttpClient2.getInstance().post(context, "/ibaby/add_entrance_info_log.json", params,new EntranceLogCallback());
	}


	/**
	 * Requests one page of the RMB balance list; pageNo is sent as given, with no range check
	 * here.
	 */
	public static void getUserRmbBalance(Context context, int pageNo, BalanceListCallback callback) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("pageNo",String.valueOf(pageNo));
		HttpClient2.getInstance().post(context, "/account_rmb/get_user_rmb_balance.json", params, new RmbBalanceCallback(callback));
	}

	/**
	 * Posts a withdrawal amount to the validation endpoint, formatted as in confirmWithdrawMoney;
	 * results arrive through WithdrawValidateCallback, which also calls onComplete on the finish
	 * event.
	 */
	public static void validateWithdrawMoney(Context context, double moeny, WithdrawalListCallback callback) {
		Map<String,String> params = new HashMap<String,String> ();
		params.put("money",String.valueOf(moeny));
		HttpClient2.getInstance().post(context, "/account_rmb/validate_with_draw_money.json", params, new WithdrawValidateCallback(callback));
	}

	/**
	 * Validation failures go to callback.onFailure synchronously and no request is sent. from is
	 * sent as the "from" value, which is not checked.
	 */
	public static void login(Context context, String mobile, String password, String from,AccountLoginCallback callback) {
		if(!DeviceUtils.isPhoneNumber(mobile)) {
			callback.onFailure(context.getString(R.string.input_correct_number));
			return;
		}
		if(TextUtils.isEmpty(password)) {
			callback.onFailure(context.getString(R.string.password_cannot_empty));
			return;
		}
		Map<String,String > params =new HashMap<String , String>();
		params.put("mobile",mobile);
		params.put("password",password);
		params.put("from",from);
		HttpClient2.getInstance().post(context, "/user/login.json", params, new LoginCallback(callback));
	}
	/**
	 * An empty or null password stops here with onFailure; otherwise the password is posted and
	 * SetPasswordCallback forwards the reply.
	 */
	public static void setPassword(Context context, String password,MessageCallback callback) {
		if(TextUtils.isEmpty(password)) {
			callback.onFailure(context.getString(R.string.password_cannot_empty));
			return;
		}
		Map<String,String > params =new HashMap<String , String>();
		params.put("password",password);
		HttpClient2.getInstance().post(context,"/user/set_pwd.json", params, new SetPasswordCallback(callback));
	}
	
	/**
	 * Checks run in order: phone format, then a non-empty code, then the agreement checkbox flag.
	 * The first failing check reports its message and nothing is posted; the code is sent as
	 * validateCode.
	 */
	public static void loginByMobile(Context context, String mobile, String code, String from, boolean checked, PhoneLoginCallback callback) {
		if(!DeviceUtils.isPhoneNumber(mobile)) {
			callback.onFailure(context.getString(R.string.input_correct_number));
			return;
		}
		if(TextUtils.isEmpty(code)) {
			callback.onFailure(context.getString(R.string.password_cannot_empty));
			return;
		}
		if(!checked) {
			callback.onFailure(context.getString(R.string.select_reg));
			return;
		}
		Map<String,String > params =new HashMap<String , String>();
		params.put("mobile",mobile);
		params.put("validateCode",code);
		params.put("from",from);
		HttpClient2.getInstance().post(context, "/user/login_by_mobile.json", params, new MobileLoginCallback(callback));
	}

	/**
	 * Only the phone format is checked locally; type is sent as its decimal text, e.g. 2 becomes
	 * "2".
	 */
	public static void sendValidateCode(Context context, String mobile, int type, VerifyCodeCallback callback) {
		if(!DeviceUtils.isPhoneNumber(mobile)) {
			callback.onFailure(context.getString(R.string.input_correct_number));
			return;
		}
		Map<String,String > params =new HashMap<String , String>();
		params.put("mobile",mobile);
		params.put("type",String.valueOf(type));
		HttpClient2.getInstance().post(context, "/user/send_validate_code.json", params, new SendCodeCallback(callback));
	}
	
	/**
	 * Same checks and parameters as sendValidateCode, posted to the voice-code endpoint and
	 * reported through SendVoiceCodeCallback.
	 */
	public static void sendVoiceValidateCode(Context context, String mobile,int type, VoiceCodeCallback callback) {
		if(!DeviceUtils.isPhoneNumber(mobile)) {
			callback.onFailure(context.getString(R.string.input_correct_number));
			return;
		}
		Map<String,String > params =new HashMap<String , String>();
		params.put("mobile",mobile);
		params.put("type",String.valueOf(type));
		HttpClient2.getInstance().post(context, "/user/send_voice_validate_code.json" , params, new SendVoiceCodeCallback(callback));
	}
	
	/**
	 * Ids go out as decimal text; a transport error reaches the caller only as onComplete, through
	 * RefundDetailCallback.
	 */
	public static void findRefundOrderDetail(Context context, long orderId, int type, FindDetailCallback callback) {
		Map<String,String > params =new HashMap<String , String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("type", String.valueOf(type));
		HttpClient2.getInstance().post(context, "/account_rmb/find_refund_order_detail.json", params, new RefundDetailCallback(callback));
	}
	
	/**
	 * The record id is sent under the key rMBTradeRecordId; replies and errors behave as in
	 * findRefundOrderDetail.
	 */
	public static void findRmbTradeRecord(Context context, long recordId,FindDetailCallback callback) {
		Map<String,String > params =new HashMap<String , String>();
		params.put("rMBTradeRecordId", String.valueOf(recordId));
		HttpClient2.getInstance().post(context, "/account_rmb/find_rmb_trade_record_info.json", params, new TradeRecordCallback(callback));
	}

	/**
	 * Parses the scanned text as a CommonQRCode; text that fails to parse, or yields null, ends
	 * with onComplete and no request.
	 */
	public static void checkSpyQrCode(final Context context,final String qrcode, final QrCodeCallback callback) {
		CommonQRCode comCode = null;
		try {
			comCode = JSON.parseObject(qrcode,CommonQRCode.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// only codes of source type 1 are sent for checking
		if(comCode == null|| comCode.getSourceType() != 1) {
			callback.onComplete();
			return;
		}
		// The id is read before posting so SpyQrCheckCallback can hand it back with the reply
		// through onResultAt.
		final long spyQrCodeId = comCode.getFaceToFaceSpyQRCodeId();
		// The uuid string plus a fixed suffix is signed with SignatureUtils.sign and stored in the
		// object, so the signature travels inside the serialized JSON sent below.
		comCode.setUuidSignedStr(SignatureUtils.sign(comCode.getUuidStr() + "YOUR_QR_SIGN_SALT"));
		Map<String,String > params =new HashMap<String , String>();
		params.put("commonQRCodeJson",JSON.toJSONString(comCode));
		HttpClient2.getInstance().post(context, "/face_to_face/check_spy_qr_code.json",params,new SpyQrCheckCallback(callback, spyQrCodeId));
	}

}
