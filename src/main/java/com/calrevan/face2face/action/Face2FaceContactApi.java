/*
 * Lazily created shared entry point for the face-to-face contact flow. One request sends a
 * validation code to a mobile number, and another adds a contact from a name, mobile and code.
 * SendCodeCallback reads the callback stored on this singleton when the reply arrives, while
 * addContact captures it when sent. A ContactCallback should therefore be set before either
 * request.
 */
package com.calrevan.face2face.action;

import android.content.Context;

import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/** Describe : 发送短信，添加联系人 */
public class Face2FaceContactApi extends CallbackHolder {
	private static Face2FaceContactApi instance;

	public static Face2FaceContactApi getInstance() {
		if (instance == null)
			instance = new Face2FaceContactApi();
		return instance;
	}

	public interface ContactCallback extends GuideCallback {
		void onContactAdded(Face2FaceContacterModel contacter);
		void onError();
	}

	public final void sendValidateCode(String mobile, Context context) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", mobile);
		HttpClient2.getInstance().post(context,
				"/face_to_face/send_validate_code.json", maps, new SendCodeCallback(this));
	}

	public final void addContact(Context context, String mobile,
			String hospitalName, String validateCode) {
		// The held callback is captured here and stored in AddContactCallback, so a later
		// setCallback does not redirect this request's reply.
		ContactCallback callback = (ContactCallback) this.callback;
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", mobile);
		maps.put("name", hospitalName);
		maps.put("validateCode", validateCode);
		HttpClient2.getInstance().post(context,
				"/face_to_face/add_contact.json", maps, new AddContactCallback(this, callback));
	}


}
