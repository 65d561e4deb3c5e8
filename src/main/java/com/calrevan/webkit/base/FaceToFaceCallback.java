/*
 * Handles the FaceToFaceValidator result for a face_to_face_to_ta URL, carrying the raw query
 * pieces and source fields parsed by BannerUrlHandler. Code 0 builds a Doctor from the pieces,
 * stores the source fields on AppConstants and opens the face-to-face send screen. Code 9043
 * offers a confirm dialog handled by FaceToFaceDialogListener, and other codes toast the message.
 * Codes 0 and default resume the owner's web view directly, while 9043 leaves that to the dialog's
 * buttons.
 */
package com.calrevan.webkit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.webkit.base.bean.WebStartEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 服务端流程
 */
final class FaceToFaceCallback implements GuideCallback {

	final int doctorId;
	/**
	 * Raw query pieces in URL order, read by index in case 0.
	 */
	final String[] urlAttribute;
	final WebStartEntity entity;
	final BannerUrlHandler owner;
	final int sourceType;
	final int businessType;
	final long sourceOrderId;


	FaceToFaceCallback(BannerUrlHandler owner, String[] urlAttribute, int orderSourceType, int orderSourceBusinessType, long sourceOrderId, int doctorId, WebStartEntity entity){
		this.owner = owner;
		this.urlAttribute = urlAttribute;
		this.sourceType = orderSourceType;
		this.businessType = orderSourceBusinessType;
		this.sourceOrderId = sourceOrderId;
		this.doctorId = doctorId;
		this.entity = entity;
	}

	@Override
	public final void onConfirmWithData(JSONObject response) {
		// fastjson's getIntValue returns 0 when code is absent, so such a reply takes the success
		// path.
		switch (response.getIntValue("code")) {
		case 0: {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("refer", "其他");
			ClickEventUtils.onEvent(3, params);
			String name = "";
			String title = "";
			int department = 0;
			String avatar = "";
			String video = "";
			int selectDate = 0;//选择的日期
			boolean isShen = false;
			try {
				// Fixed positions: 1 name, 2 department, 3 avatar, 4 video, 5 title, 6
				// scheduleDate, 8 faceToFaceScheduleSubscribe. Index 7 is not read, and fewer than
				// nine pieces throws ArrayIndexOutOfBoundsException. Only name and title are
				// URL-decoded.
				name = URLDecoder.decode(urlAttribute[1].replace("name=", ""), "utf-8");
				title = URLDecoder.decode(urlAttribute[5].replace("title=", ""), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			department = Integer.parseInt(urlAttribute[2].replace("department=", ""));
			avatar = urlAttribute[3].replace("avatar=", "");
			video = urlAttribute[4].replace("video=", "");
			selectDate = Integer.parseInt(urlAttribute[6].replace("scheduleDate=", "")); // 选择的日期
			// parseBoolean yields true only for "true", in any case; any other value gives false.
			isShen = Boolean.parseBoolean(urlAttribute[8].replace("faceToFaceScheduleSubscribe=", ""));

            AppConstants.getInstance().orderSourceType = sourceType;
            AppConstants.getInstance().orderSourceBusinessType = businessType;
            AppConstants.getInstance().sourceOrderId = sourceOrderId;

			Intent intent = new Intent();
			Doctor doctor = new Doctor();
			doctor.setId(doctorId);
			doctor.setName(name);
			doctor.setAvatar(avatar);
			doctor.setDepartment(department);
			// A literal "null" value, in any case, becomes an empty video.
			doctor.setVideo(video.equalsIgnoreCase("null") ? "" : video);
			doctor.setTitle(title);
			doctor.setFaceToFaceScheduleSubscribe(isShen);
			Bundle bundle = new Bundle();
			bundle.putSerializable("doctor", doctor);
			bundle.putString("action", "eku_client_face2face_user_send_need_date");
			bundle.putInt("selectDate", selectDate);
			intent.putExtras(bundle);
			UrlRouter.create(owner.context).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
			owner.resumeWebView(entity.webView);
			break;
		}
		case 9043: {
			DialogHelper dialog = new DialogHelper();
			// The dialog listener resumes the web view on either button, so nothing is resumed
			// here.
			dialog.showConfirmCancelDialog((Activity)owner.context, MessageUtils.getMsg(response), "订阅短信", "取消", new FaceToFaceDialogListener(this));
			break;
		}
			default:
				owner.resumeWebView(entity.webView);
				ToastUtils.showToast(MessageUtils.getMsg(response));
				break;
		}
	}

	@Override
	public final void onConfirm() {
		// Only notifies the listener; it does not resume the web view.
		if (owner.listener != null) {
			owner.listener.onShareCancelled();
		}
	}
}
