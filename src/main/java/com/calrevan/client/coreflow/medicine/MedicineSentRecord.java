/*
 * Requests one page of the sent-medicine record and hands the JSON to the listener passed in, not
 * the inherited one. The isRefreshed flag stops a second request from starting while one is
 * pending. Such a call returns without any callback. The flag is cleared on success, on a nonzero
 * code and on failure.
 */
package com.calrevan.client.coreflow.medicine;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.http.RequestCallback;
import com.calrevan.client.http.RequestClient;
import com.calrevan.client.ui.listener.DataListener;
import com.calrevan.client.ui.manager.BaseManager;
import com.calrevan.utils.StringUtils;
import com.loopj.android.http.RequestParams;

public class MedicineSentRecord extends BaseManager {

	boolean isRefreshed = false;
	public void getMedicineRecordSent(int page, final DataListener dataListener) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("page", String.valueOf(page));
		
		// 请求进行中时不再重复请求
		if(!isRefreshed) {
			isRefreshed = true;
			RequestClient.request("/order/my_medicine_record.json", requestParams, new RequestCallback() {
				
				 @Override
				 public void requestStart() {

				 }

				 @Override
				 public void requestFinish() {

				 }
				 
				 @Override
				 public void requestSuccess(int retCode, JSONObject content) {
					 // Only retCode 0 reaches the listener; any other code shows the server's _msg
					 // as a short Toast when it is not empty.
					 if (retCode == 0) {
						 dataListener.onDataReceived(content);
						 isRefreshed = false;
					 } else {
						 isRefreshed = false;
						 String message = content.getString("_msg");
						 if (!StringUtils.isEmpty(message)) {
							 Toast.makeText(EkuApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
						 }
					 }
				 }

				 @Override
				 public void requestFailure(int code , String msg) {
					 isRefreshed = false;
					 if(EkuApplication.getInstance() != null){
						 Toast.makeText(EkuApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
					 }
				 }
			 });
		}

	}
}
