/*
 * Keeps a list of patient records in memory, sends add, edit, delete, list and supplement requests
 * for those patients to the server, and stores one saved time-range string in local preferences.
 * init must run first, because it creates the preferences handle, its editor and the list, and
 * every other method uses one of them. reqSick is the only request that changes the list: it
 * replaces the contents with the server's preUsers array. Each request hands the raw response JSON
 * to an optional DataListener, and most of them show failure text as a toast.
 */
package com.calrevan.client.coreflow.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.http.JsonResponseHandler;
import com.calrevan.client.ui.listener.DataListener;
import com.calrevan.client.ui.manager.BaseDataManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SickInfoManager extends BaseDataManager {
	/**
	 * Null until init runs and null again after clear. getList hands out this same object, so
	 * callers also see later refills by reqSick.
	 */
	List<SickInfoEntity> mList;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	/**
	 * Creates the private preferences file select_date, one reused editor and a fresh empty list.
	 * Calling it again drops any loaded patients.
	 */
	public void init() {
		sp = EkuApplication.appContext.getSharedPreferences("select_date",
				Context.MODE_PRIVATE);

		editor = sp.edit();

		mList = new ArrayList<SickInfoEntity>();
	}

	public List<SickInfoEntity> getList() {
		return mList;
	}

	/**
	 * Adds to the local list only; nothing is sent to the server.
	 */
	public void addSick(SickInfoEntity info) {
		mList.add(info);
	}

	/**
	 * Creates a patient on the server but leaves the local list unchanged, so the list holds the
	 * new record only after a later reqSick.
	 */
	public void addSick(String name, String gender, String birthday,
			final DataListener listener) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("gender", gender);
		params.put("birthday", birthday);
		ApiClient.request("/order/add_pre_user.json", params,
				new JsonResponseHandler() {

					@Override
					public void requestStart() {

					}

					@Override
					public void requestFinish() {

					}

					@Override
					public void requestSuccess(int statusCode, JSONObject jo) {
						// With a listener, the response goes to it unread; without one, the
						// server's _msg text is shown instead.
						if (null != listener) {
							listener.onResult(jo);
						} else {
							Toast.makeText(EkuApplication.appContext, jo.getString("_msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void requestFailure(int statusCode, String msg) {
						if (null != EkuApplication.appContext) {
							Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_LONG)
									.show();
						}
					}
				});
	}

	/**
	 * After this the list is null, so init must run again before addSick, getSelectedSick or a
	 * successful reqSick, or they throw a NullPointerException.
	 */
	public void clear() {
		mList.clear();
		mList = null;
	}

	/**
	 * Scans the list in order and returns the first entry whose checked flag is set, or null when
	 * none is checked or the list is empty.
	 */
	public SickInfoEntity getSelectedSick() {
		for (int i = 0; i < mList.size(); i++) {

			if (mList.get(i).getCheckStatus()) {
				return mList.get(i);
			}
		}

		return null;
	}

	/**
	 * Only id is converted here; name, birthday and gender are sent as the caller's strings. A
	 * successful response goes to the listener, and with no listener nothing is shown.
	 */
	public void editSick(int id, String name, String birthday, String gender,
			final DataListener listener) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		params.put("name", name);
		params.put("birthday", birthday);
		params.put("gender", gender);
		ApiClient.request("/order/modify_pre_user.json", params,
				new JsonResponseHandler() {

					@Override
					public void requestStart() {

					}

					@Override
					public void requestFinish() {

					}

					@Override
					public void requestSuccess(int statusCode, JSONObject jo) {

						if (null != listener) {
							listener.onResult(jo);
						}
					}

					@Override
					public void requestFailure(int statusCode, String msg) {
						if (null != EkuApplication.appContext) {
							Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_LONG)
									.show();
						}
					}

				});
	}

	/**
	 * Fetches all patients and rebuilds mList from the response before notifying the listener, so
	 * the callback can read getList for the new records.
	 */
	public void reqSick(final DataListener listener) {
		RequestParams params = new RequestParams();
		ApiClient.request("/order/my_pre_user.json", params,
				new JsonResponseHandler() {

					@Override
					public void requestStart() {

					}

					@Override
					public void requestFinish() {

					}

					@Override
					public void requestSuccess(int statusCode, JSONObject jo) {

						// Only status code 0 is taken as success. Any other code shows the
						// response's _msg as a toast and keeps the old list.
						if (statusCode == 0) {
							JSONArray jas = jo.getJSONArray("preUsers");
							// Clearing in place keeps the list object that getList already
							// returned; an empty preUsers array leaves it empty.
							mList.clear();
							for (int i = 0; i < jas.size(); i++) {
								// Each array element is turned back into JSON text and bound to
								// SickInfoEntity by fastjson.
								SickInfoEntity entity = JSON.parseObject(
										jas.getString(i), SickInfoEntity.class);

								mList.add(entity);
							}

							if (null != listener) {
								listener.onResult(jo);
							}
						} else {
							Toast.makeText(EkuApplication.appContext, jo.getString("_msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void requestFailure(int statusCode, String msg) {

						if (null != EkuApplication.appContext) {
							Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_LONG)
									.show();
						}
					}
				});
	}

	/**
	 * Removes the patient on the server only; the local entry stays until the next reqSick.
	 */
	public void deleteSick(int id, final DataListener listener) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		ApiClient.request("/order/delete_pre_user.json", params,
				new JsonResponseHandler() {

					@Override
					public void requestStart() {
					}

					@Override
					public void requestFinish() {

					}

					@Override
					public void requestSuccess(int statusCode, JSONObject jo) {

						if (null != listener) {
							listener.onResult(jo);
						}
					}

					@Override
					public void requestFailure(int statusCode, String msg) {
						if (null != EkuApplication.appContext) {
							Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_LONG)
									.show();
						}
						
					}

				});
	}

	/**
	 * Sends the same supplement request as completeSick plus two extra fields. As there, a failed
	 * request produces neither a toast nor a listener call.
	 */
	public void completeChildSick(long id, SickInfoEntity entity,
			String lactation, String needle,
			final DataListener baseDataListener) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		// An entity id of 0 leaves preUserId out; an id of 17 sends preUserId "17".
		if(entity.getId() != 0){
			params.put("preUserId", ""+entity.getId());
		}
		params.put("name", entity.getName());
		// The long birthday is sent as its decimal text, so 123 becomes "123".
		params.put("birthday", entity.getBirthday() + "");
		params.put("Gender", entity.getGender() + "");

		// lactation is sent under the key lactationInfo and needle under temperature.
		params.put("lactationInfo", lactation);
		params.put("temperature", needle);
		ApiClient.request("/order/supplement_pre_user.json", params,
				new JsonResponseHandler() {

					@Override
					public void requestStart() {
					}

					@Override
					public void requestFinish() {
					}

					@Override
					public void requestSuccess(int statusCode, JSONObject jo) {

						if (null != baseDataListener) {
							baseDataListener.onResult(jo);
						}
					}

					@Override
					public void requestFailure(int statusCode, String msg) {

					}

				});
	}

	/**
	 * Sends the entity's stored id, name, birthday and gender against the record id. The response
	 * reaches the listener only on success.
	 */
	public void completeSick(long id, SickInfoEntity entity,
			final DataListener baseDataListener) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		if(entity.getId() != 0){
			params.put("preUserId", ""+entity.getId());
		}
		params.put("name", entity.getName());
		params.put("birthday", entity.getBirthday() + "");
		params.put("gender", entity.getGender() + "");

		ApiClient.request("/order/supplement_pre_user.json", params,
				new JsonResponseHandler() {

					@Override
					public void requestStart() {
					}

					@Override
					public void requestFinish() {
					}

					@Override
					public void requestSuccess(int statusCode, JSONObject jo) {

						if (null != baseDataListener) {
							baseDataListener.onResult(jo);
						}
					}

					@Override
					public void requestFailure(int statusCode, String msg) {

					}

				});
	}

	/**
	 * Joins the three parts with single spaces under the key date, replacing any earlier value;
	 * "A", "B", "C" is stored as "A B C". commit writes synchronously, and its boolean result is
	 * ignored.
	 */
	public void saveSelectDate(String startDate, String startTime,
			String endTime) {
		editor.putString("date", startDate + " " + startTime + " " + endTime);
		editor.commit();
	}

	/**
	 * Returns the empty string when nothing has been saved.
	 */
	public String readDate() {
		return sp.getString("date", "");
	}
}
