/*
 * Lists recommended doctors for a public order, lets the user change city or pick a doctor, and
 * closes the host activity when a countdown runs out. onCreateView starts the countdown and
 * renders the doctors carried in the PubOrderData arguments. A city picked from the popup goes to
 * the presenter, and onResponse re-renders the list from the returned ChooseDoctorResp.
 * renderDoctors inflates one card per doctor, each submitting its doctor when tapped, and ends
 * with a footer that reloads the order. loginCity and cityChangeState carry over between these
 * steps and decide the city label and how an empty result is shown.
 */
package com.calrevan.client.ui.main.fragment;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.net.ImageUrlHelper;
import com.calrevan.prediagnosis.home.city.bean.CityBean;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.adapter.SelectCityAdapter;
import com.calrevan.client.ui.main.bean.ChooseDoctorResp;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.utils.StringUtils;
import com.calrevan.common.utils.ResponseUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.utils.callback.SelectDoctorCallback;
import com.calrevan.client.utils.presenter.SelectDoctorPresenter;
import com.calrevan.client.utils.presenter.impl.SelectDoctorPresenterImpl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择医生页面</br>
 */
public class SelectDoctorFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SelectDoctorCallback {
    /**
     * STATE_INIT and STATE_MANUAL are passed to renderDoctors as responseCommand, for the first
     * render and for a presenter response. STATE_LOGIN is stored in cityChangeState once a city is
     * picked from the popup.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_MANUAL = 1;
    private static final int STATE_LOGIN = 2;

    @Bind(R.id.tv_count_down)
    TextView tv_count_down;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.ll_doctors)
    LinearLayout ll_doctors;
    @Bind(R.id.ll_all)
    LinearLayout ll_all;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    private PubOrderData pubOrderData;
    /**
     * Renders TIME_UPDATE text into tv_count_down while the view is bound, and finishes the
     * activity on TIME_OVER only if the fragment is still attached.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DateUtils.TIME_UPDATE:
                    if (tv_count_down != null)
                        tv_count_down.setText(Html.fromHtml((String) msg.obj), TextView.BufferType.SPANNABLE);
                    break;
                case DateUtils.TIME_OVER:
                    if (getActivity() != null)
                        getActivity().finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private DateUtils countDownTimer;
    /**
     * Backs the popup list. onItemClick indexes it by the clicked position, so the adapter must be
     * built from this same list.
     */
    private List<CityBean> cities;
    SelectDoctorPresenter presenter;
    /**
     * Zero, equal to STATE_INIT, until a popup city is picked; it then stays STATE_LOGIN because
     * nothing resets it.
     */
    int cityChangeState;
    /**
     * Its name is shown in tv_city, and each successful response replaces it with the response's
     * doctorCity. It must be non-null whenever renderDoctors runs.
     */
    CityBean loginCity;
    /**
     * Recreated on every changeCity; onClick and onItemClick dismiss the most recent one.
     */
    PopupWindow cityPopup;

    public SelectDoctorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDownTimer = new DateUtils();
        presenter = new SelectDoctorPresenterImpl(this);
        // The arguments must hold a PubOrderData under this key; onCreateView dereferences it
        // without checks.
        pubOrderData = (PubOrderData) getArguments().getSerializable("intent_pub_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_doctor, container, false);
        ButterKnife.bind(this, view);
        countDownTimer.showCountdown(tv_count_down, pubOrderData.getCountDown(), handler,
                "请于<font color=\"#f04000\"> %1$s </font>内选择完毕，过期将取消。");
        // loginCity and cities are set before the first renderDoctors because it reads loginCity
        // for the city label.
        loginCity = pubOrderData.getLoginCity();
        cities = pubOrderData.getCitys();
        renderDoctors(pubOrderData.getDoctors(), pubOrderData.getChooseDoctorRemind(), STATE_INIT);
        return view;
    }

    /**
     * 切换城市
     */
    @OnClick(R.id.ll_city)
    void changeCity() {
        // A new popup and adapter are built on each tap from the current cities and loginCity.
        cityPopup = new PopupWindow();
        View popupView;
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_city, null);

        ListView lv_cities = (ListView) popupView.findViewById(R.id.lv_cities);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        RelativeLayout rl_all = (RelativeLayout) popupView.findViewById(R.id.rl_all);
        lv_cities.setAdapter(new SelectCityAdapter(getActivity(), cities, loginCity));
        tv_cancel.setOnClickListener(this);
        rl_all.setOnClickListener(this);
        lv_cities.setOnItemClickListener(this);
        cityPopup.setContentView(popupView);
        cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPopup.setFocusable(true);
        cityPopup.setAnimationStyle(R.style.PopupBottomAnim);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        cityPopup.setBackgroundDrawable(dw);

        // ll_all supplies the window token. With NO_GRAVITY and offsets 0,0, the popup is placed
        // at the top-left of that window.
        cityPopup.showAtLocation(ll_all, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, then marks the change as coming from the popup. An empty result for the
        // new city then shows the no-doctor placeholder instead of a toast.
        cityPopup.dismiss();
        cityChangeState = STATE_LOGIN;
        // The city id is taken from cities at the clicked position.
        presenter.selectCity(getActivity(), ((WaitingRoomActivity) getActivity()).pubOrderId, cities.get(position).getId(), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the handler checks tv_count_down
        // before writing.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and dropping queued messages stops a late TIME_OVER from finishing
        // the activity after destruction.
        countDownTimer.cancelCountdown();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the line as week text, then month and day in the MM月dd日 pattern, then the bookable
     * suffix. model.getDate() is taken as epoch milliseconds by the Date constructor.
     */
    private StringBuffer formatScheduleText(LatestFaceToFaceDayScheduleModel model) {
        StringBuffer sb = new StringBuffer();
        sb.append(model.getWeekStr());
        Date date = new Date(model.getDate());
        // The locale date formatter is cast to SimpleDateFormat so its pattern can be replaced
        // with applyPattern.
        DateFormat df = SimpleDateFormat.getDateInstance();
        SimpleDateFormat sdf = (SimpleDateFormat) df;
        sdf.applyPattern("MM月dd日");
        sb.append(sdf.format(date));
        sb.append(getString(R.string._can_order));
        return sb;
    }

    @Override
    public void onClick(View v) {
        // Both the cancel text and the popup's outer layout close the popup; clicks on other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.rl_all:
            case R.id.tv_cancel:
                cityPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the activity's progress dialog while a presenter request runs; onResponse and onError
     * dismiss it.
     */
    @Override
    public final void onRequestStart() {
        ((WaitingRoomActivity) getActivity()).showProgressDialog(true);
    }

    @Override
    public final void onResponse(int responseState, JSONObject data) {
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        // On state 0 the body is parsed into ChooseDoctorResp. Its doctorCity becomes loginCity
        // before rendering, so the label shows the server's city, and the list is rendered as
        // STATE_MANUAL.
        switch (responseState) {
            case 0:
                ChooseDoctorResp chooseDoctorResp = JSON.parseObject(data.toJSONString(), ChooseDoctorResp.class);
                loginCity = chooseDoctorResp.getDoctorCity();
                renderDoctors(chooseDoctorResp.getDoctors(), chooseDoctorResp.getTip(), STATE_MANUAL);
                break;
            default:
                // Any non-zero state toasts the response message and leaves the current list as it
                // is.
                ToastUtils.showToast(ResponseUtils.getMessage(data));
                break;
        }
    }

    /**
     * Dismisses the progress dialog and toasts the error text; the current doctor list is kept.
     */
    @Override
    public final void onError(String error) {
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        ToastUtils.showToast(error);
    }

    /**
     * 控制显示相应的Doctor
     *
     * @param doctors         医生列表
     * @param tipString       标签文字
     * @param responseCommand 区分是初始化医生列表，还是手动切换医生列表
     */
    private void renderDoctors(List<Doctor> doctors, String tipString, int responseCommand) {
        // 标签的文字
        tv_tip.setText(tipString);
        // 城市
        tv_city.setText(loginCity.getName());
        // A null or empty list shows the placeholder on the first render, or on a response after a
        // popup pick. Any other empty response keeps the current cards and only toasts. For
        // example, cityChangeState 0 with STATE_MANUAL makes the condition false, so the toast
        // appears. tv_tip and tv_city are updated in every case.
        if (doctors == null || doctors.size() == 0) {
            if (responseCommand == STATE_INIT || (cityChangeState == STATE_LOGIN && responseCommand == STATE_MANUAL)) {
                ll_doctors.removeAllViews();
                View f_tip = LayoutInflater.from(getActivity()).inflate(R.layout.f_layout_doctor_null, ll_doctors, false);
                ll_doctors.addView(f_tip);
            } else {
                ToastUtils.showToast(getString(R.string.error_no_more_doctors));
            }
        } else {
            // Removing the old cards first makes each non-empty render fully replace the list.
            ll_doctors.removeAllViews();
            for (final Doctor doctor : doctors) {
                View f_doctor_item = LayoutInflater.from(getActivity()).inflate(R.layout.f_layout_doctor_item, null);
                TextView tv_marker = (TextView) f_doctor_item.findViewById(R.id.tv_marker);
                LinearLayout ll_marker = (LinearLayout) f_doctor_item.findViewById(R.id.ll_marker);
                TextView tv_top_title = (TextView) f_doctor_item.findViewById(R.id.tv_top_title);
                ImageView doctorAvatar = (ImageView) f_doctor_item.findViewById(R.id.iv_avatar);
                TextView doctorName = (TextView) f_doctor_item.findViewById(R.id.tv_name);
                TextView doctorHospital = (TextView) f_doctor_item.findViewById(R.id.tv_hospital);
                TextView doctorTitle = (TextView) f_doctor_item.findViewById(R.id.tv_title);
                TextView doctorDepartment = (TextView) f_doctor_item.findViewById(R.id.tv_subject);
                TextView tv_marker_title = (TextView) f_doctor_item.findViewById(R.id.tv_marker_title);
                TextView doctorClinical = (TextView) f_doctor_item.findViewById(R.id.tv_clinical_year);
                LinearLayout ll_schedule = (LinearLayout) f_doctor_item.findViewById(R.id.ll_schedule);
                TextView tv_schedule_title = (TextView) f_doctor_item.findViewById(R.id.tv_schedule_title);
                TextView tv_real_price = (TextView) f_doctor_item.findViewById(R.id.tv_real_price);
                TextView tv_price = (TextView) f_doctor_item.findViewById(R.id.tv_price);
                TextView schedule1 = (TextView) f_doctor_item.findViewById(R.id.tv_schedule_content1);
                TextView schedule2 = (TextView) f_doctor_item.findViewById(R.id.tv_schedule_content2);
                LinearLayout ll_schedule_contents = (LinearLayout) f_doctor_item.findViewById(R.id.ll_schedule_contents);

                // The profile header is formatted with clinical years first and service count
                // second.
                tv_top_title.setText(String.format(getString(R.string.doctor_profile),doctor.getClinicalYear(),doctor.getServiceNumber()));

                // A missing or empty avatar is passed on as an empty string instead of null.
                ImageLoader.getInstance().displayImage(
                        ImageUrlHelper.getThumbnailUrl((StringUtils.isEmpty(doctor.getAvatar())) ? "" : doctor.getAvatar(), 80),
                        doctorAvatar, ImageOptionsFactory.getDefaultOptions());

                doctorName.setText(doctor.getName() == null ? "" : doctor.getName());   // 医生名称
                doctorHospital.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());   // 所属医院
                doctorTitle.setText(doctor.getHospitalGrade() == null ? "" : doctor.getHospitalGrade());  // 医院的等级
                // Department 0 and clinical year 0 are treated as unset and shown as empty text;
                // AppConfig2 turns any other department code into a name.
                doctorDepartment.setText(doctor.getDepartment() == 0 ? "" : AppConfig2.getDepartmentName(doctor.getDepartment()));  // 科室
                tv_marker_title.setText(doctor.getTitle() == null ? "" : doctor.getTitle());  // 专业抬头
                doctorClinical.setText(doctor.getClinicalYear() == 0 ? "" : doctor.getClinicalYear() + getString(R.string.unit_year));  // 从业年数

                // Marker 1 gets the distinguished label and background, and every other value,
                // including 0, gets the recommended style.
                tv_marker.setText(doctor.getMarker() == 1 ? getString(R.string.marker_distinguished) : getString(R.string.marker_recommended));
                ll_marker.setBackgroundResource(doctor.getMarker() == 1 ? R.drawable.shape_marker_distinguished : R.drawable.shape_marker_recommended);

                // Each card is freshly inflated, so visibility and styling set below never carry
                // over from another doctor. For example, price 80 with needPrice 100 shows both
                // amounts with the 100 struck through.
                if (doctor.getPrice() != null) {
                    // 1.优惠价存在，原价存在
                    tv_real_price.setText(String.format(getString(R.string._rmb), String.valueOf(StringUtils.formatPrice(doctor.getPrice().doubleValue()))));
                    if (doctor.getNeedPrice() != null) {
                        tv_price.setText(String.format(getString(R.string._rmb), String.valueOf(StringUtils.formatPrice(doctor.getNeedPrice().doubleValue()))));
                        // OR-ing keeps the existing paint flags and adds strike-through.
                        tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    } else {
                        // 2.优惠价存在，原价不存在
                        tv_price.setVisibility(View.GONE);
                    }
                } else {
                    tv_real_price.setVisibility(View.GONE);
                    if (doctor.getNeedPrice() != null) {
                        // 3.优惠价不存在，原价存在
                        tv_price.setText(String.format(getString(R.string._rmb), String.valueOf(StringUtils.formatPrice(doctor.getNeedPrice().doubleValue()))));
                        tv_price.setTextColor(getResources().getColor(R.color.color_f04000));
                        tv_price.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        // 4.优惠价不存在，原价不存在
                        tv_price.setVisibility(View.GONE);
                    }
                }

                ArrayList<LatestFaceToFaceDayScheduleModel> schedules = doctor.getLatestFaceToFaceDayScheduleTables();
                // A switch value of 0 hides the whole schedule area whatever the list holds.
                // Otherwise the area shows an empty-schedule prompt, one slot, or the first two
                // slots. A list of three shows only entries 0 and 1.
                if (doctor.getFaceToFacePlusSwitch() == 0) {
                    tv_schedule_title.setVisibility(View.GONE);
                    ll_schedule.setVisibility(View.GONE);
                } else {
                    if (schedules == null || schedules.size() == 0) {
                        // 5.无排班信息
                        tv_schedule_title.setVisibility(View.VISIBLE);
                        ll_schedule.setVisibility(View.VISIBLE);
                        schedule1.setText("暂无可预约时间，点击查看订阅");
                        schedule2.setVisibility(View.GONE);
                        ll_schedule_contents.setVisibility(View.GONE);
                    } else {
                        if (schedules.size() == 1) {
                            tv_schedule_title.setVisibility(View.VISIBLE);
                            ll_schedule.setVisibility(View.VISIBLE);
                            ll_schedule_contents.setVisibility(View.VISIBLE);
                            // 6.一条排班信息
                            schedule2.setVisibility(View.GONE);
                            schedule1.setText(formatScheduleText(schedules.get(0)));
                        } else {
                            // 7.二条排班信息
                            tv_schedule_title.setVisibility(View.VISIBLE);
                            ll_schedule.setVisibility(View.VISIBLE);
                            ll_schedule_contents.setVisibility(View.VISIBLE);
                            schedule2.setVisibility(View.VISIBLE);
                            schedule1.setText(formatScheduleText(schedules.get(0)));
                            schedule2.setText(formatScheduleText(schedules.get(1)));
                        }
                    }
                }

                // Each listener captures its own final doctor, so tapping a card submits that
                // card's doctor id.
                f_doctor_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.selectDoctor(getActivity(), ((WaitingRoomActivity) getActivity()).pubOrderId, doctor.getId());
                    }
                });
                ll_doctors.addView(f_doctor_item);
            }
            // add footer
            View f_footer = LayoutInflater.from(getActivity()).inflate(R.layout.f_layout_doctor_continue, ll_doctors, false);
            LinearLayout ll_doctor_item_footer = (LinearLayout) f_footer.findViewById(R.id.ll_item_footer);
            ll_doctor_item_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WaitingRoomActivity) getActivity()).reloadPubOrder();
                }
            });
            ll_doctors.addView(f_footer);
        }
    }
}
