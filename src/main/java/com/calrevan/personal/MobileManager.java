/*
 * Process-wide holder for mobile-number change and bind requests. It extends CallbackHolder so
 * BindMobileCallback can reach the registered callback, while ModifyMobileCallback handles a
 * modify reply entirely on its own.
 */
package com.calrevan.personal;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class MobileManager extends CallbackHolder {

	private static MobileManager instance;
	private Context context;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static MobileManager getInstance() {
		if(instance == null) {
			instance = new MobileManager();
		}
		return instance;
	}

	/**
	 * context must be an Activity, because ModifyMobileCallback casts it and finishes it on
	 * success.
	 */
	public final void modifyMobile(Context context,String mobile, String code) {
		// The application context is kept on the manager and the given context is passed to the
		// callback. bindMobile keeps neither.
		this.context = context.getApplicationContext();
		Map<String,String > params =new HashMap<String , String>();
		params.put("mobile",mobile);
		params.put("validateCode",code);
		HttpClient2.getInstance().post(context, "/user/modify_mobile.json", params, new ModifyMobileCallback(this, mobile, context));
	}


	public final void bindMobile(Context context,String mobile, String code) {
		Map<String,String > params =new HashMap<String , String>();
		params.put("mobile",mobile);
		params.put("validateCode",code);
		HttpClient2.getInstance().post(context, "/user/bind_mobile.json", params, new BindMobileCallback(this));
	}
	
}
