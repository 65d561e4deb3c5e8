/*
 * Shows one doctor's profile page and lets the user follow or unfollow, share, book, view history
 * and open the encyclopedia page. onCreate first parses the nice-nurse id list from the session
 * config. It then calls loadDoctor, which takes the doctor from the "DoctorInfo" extra or asks
 * DoctorLoader for it by id. bindDoctor fills the views, and the "way" extra decides which
 * sections stay visible. Follow and unfollow go to the server through ApiClient and set result
 * code 50, which MyDoctorActivity answers by reloading its first page. A finished share posts a
 * share record through postShareRecord.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.commons.UserSession;
import com.calrevan.client.net.ApiClient;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.client.ui.manager.DiagnosisExtras;
import com.calrevan.client.ui.manager.DoctorLoadCallback;
import com.calrevan.client.ui.manager.DoctorLoader;
import com.calrevan.client.ui.manager.LoginManager;
import com.calrevan.client.utils.ShareTemplates;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.ui.diagnose.activity.DiagnosisHistoryV4Activity;
import com.calrevan.face2face.activity.BaikeWebViewActivity;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 类描述：医生主页
 */
public class ConsultantDetailActivity extends SwipeBackActivity implements View.OnClickListener, PlatformActionListener,
		ShareContentCustomizeCallback {
	/**
	 * Taken from the intent extra in loadDoctor. When that extra is absent it stays null until the
	 * loader callback supplies it, so the share click checks it before use.
	 */
	Doctor doctor;
	private ImageView avatarView;
	private Button appointButton;
	private TextView hospitalView;
	private TextView nameView;
	private TextView labelView;
	private TextView titleView;
	private TextView specialityView;
	private TextView infoView;
	private RelativeLayout appointLayout;
	private RelativeLayout historyLayout;
	private LinearLayout nurseLayout;
	private LinearLayout nurseBadgeLayout;
	private LinearLayout extraLayout;
	private RelativeLayout backLayout;
	private TextView backText;
	private ImageView hospitalGradeImage;
	private TextView nameTextTop;
	/**
	 * Copied from doctor.isAttention() in bindDoctor. When true, the follow click asks to
	 * unfollow. When false, the back click returns result 50.
	 */
	boolean attention = true;
	private RelativeLayout attentionLayout;
	TextView shareView;
	TextView attentionText;
	private String shareText;

	private TextView onesDigitView;
	private TextView tensDigitView;
	private TextView baikeView;
	/**
	 * Read from the "way" extra, with 0 as the default. The value 1 or 2 switches bindDoctor to a
	 * reduced layout, and any other value uses the normal one.
	 */
	private int way = 0;
	/**
	 * Ids read from the DOCTOR_NICE_NURSE_IDS config entry. bindDoctor compares them with the
	 * doctor id as strings.
	 */
	private JSONArray niceNurseIds;

	/**
	 * Indexed by a single decimal digit, so it only accepts positions 0 to 9.
	 */
	private int[] digitImages = { R.drawable.bg_0, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
			R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9 };
	/**
	 * Set in shareDoctor. onShare appends the comeFrom query to it for every platform.
	 */
	private String shareUrl;
	/**
	 * Comes from the doctor when the extra is present, or from the "DoctorId" extra (0 if missing)
	 * otherwise. The share URL uses it.
	 */
	private int doctorId;

	/** 用数字图片显示从业年限，超过三位数时显示 99 */
	private void showClinicalYears(int clinicalYear) {
		// Values below 10 use only the ones view. For example, 7 hides the tens view and shows
		// bg_7.
		if (clinicalYear < 10) {
			tensDigitView.setVisibility(View.GONE);
			onesDigitView.setBackgroundResource(digitImages[clinicalYear]);
		} else {
			onesDigitView.setVisibility(View.VISIBLE);
			tensDigitView.setVisibility(View.VISIBLE);
			String yearText = String.valueOf(clinicalYear);
			// A value with four or more digits shows 9 and 9. A three-digit value such as 123
			// falls to the else branch, which reads only the first two characters and shows 1 and
			// 2.
			if (yearText.length() > 3) {
				onesDigitView.setBackgroundResource(digitImages[9]);
				tensDigitView.setBackgroundResource(digitImages[9]);
			} else {
				// For "25", substring(1, 2) is "5" for the ones view and substring(0, 1) is "2"
				// for the tens view.
				onesDigitView.setBackgroundResource(digitImages[Integer.valueOf(yearText.substring(1, 2))]);
				tensDigitView.setBackgroundResource(digitImages[Integer.valueOf(yearText.substring(0, 1))]);
			}

		}
	}

	/**
	 * Sends comeFrom, type and data to /user/share2.json, with ShareRecordCallback handling the
	 * reply. onComplete calls it with the platform code and share type 8.
	 */
	private void postShareRecord(int type, int shareType, String data) {
		RequestParams params = new RequestParams();
		params.put("comeFrom", type + "");
		params.put("type", shareType + "");
		params.put("data", data);
		ApiClient.post("/user/share2.json", params, new ShareRecordCallback(this));// 点击分享请求
	}

	/**
	 * Writes the share picture first. Nothing is shown when the session has no token, when there
	 * are no templates, or when none has type 8. Only the first type-8 template is used, because
	 * the loop breaks after show.
	 */
	private void shareDoctor(boolean silent, String platform) {
		final OnekeyShare oks = new OnekeyShare();
		prepareSharePicture();
		if (!StringUtils.isEmpty(UserSession.instance().getToken())) {
			List<ShareTextTemplate> list = ShareTemplates.getTemplates();
			if (list == null || list.size() == 0) {
				return;
			}
			for (ShareTextTemplate template : list) {
				if (template.getType() == 8) {
					// Uses doctorId, so loadDoctor must have set it before any share.
					shareUrl = "http://clinic.example/apps-server/wx_send_hb.htm?did=" + doctorId;
					oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));

					// The title's %s is replaced by the doctor name. The content's %s is replaced
					// by the doctor info, or by an empty string when emptyIfNull gets null.
					oks.setTitle(template.getTitle().replace("%s", doctor.getName()));

					shareText = template.getContent().replace("%s", StringUtils.emptyIfNull(doctor.getInfo()));
					oks.setText(shareText);
					if (!TextUtils.isEmpty(doctor.getAvatar())) {
						// %s in the avatar path is replaced by 80, the same way bindDoctor builds
						// the avatar URL.
						oks.setImageUrl("http://clinic.example/fs" + doctor.getAvatar().replace("%s", "80"));
					}
					oks.setSilent(silent);
					// Registering this as the customize callback routes each platform through
					// onShare. setCallback routes the results to onComplete, onError and onCancel.
					oks.setShareContentCustomizeCallback(this);
					oks.setCallback(this);
					oks.setUrl(shareUrl);
					// A null platform leaves the choice to the user, which is what the share click
					// passes.
					if (platform != null) {
						oks.setPlatform(platform);
					}

					// 设置隐藏分享到
					oks.addHiddenPlatform(QZone.NAME);
					// Hidden platforms are left out of the share chooser.
					oks.addHiddenPlatform(QQ.NAME);
					oks.addHiddenPlatform(SinaWeibo.NAME);
					oks.addHiddenPlatform(TencentWeibo.NAME);

					oks.show(ConsultantDetailActivity.this);
					break;
				}
			}
		}
	}

	/**
	 * Static, so every instance shares it. prepareSharePicture sets it to null after any failure.
	 */
	public static String picPath;
	/**
	 * Given to DoctorLoader only when the intent carries no doctor object.
	 */
	private DoctorLoadCallback doctorLoadCallback = new DoctorLoadHandler(this);

	/**
	 * initViews must run before bindDoctor, because bindDoctor writes to the views it finds. Both
	 * branches set doctorId before any share can happen.
	 */
	private void loadDoctor() {
		doctor = (Doctor) getIntent().getSerializableExtra("DoctorInfo");
		way = getIntent().getIntExtra("way", 0);
		initViews();
		
		if (doctor == null) {

			DoctorLoader dl = new DoctorLoader();
			doctorId = getIntent().getIntExtra("DoctorId", 0);
			dl.load(doctorId, doctorLoadCallback);
		} else {
			doctorId = doctor.getId();
			bindDoctor();
		}
	}

	/**
	 * Needs a non-null doctor and views already found by initViews. It also reads niceNurseIds
	 * when way is neither 1 nor 2.
	 */
	final void bindDoctor() {
		nameTextTop.setText(doctor.getName());
		nameView.setText(doctor.getName());
		attention = doctor.isAttention();
		if (attention) {
			attentionText.setText("取消关注");
		} else {
			attentionText.setText("关注");
			// When the doctor is not followed, the share button is hidden.
			shareView.setVisibility(View.GONE);
		}

		showClinicalYears(doctor.getClinicalYear());
		ImageLoader.getInstance().displayImage(doctor.getHospitalGradImgUrl(), hospitalGradeImage);
		((TextView) getView(R.id.consultantTextView2)).setText("找" + (doctor.getGender() == 1 ? "他" : "她") + "预诊");
		hospitalView.setText(doctor.getHospitalName());
		titleView.setText(doctor.getTitle());
		specialityView.setText(doctor.getSpeciality());
		infoView.setText(doctor.getInfo());// 介绍
		// An empty or null avatar picks a default drawable: the male one for gender 1, the female
		// one for any other value.
		if (TextUtils.isEmpty(doctor.getAvatar()) || doctor.getAvatar() == null) {// 加载头像
			if (doctor.getGender() == 1) {
				avatarView.setBackgroundResource(R.drawable.doc_myavatar_male);
			} else {
				avatarView.setBackgroundResource(R.drawable.doc_myavatar_fmale);
			}
		} else {
			ImageLoader.getInstance().displayImage("http://clinic.example/fs" + doctor.getAvatar().replace("%s", "80"), avatarView);
		}
		((Button) getView(R.id.findDoctorButton)).setOnClickListener(new FindDoctorClickListener(this));

		appointButton.setText("找" + (doctor.getGender() == 1 ? "他" : "她") + "预诊");
		appointLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		// With way 1, history is hidden. The appoint section shows only when allowAppoint is 1;
		// otherwise the appoint and nurse sections are hidden. With way 2, only the nurse section
		// is hidden, and the rest keep their layout defaults.
		if (way == 1) {
			historyLayout.setVisibility(View.GONE);
			if (doctor.getAllowAppoint() == 1) {
				appointLayout.setVisibility(View.VISIBLE);
			} else {
				appointLayout.setVisibility(View.GONE);
				nurseLayout.setVisibility(View.GONE);
			}

		} else if (way == 2) {
			nurseLayout.setVisibility(View.GONE);
		} else { // 正常流程

			historyLayout.setVisibility(View.VISIBLE);

			// Values of allowAppoint other than 1 and 0 leave the appoint section as the layout
			// set it.
			if (doctor.getAllowAppoint() == 1) {
				appointLayout.setVisibility(View.VISIBLE);
			} else if (doctor.getAllowAppoint() == 0) {
				appointLayout.setVisibility(View.GONE);
			}
			if (doctor.getDepartment() == 0) {
				nurseLayout.setVisibility(View.GONE);
			}

			for (int i = 0; i < niceNurseIds.length(); i++) {// 如果是靠谱的护士
				try {
					// Both sides are compared as strings, so a config entry of 42 or "42" matches
					// doctor id 42. A match hides both the nurse section and its badge.
					if (niceNurseIds.get(i).toString().equals(String.valueOf(doctor.getId()))) {
						nurseLayout.setVisibility(View.GONE);
						nurseBadgeLayout.setVisibility(View.GONE);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/** 准备分享时的图片 */
	private void prepareSharePicture() {
		// The first call decodes bg_icon and writes it as a quality-100 JPEG to pic.jpg in the
		// share cache directory. Later calls reuse the existing file without checking it.
		try {
			picPath = cn.sharesdk.framework.utils.R.getCachePath(this, null) + "/pic.jpg";
			File picFile = new File(picPath);
			if (!picFile.exists()) {
				picFile.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.bg_icon);
				FileOutputStream fos = new FileOutputStream(picFile);
				try {
					if (!pic.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
						// A failed compress becomes an IOException, so it takes the same cleanup
						// path as any other failure.
						throw new IOException("share image not written");
					}
					fos.flush();
				} finally {
					// The stream is closed in finally before the catch block runs, so a partly
					// written file is closed before it is deleted.
					fos.close();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// Removes the partial file so the next call does not treat it as ready, and then
			// clears the path.
			if (picPath != null) {
				new File(picPath).delete();
			}
			picPath = null;
		}
	}

	private void attentionDoctor() {

		RequestParams params = new RequestParams();
		params.put("did", String.valueOf(doctor.getId()));
		// Sends only the doctor id. AttentionCallback handles the reply.
		ApiClient.post("/doctor_attention/attention.json", params, new AttentionCallback(this));// 关注医生点击后的请求

	}

	private void confirmCancelAttention() {

		CommonDialogBuilder dialogBuilder = new CommonDialogBuilder();
		// This only shows the dialog and sends no request. The confirm action goes to
		// CancelConfirmListener.
		dialogBuilder.showDialog(this, "提示", "确定要取消对" + doctor.getName() + "医生的关注吗", "确定", new CancelConfirmListener(this));

	}

	final void cancelAttention() {
		RequestParams params = new RequestParams();
		params.put("did", String.valueOf(doctor.getId()));
		ApiClient.post("/doctor_attention/cancel_attention.json", params, new CancelAttentionCallback(this));

	}

	/**
	 * Finds every view that bindDoctor and onClick use, and registers this activity as the click
	 * listener for back, follow, share, encyclopedia and the appoint button.
	 */
	void initViews() {
		shareView = (TextView) getView(R.id.shareTextTop);
		shareView.setOnClickListener(this);

		backLayout = (RelativeLayout) getView(R.id.backLayout);
		backText = (TextView) getView(R.id.backText);

		nameTextTop = (TextView) getView(R.id.nameTextTop);
		attentionLayout = (RelativeLayout) getView(R.id.attentionLayout);
		attentionText = (TextView) getView(R.id.attentionTextView);
		backText.setText("返回");
		backLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);

		baikeView = (TextView) getView(R.id.baikeLayout);
		baikeView.setOnClickListener(this);

		hospitalGradeImage = (ImageView) getView(R.id.hospitalGradeImage);
		onesDigitView = (TextView) getView(R.id.onesDigitView);
		tensDigitView = (TextView) getView(R.id.tensDigitView);

		avatarView = (ImageView) getView(R.id.DoctorAvatar);
		nameView = (TextView) getView(R.id.nameTextView);
		labelView = (TextView) getView(R.id.labelTextView);
		titleView = (TextView) getView(R.id.titleTextView);
		hospitalView = (TextView) getView(R.id.hospitalTextView);
		specialityView = (TextView) getView(R.id.specialityTextView);
		infoView = (TextView) getView(R.id.infoTextView);
		appointLayout = (RelativeLayout) getView(R.id.appointDiagnosisLayout);
		historyLayout = (RelativeLayout) getView(R.id.historyLayout);
		nurseLayout = (LinearLayout) getView(R.id.nurseConsultantLayout);
		nurseBadgeLayout = (LinearLayout) getView(R.id.nurseImageLayout);
		extraLayout = (LinearLayout) getView(R.id.extraLayout);
		appointButton = (Button) getView(R.id.appointDiagnoseButton);
		appointButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_consultant_detail);
		this.setActionBarLayout(R.layout.action_bar_doctor);
		
		// Parsed before loadDoctor, because the normal branch of bindDoctor loops over this list.
		// On a JSONException, the error is only printed.
		try {
			niceNurseIds = new JSONArray(UserSession.instance().getConfig().get("DOCTOR_NICE_NURSE_IDS")
					.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadDoctor();

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.backLayout:
			// Leaving while not following returns result 50, and the caller reloads its list on
			// that code.
			if (!attention) {
				setResult(50);
			}
			finish();
			break;
		case R.id.attentionLayout: // 关注与取消关注
				if (UserSession.instance().isLogin()) {
					if(attention){
						confirmCancelAttention();
					}else if(!attention){
						attentionDoctor();
					}
					// Result 50 is set as soon as either request or dialog starts, before any
					// server reply. A user who is not logged in is sent to log in, and no result
					// is set.
					setResult(50);
				} else {
					LoginManager.instance().login(this);
				}
			break;

		case R.id.shareTextTop: // 分享文案
			if (doctor != null) {
				// The null check covers the time before the loader has supplied the doctor.
				shareDoctor(false, null);
			}
			break;

		case R.id.baikeLayout: // 百科
			intent = new Intent(this, BaikeWebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("DoctorInfo", doctor);
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		case R.id.appointDiagnosisLayout: // 预约挂号时用到
			if (!UserSession.instance().isLogin()) {
				// The login manager is called twice, first with an AppointLoginCallback and then
				// with this activity. A logged-in user goes straight to AppointDiagnosisActivity.
				LoginManager.instance().login(new AppointLoginCallback(this));
				LoginManager.instance().login(this);
			} else {
				startActivity(new Intent(this, AppointDiagnosisActivity.class).putExtra("DoctorInfo", doctor));
			}
			break;
		case R.id.appointDiagnoseButton: // 找他预诊时用到
			if (!UserSession.instance().isLogin()) {
				LoginManager.instance().login(new AppointButtonLoginCallback(this));
				LoginManager.instance().login(this);
			} else {
				startActivity(new Intent(this, AppointDiagnosisActivity.class).putExtra("DoctorInfo", doctor));
			}

			break;

		case R.id.historyLayout:
			// The source extra tells the history screen it was opened from a doctor page.
			startActivity(new Intent(this, DiagnosisHistoryV4Activity.class).putExtra("mDoctor", doctor).putExtra(
					DiagnosisExtras.KEY_SOURCE, DiagnosisExtras.SOURCE_DOCTOR));
			break;
		default:
			break;
		}

	}

	// -------------------与自定义分享有关的回调接口的实现--------------------//
	/** 分享取消 */
	@Override
	public void onCancel(Platform platform, int action) {

	}

	/** 分享成功 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> maps) {

		int shareType = 1; // 1 无法判断 3 微信好友 4 朋友圈
		if (Wechat.NAME.equals(platform.getName())) {
			shareType = 3;
		} else if (WechatMoments.NAME.equals(platform.getName())) {
			shareType = 4;
		}
		// The 8 matches the template type chosen in shareDoctor. For doctor id 42, data is the
		// string {did:42}.
		postShareRecord(shareType, 8, "{did:" + doctor.getId() + "}");

	}

	/** 分享失败 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

	}

	/** 分享时的链接 */
	@Override
	public void onShare(Platform platform, Platform.ShareParams sp) {
		// shareUrl already ends in ?did=<id>, so the result is ...?did=42&comeFrom=1 for both the
		// link and the title link.
		sp.setUrl(shareUrl + "&comeFrom=1");
		sp.setTitleUrl(shareUrl + "&comeFrom=1");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the memory cache of the shared ImageLoader instance, which affects more than this
		// screen's images.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
