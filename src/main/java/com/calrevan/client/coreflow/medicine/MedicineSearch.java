/*
 * Sends a medicine-name search to the order search endpoint and passes the reply on. On success
 * the JSON body goes to the inherited mDataListener if one is set. On failure the message is shown
 * as a long Toast when the application instance exists. The start and finish callbacks do nothing.
 */
package com.calrevan.client.coreflow.medicine;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.http.RequestCallback;
import com.calrevan.client.http.RequestClient;
import com.calrevan.client.ui.manager.BaseManager;
import com.loopj.android.http.RequestParams;

public class MedicineSearch extends BaseManager{

	public void searchMedicine(String medicineName){
		RequestParams requestParams = new RequestParams();
		requestParams.put("name", medicineName);
		RequestClient.request("/order/search_medicine.json", requestParams, new RequestCallback() {
			
			@Override
			public void requestSuccess(int statusCode, JSONObject content) {
				if(mDataListener != null){
					mDataListener.onDataReceived(content);
				}

			}
			
			@Override
			public void requestStart() {
			}
			
			@Override
			public void requestFinish() {
			}
			
			@Override
			public void requestFailure(int statusCode, String msg) {
				if(EkuApplication.getInstance() != null){
					Toast.makeText(EkuApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
				}
			}

		});
	}

}
