/*
 * Shows the "thank the doctor" screen after a diagnosis or an appointment. onCreate reads the
 * doctor id, diagnoseInfo, the evaluation text and the reservation from the intent, binds the
 * views, and asks a DoctorManager to load the doctor. showDoctorInfo then fills the doctor card
 * from the doctor field, which must already be set. Clicks follow or unfollow the doctor through a
 * second DoctorManager, open the help page, or give 0, 3 or 5 red flowers. Whether evaluateText is
 * present decides both which flower endpoint is called and whether onDestroy broadcasts the
 * reservation.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.net.HttpHelper;
import com.calrevan.client.net.ImageUrlHelper;
import com.calrevan.client.ui.manager.DoctorManager;
import com.calrevan.client.ui.manager.ReceiverManager;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.calrevan.client.ui.diagnose.activity.EvaluateActivity;
import com.calrevan.personal.activity.MyKangdaMoneyActivity;
import com.calrevan.webkit.third.WebViewActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

public class ThanksForDoctorActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Builds a solid rounded-rectangle drawable for the department badge. The color is a hex
     * string without the leading '#', so "FF8800" becomes "#FF8800". Color.parseColor throws
     * IllegalArgumentException on a malformed value.
     */
    private static Drawable createRoundedBackground(String color) {
      // RoundRectShape takes an x and a y radius for each of the four corners, so eight values
      // give every corner an 8-pixel radius. The null inset and inner radii make a filled shape
      // with no hole.
      float[] rad = {8,8,8,8,8,8,8,8};
      RoundRectShape roundRectShape = new RoundRectShape(rad, null, null);
      ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

      shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
      shapeDrawable.getPaint().setColor(Color.parseColor("#" + color));
      return shapeDrawable;
    }

    /**
     * Stays null until the doctor is loaded; onClick's follow branch checks it before use.
     */
    Doctor doctor;

    /**
     * When present, flower clicks use the appointment endpoint and onDestroy sends the reservation
     * broadcast. When null or empty, flower clicks use the diagnosis endpoint.
     */
    private String evaluateText;
    private ReservationPlus reservation;
    private int doctorId;
    private DiagnoseInfo diagnoseInfo;
    private RelativeLayout backLayout;
    private RelativeLayout attentionLayout;
    private TextView backText;
    TextView attentionText;
    private TextView titleText;

    //医生信息
    ImageView avatarImage;
    TextView nameText;
    TextView departmentText;
    TextView professionalTitleText;
    TextView hospitalText;

    //评价
    TextView flowerCountText;
    private TextView kangdaMoneyText;
    private ImageView flowerZeroView;
    private ImageView flowerThreeView;
    private ImageView flowerFiveView;

    //帮助
    private final String helpUrl = AppConfig.BASE_URL + "/prediagnosis_help/view.htm?type=3";
    private TextView helpText;

    /**
     * Maps a department number, as a string, to a hex color string without '#'. A department with
     * no color gets no badge text or background.
     */
    Map<String, String> departmentColors = null;

    ImageLoader imageLoader;

    DisplayImageOptions displayOptions;

    private DoctorManager doctorManager;

    /**
     * A separate instance from doctorManager. onClick replaces its attention listener on every
     * tap, so the listener always matches the request just sent.
     */
    private DoctorManager attentionManager;

    LoadingDialog loadingDialog;

    /**
     * The activity is passed in explicitly, and activity.doctor must be non-null. An empty avatar
     * URL falls back to a fixed drawable resource; otherwise the image loader fetches the URL
     * sized by ImageUrlHelper with 80 and applies displayOptions.
     */
    static void showDoctorInfo(ThanksForDoctorActivity activity) {
        if (StringUtils.isEmpty(activity.doctor.getAvatar())) {
            activity.avatarImage.setImageResource(2130837971);
        } else {
            activity.imageLoader.displayImage(ImageUrlHelper.getSizedUrl(activity.doctor.getAvatar(), 80),
                    activity.avatarImage, activity.displayOptions);
        }
        activity.nameText.setText(activity.doctor.getName());
        // The department name and background are set only when a color exists for that department.
        // Otherwise the view keeps whatever it showed before.
        if (activity.departmentColors != null
                && !TextUtils.isEmpty(activity.departmentColors.get(String.valueOf(activity.doctor.getDepartment())))) {
            activity.departmentText.setText(AppConfig2.getDepartmentName(activity.doctor.getDepartment()));
            // View.setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT < 16) {
                activity.departmentText.setBackgroundDrawable(createRoundedBackground(
                        activity.departmentColors.get(String.valueOf(activity.doctor.getDepartment()))));
            } else {
                activity.departmentText.setBackground(createRoundedBackground(
                        activity.departmentColors.get(String.valueOf(activity.doctor.getDepartment()))));
            }
        }
        activity.professionalTitleText.setText(activity.doctor.getTitle());
        activity.hospitalText.setText(activity.doctor.getHospitalName());
        // The label names the action the next tap performs: "取消关注" when the doctor is already
        // followed, "关注" when not.
        if (activity.doctor.isAttention()) {
            activity.attentionText.setText("取消关注");
        } else {
            activity.attentionText.setText("关注");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.backLayout:
                AppConfig2.finishActivity(EvaluateActivity.class);
                finish();
                break;
            case R.id.attentionLayout:
                // A tap before the doctor has loaded (null doctor or null name) does nothing. The
                // isAttention flag chooses between cancel and add, each with its own callback
                // holding this activity.
                if (doctor != null && doctor.getName() != null) {
                    if (doctor.isAttention()) {
                        attentionManager.setAttentionListener(new CancelAttentionCallback(this));
                        attentionManager.cancelAttention(doctor.getId(), this);
                    } else {
                        attentionManager.setAttentionListener(new AddAttentionCallback(this));
                        attentionManager.addAttention(doctor.getId(), this);
                    }
                }
                break;
            case R.id.help_text:
            	intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", this.helpUrl);
                intent.putExtra("title",getResources().getString(R.string.eku_help));
                startActivity(intent);
            	break;
            // The three flower images send 0, 3 or 5. With no evaluateText the count goes to the
            // diagnosis order endpoint, otherwise to the appointment endpoint.
            case R.id.ivEva0:
                if (TextUtils.isEmpty(evaluateText)) {
                    giveRedFlowersByDiagnosis(0);
                } else {
                    giveRedFlowersByAppointment(0);
                }
                break;
            case R.id.ivEva3:
                if (TextUtils.isEmpty(evaluateText)) {
                    giveRedFlowersByDiagnosis(3);
                } else {
                    giveRedFlowersByAppointment(3);
                }
                break;
            case R.id.ivEva5:
                if (TextUtils.isEmpty(evaluateText)) {
                    giveRedFlowersByDiagnosis(5);
                } else {
                    giveRedFlowersByAppointment(5);
                }
                break;
            case R.id.kangda_money_text:
                startActivity(new Intent(this, MyKangdaMoneyActivity.class));
                break;
        }
    }

    /**
     * 赠送红花
     *
     * @param redFlowerCount 赠送红花数量
     */
    private void giveRedFlowersByDiagnosis(final int redFlowerCount) {
        RequestParams params = new RequestParams();
        params.put("id", diagnoseInfo.getId());
        params.put("redFlowerCount", redFlowerCount);
        HttpHelper.request("/order/give_red_flower.json", params, new DiagnosisFlowerCallback(this, redFlowerCount));
    }

    /**
     * 赠送红花
     *
     * @param redFlowerCount 赠送红花数量
     */
    private void giveRedFlowersByAppointment(final int redFlowerCount) {
        RequestParams params = new RequestParams();
        params.put("id", reservation.getID());
        params.put("redFlowerCount", redFlowerCount);
        HttpHelper.request(AppConfig.APPOINTMENT_RED_FLOWER_URL, params, new AppointmentFlowerCallback(this, redFlowerCount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_for_doctor);
        setActionBarLayout(R.layout.back);
        // Defaults to 0 when the extra is missing. If diagnoseInfo is present, its did overrides
        // this value.
        doctorId = getIntent().getIntExtra("DoctorID", 0);
        diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");
        evaluateText = getIntent().getStringExtra("eku_client_evaluate");
        reservation = (ReservationPlus) getIntent().getSerializableExtra("eku_client_appointment");
        if (diagnoseInfo != null) {
            doctorId = diagnoseInfo.getDid();
        }

        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(this);
        attentionLayout = (RelativeLayout) findViewById(R.id.attentionLayout);
        attentionLayout.setOnClickListener(this);
        backText = (TextView) findViewById(R.id.backText);
        backText.setText("返回");
        attentionText = (TextView) findViewById(R.id.attention_text);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("感谢医生");
        helpText = (TextView)findViewById(R.id.help_text);
        helpText.setOnClickListener(this);

        //评价
        flowerThreeView = (ImageView) findViewById(R.id.ivEva3);
        flowerThreeView.setOnClickListener(this);
        flowerFiveView = (ImageView) findViewById(R.id.ivEva5);
        flowerFiveView.setOnClickListener(this);
        flowerZeroView = (ImageView) findViewById(R.id.ivEva0);
        flowerZeroView.setOnClickListener(this);

        //医生信息
        avatarImage = (ImageView) findViewById(R.id.avatarImage);
        nameText = (TextView) findViewById(R.id.nameText);
        departmentText = (TextView) findViewById(R.id.departmentText);
        professionalTitleText = (TextView) findViewById(R.id.professionalTitleText);
        hospitalText = (TextView) findViewById(R.id.hospitalText);
        flowerCountText = (TextView) findViewById(R.id.flower_count);
        kangdaMoneyText = (TextView) findViewById(R.id.kangda_money_text);
        kangdaMoneyText.setOnClickListener(this);

        // Read once per creation. A null map is allowed, because showDoctorInfo checks it.
        departmentColors = AppConfig2.getDepartmentColors();

        doctorManager = new DoctorManager();
        // Starts the doctor load for doctorId. DoctorLoadCallback holds this activity to receive
        // the result.
        doctorManager.loadDoctor(doctorId, new DoctorLoadCallback(this));

        // The listener is set on the ReceiverManager singleton before the activity registers, so
        // the callback is in place when registration happens.
        ReceiverManager.getInstance().setListener(new ReceiverCallback(this));
        ReceiverManager.getInstance().register(this);

        this.imageLoader = ImageLoader.getInstance();

        // init options
        this.displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(
                true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(
                Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        attentionManager = new DoctorManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the appointment flow broadcasts. It sends the reservation back under the same key
        // it arrived with, through LocalBroadcastManager on the application context, because this
        // activity is being destroyed.
        if (!TextUtils.isEmpty(evaluateText)) {
            Intent intent = new Intent("eku_client_appointment_action");
            intent.putExtra("eku_client_appointment", reservation);
            LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
        }
    }
}
