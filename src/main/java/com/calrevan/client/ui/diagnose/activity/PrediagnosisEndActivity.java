/*
 * Shows the final state of a finished pre-consultation order and the actions still open on it.
 * onCreate reads the order id from the intent and asks PrediagnosisEndPresenter for a
 * PrediagnosisEndInfo, and the presenter reports back through onLoadStart, onLoadSuccess or
 * onLoadFailed. On success, showEndInfo hides every optional section and then shows either the
 * doctor path (triage department above 0) or the customer-service path. Both paths end with the
 * evaluation state and the check-project list. showEndInfo stores endInfo, diagnoseInfo and doctor
 * in fields that the click handlers, onActivityResult and startNewOrder read later, so those
 * handlers rely on a load having already succeeded.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevan.client.R;
import com.calrevan.client.adapter.PrediagnosisEndAiDingAdapter;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.dialog.DialogClickListener;
import com.calrevan.client.coreflow.message.OrderDoctorConfirmMessage;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.http.ApiClient;
import com.calrevan.client.http.ImageUrlUtils;
import com.calrevan.client.entity.AiDingEntranceRequestParameter;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.entity.IBabyCheckProject;
import com.calrevan.client.entity.PrediagnosisEndInfo;
import com.calrevan.client.ui.diagnose.presenter.AiDingEntrancePresenter;
import com.calrevan.client.ui.diagnose.presenter.PrediagnosisEndPresenter;
import com.calrevan.client.ui.diagnose.presenter.impl.AiDingEntrancePresenterImpl;
import com.calrevan.client.ui.diagnose.presenter.impl.PrediagnosisEndPresenterImpl;
import com.calrevan.client.ui.diagnose.view.AiDingEntranceView;
import com.calrevan.client.ui.diagnose.view.PrediagnosisEndView;
import com.calrevan.client.ui.diagnose.view.TalkOrderView;
import com.calrevan.client.ui.forum.activity.GoHealthyActivity;
import com.calrevan.client.ui.forum.activity.IbabyWebViewActivity;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.manager.DoctorCallManager;
import com.calrevan.client.ui.manager.RequestCallback;
import com.calrevan.client.ui.me.activity.RefundDetailActivity;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

/**
 * 预问诊结束后展示的页面
 */
public class PrediagnosisEndActivity extends SwipeBackActivity implements View.OnClickListener , AdapterView.OnItemClickListener, AiDingEntranceView, TalkOrderView, PrediagnosisEndView {

    /**
     * These fields are package-visible because the companion ViewBinder writes them directly. They
     * are null until ButterKnife.bind in onCreate and null again after onDestroy.
     */
    @Bind(R.id.leftBtn)RelativeLayout leftBtn; // 左按钮
    @Bind(R.id.left_text)TextView left_text;
    @Bind(R.id.right_layout)RelativeLayout right_layout;
    @Bind(R.id.right_text)TextView right_text;
    @Bind(R.id.tvHeadTitle)TextView tvHeadTitle; // 头部标题

    @Bind(R.id.rl_content)LinearLayout rl_content; // 内容区域
    @Bind(R.id.lv_more_tool)ListView lv_more_tool;// 展示智能硬件集合 ai订集合
    @Bind(R.id.listviewStatusView)ListviewStatusView listviewStatusView;// 加载状态

    @Bind(R.id.ll_refund)LinearLayout ll_refund;// 退款状态区域
    @Bind(R.id.iv_refund_status)ImageView iv_refund_status;// 退款 状态区域的图标
    @Bind(R.id.tv_refund_status)TextView tv_refund_status;// 退款状态
    @Bind(R.id.tv_refund_status_content)TextView tv_refund_status_content; // 退款状态说明

    @Bind(R.id.ll_doctor_info)LinearLayout ll_doctor_info;// 医生头像布局
    @Bind(R.id.iv_doctor_portrait)ImageView iv_doctor_portrait;//医生头像
    @Bind(R.id.iv_play_btn)ImageView iv_play_btn;// 问诊的播放按钮
    @Bind(R.id.tv_city)TextView tv_city; // 地区名称
    @Bind(R.id.iv_location_mark)ImageView iv_location_mark;// 地区标识
    @Bind(R.id.tv_hospital)TextView tv_hospital; // 医院名称
    @Bind(R.id.tv_face_to_face_btn)TextView tv_face_to_face_btn;// 线下诊疗的预览按钮
    @Bind(R.id.tv_doctor_title)TextView tv_doctor_title;// 医生头衔
    @Bind(R.id.tv_doctor_name)TextView tv_doctor_name;// 医生姓名
    @Bind(R.id.iv_doctor_department)ImageView iv_doctor_department;// 医生科室头像

    @Bind(R.id.ll_proposal)LinearLayout ll_proposal;// 核心建议区域
    @Bind(R.id.ll_title) LinearLayout ll_title;// 标题，包含订单号和问诊用时
    @Bind(R.id.tv_suggest_number)TextView tv_suggest_number; // 订单号
    @Bind(R.id.tv_all_time)TextView tv_all_time;// 问诊总共花费的时间
    @Bind(R.id.rl_result)RelativeLayout rl_result;// 诊断结果布局
    @Bind(R.id.diagnosis_result_content)TextView diagnosis_result_content;// 诊断结果
    @Bind(R.id.rl_advide)RelativeLayout rl_advide;// 建议布局
    @Bind(R.id.diagnosis_advice_content)TextView diagnosis_advice_content;// 建议内容

    @Bind(R.id.ll_customer_service_change)LinearLayout ll_customer_service_change;// 客服更改后的提示区域
    @Bind(R.id.tv_customer_service_change)TextView tv_customer_service_change;// 客服更改提示内容
    @Bind(R.id.tv_talk_head)TextView tv_talk_head; // 再看预问诊开头显示的提示

    @Bind(R.id.ll_check_talk)RelativeLayout ll_check_talk; // 查看对话记录布局
    @Bind(R.id.ll_not_evaluate)LinearLayout ll_not_evaluate;// 未评价的状态

    @Bind(R.id.btn_go_evaluate)Button btn_go_evaluate; // 去评价

    @Bind(R.id.ll_have_evaluate)LinearLayout ll_have_evaluate;// 已评价的状态
    @Bind(R.id.iv_evaluate_type)ImageView iv_evaluate_type;// 差评/好评图标
    @Bind(R.id.tv_evaluate_type)TextView tv_evaluate_type;// 差评/好评
    @Bind(R.id.tv_evaluate_content)TextView tv_evaluate_content;// 用户评价的具体内容

    /**
     * Heading above the check-project list. It is shown only when addCheckProjects finds at least
     * one project.
     */
    @Bind(R.id.tv_more_tool_title)TextView tv_more_tool_title;

    @Bind(R.id.ll_diagnosis_bottom_btn)LinearLayout ll_diagnosis_bottom_btn;// 诊断的底部按钮
    @Bind(R.id.tv_diagnosis_referral)TextView tv_diagnosis_referral;// 申请退款
    @Bind(R.id.tv_diagnosis_change_doctor)TextView tv_diagnosis_change_doctor;// 更换医生

    @Bind(R.id.ll_named_diagnosis_bottom_btn)LinearLayout ll_named_diagnosis_bottom_btn;// 指定医生诊断的底部按钮
    @Bind(R.id.tv_named_referral) TextView tv_named_referral;// 申请退款

    @Bind(R.id.ll_customer_service_bottom_btn) LinearLayout ll_customer_service_bottom_btn;// 客服的底部按钮
    @Bind(R.id.tv_check_new_predianosis) TextView tv_check_new_predianosis;// 继续预问诊

    /** 逻辑处理相关**/
    DiagnoseInfo diagnoseInfo;// 预问诊订单信息
    /**
     * Read from the "orderId" extra, and left at 0 when the intent has no extras. It is sent to
     * loadEndInfo and also printed in the order-number label.
     */
    private long orderId; // 订单id
    private Doctor doctor;// 医生信息
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    private View headerView; // 展示的header试图
    private PrediagnosisEndPresenter presenter;// 请求服务端接口
    private AiDingEntrancePresenter clickPresenter;// 智能硬件点击之后的统计
    private PrediagnosisEndInfo endInfo; // 预问诊结束状态的
    /**
     * Keyed by the doctor's department number to pick the department icon. It is fetched from
     * AppConfig2 again each time the doctor block is rendered.
     */
    private Map<Integer, String> departmentImageUrls;
    /**
     * Copied from the order's new refund mark. Only the value 1 shows the refunded label in the
     * title bar.
     */
    private int refundMark;// 退款标识
    /**
     * Handed to the adapter in onCreate and later refilled in place, never reassigned.
     */
    private ArrayList<IBabyCheckProject> checkProjects = new ArrayList<>();// 智能硬件的集合
    private PrediagnosisEndAiDingAdapter aiDingAdapter; // 智能硬件的展示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.predianosis_end_activity_layout);
        setActionBarLayout(R.layout.kanke_action_bar_layout);
        // ButterKnife looks the views up in the content already set, so this call has to follow
        // setContentView. Moved earlier, the required lookups would fail.
        ButterKnife.bind(this);
        {
            headerView =  LayoutInflater.from(this).inflate(R.layout.aiding_headerview_layout, null);
            aiDingAdapter = new PrediagnosisEndAiDingAdapter(checkProjects);
            // The header is added before setAdapter, which older ListView versions require, and it
            // is marked not selectable. It takes position 0, which is why onItemClick subtracts
            // one.
            lv_more_tool.addHeaderView(headerView, null, false);
            lv_more_tool.setAdapter(aiDingAdapter);
            lv_more_tool.setOnItemClickListener(this);
        }
        presenter = new PrediagnosisEndPresenterImpl(this);
        clickPresenter = new AiDingEntrancePresenterImpl(this);
        // 解析页面传来的数据
        Intent intent = getIntent();
        // Without extras, orderId keeps its default 0 and the load still runs with that id.
        if(intent != null && intent.getExtras() != null){
            orderId = intent.getExtras().getLong("orderId");
        }
        left_text.setText(getString(R.string.yiwenzhenjeshu));

        // Every listener set below is this activity's onClick, which dispatches on the view id.
        leftBtn.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        ll_check_talk.setOnClickListener(this);
        tv_customer_service_change.setOnClickListener(this);
        btn_go_evaluate.setOnClickListener(this);
        tv_diagnosis_referral.setOnClickListener(this);
        tv_diagnosis_change_doctor.setOnClickListener(this);
        tv_named_referral.setOnClickListener(this);
        tv_check_new_predianosis.setOnClickListener(this);
        ll_refund.setOnClickListener(this);

        loadData();
    }

    /**
     * 加载数据
     */
    final void loadData(){
        // The loading state is shown first so the content area stays hidden while the presenter
        // works. The result arrives through onLoadSuccess or onLoadFailed.
        showLoadingState();
        presenter.loadEndInfo(this, orderId);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.leftBtn: // 返回按钮
                finish();
                break;
            case R.id.right_layout: // 查看退款
                // Guarded because endInfo stays null until the first successful load. The refund
                // detail page receives the order id, with fromType and type both set to 1.
                if(endInfo != null && endInfo.prediagnosisOrder != null){
                    Intent intent = new Intent(PrediagnosisEndActivity.this, RefundDetailActivity.class);
                    FindDetailBean detailBean = new FindDetailBean();
                    detailBean.fromType = 1;
                    detailBean.orderId = endInfo.prediagnosisOrder.getId();
                    detailBean.type = 1;
                    intent.putExtra("intent_data", detailBean);
                    startActivity(intent);
                }
                break;
            case R.id.ll_check_talk: // 查看对话记录
                // diagnoseInfo is passed as it stands, and it is null if no load has finished yet.
                // not_show_evaluate is always sent as true from here.
                Intent talkRecardIntent = new Intent(PrediagnosisEndActivity.this, TalkActivity.class);
                talkRecardIntent.putExtra("diagnoseInfo", diagnoseInfo);
                talkRecardIntent.putExtra("not_show_evaluate", true);
                startActivity(talkRecardIntent);
                break;
            case R.id.btn_go_evaluate: // 去评价
                Intent evaluateIntent = new Intent(PrediagnosisEndActivity.this, PrediagnosisEvaluateActivity.class);
                evaluateIntent.putExtra("diagnoseInfo", diagnoseInfo);
                evaluateIntent.putExtra("createType", 2);
                // Request code 1 is the value onActivityResult checks before refreshing the
                // evaluation section.
                startActivityForResult(evaluateIntent, 1);
                break;
            case R.id.tv_check_new_predianosis: // 继续预问诊
                // The chat opens only when there is a non-null prompt and a referral order id
                // above 0. The id is sent as a decimal string, so 1234 becomes "1234".
                if(endInfo.prompt != null && endInfo.referralOrderId > 0L){
                    Intent continuePrediagnosis = new Intent(PrediagnosisEndActivity.this, TalkActivity.class);
                    continuePrediagnosis.setAction("com.calrevan.client.ui.TALK");
                    continuePrediagnosis.putExtra("NOTIFICATION_DATA", endInfo.referralOrderId + "");
                    startActivity(continuePrediagnosis);
                }
                break;
            case R.id.tv_diagnosis_referral:
                // Sends the same refund request as the named-doctor button below; both use the
                // order's did.
                showRefundRequest(diagnoseInfo.getDid());
                break;
            case R.id.tv_diagnosis_change_doctor: // 更换医生
                CommonDialogBuilder dialogBuilder = new CommonDialogBuilder();
                String sureText = getString(R.string.tuoubuxiangkan);
                dialogBuilder.showDialog(this, getString(R.string.huanyigebangmang), sureText, getString(R.string.quxiao),
                        getString(R.string.queding), new DialogClickListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void sure() {
                        // EmptyOrder is written as the order type into the "order" preference
                        // store before TellPatientConditionActivity is started.
                        PreferenceStore preferenceStore = new PreferenceStore(PrediagnosisEndActivity.this, "order");
                        preferenceStore.put("orderType", OrderType.EmptyOrder.getOrderType());
                        Intent intent = new Intent(PrediagnosisEndActivity.this, TellPatientConditionActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_named_referral: // 申请退款
                showRefundRequest(diagnoseInfo.getDid());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the evaluation page's result (request code 1) with RESULT_OK is handled. Any other
        // result leaves the page as it was.
        if(requestCode == 1 && resultCode == RESULT_OK){ // 直接跳转评价页面，成功之后更新最新状态
            if(data != null){
                // The current star count is the fallback, so a result without evaluate_result
                // keeps the old rating.
                int evaluatetype = data.getIntExtra("evaluate_result", endInfo.prediagnosisOrder.getUserRemarkStar());
                endInfo.prediagnosisOrder.setUserRemarkStar(evaluatetype);
                String evaluateContent = data.getStringExtra("evaluate_result_content");
                // An empty returned text keeps the earlier evaluation text rather than clearing
                // it.
                if(!TextUtils.isEmpty(evaluateContent)){
                    endInfo.prediagnosisOrder.setUserEvaluation(evaluateContent);
                }
                // Re-renders the whole page from the updated endInfo. Because showEndInfo hides
                // every section first, the evaluated state replaces the not-evaluated one instead
                // of appearing beside it.
                showEndInfo(endInfo);
            }
        }
    }

    /**
     * 显示加载状态
     */
    private void showLoadingState(){
        rl_content.setVisibility(View.GONE);
        listviewStatusView.setVisibility(View.VISIBLE);
        listviewStatusView.showLoading("");
    }

    /**
     * 显示预问诊结束信息
     * @param endInfo 预问诊结束信息
     */
    private void showEndInfo(PrediagnosisEndInfo endInfo){
        // A null result leaves the current fields and views untouched.
        if(endInfo  != null){
            this.endInfo = endInfo;
            diagnoseInfo = endInfo.prediagnosisOrder;
            if(diagnoseInfo != null){
                doctor = diagnoseInfo.getDoctor();
            }
            if(doctor != null){
                // The doctor's name is copied into the order object, which is later passed to the
                // chat and evaluation pages.
                diagnoseInfo.setDoctorName(doctor.getName());
            }
            // Every optional section is hidden first so that a repeat call, such as the one from
            // onActivityResult, starts from a blank state. The branches below only turn sections
            // on.
            ll_refund.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the title bar's right slot taking up space when no
            // refund label is shown.
            right_layout.setVisibility(View.INVISIBLE);
            ll_doctor_info.setVisibility(View.GONE);
            iv_play_btn.setVisibility(View.GONE);
            tv_face_to_face_btn.setVisibility(View.GONE);
            ll_proposal.setVisibility(View.GONE);
            ll_customer_service_change.setVisibility(View.GONE);
            ll_check_talk.setVisibility(View.GONE);
            ll_not_evaluate.setVisibility(View.GONE);
            ll_have_evaluate.setVisibility(View.GONE);
            tv_more_tool_title.setVisibility(View.GONE);
            ll_diagnosis_bottom_btn.setVisibility(View.GONE);
            ll_named_diagnosis_bottom_btn.setVisibility(View.GONE);
            ll_customer_service_bottom_btn.setVisibility(View.GONE);

            // 显示退款
            if(diagnoseInfo != null && diagnoseInfo.getIsHaveRefund() == 1){
                // Reached only when isHaveRefund is 1. The refunded label additionally needs
                // newRefundMark to be 1; any other combination leaves the right slot hidden.
                refundMark = diagnoseInfo.getNewRefundMark();
                if(refundMark == 1){
                    right_layout.setVisibility(View.VISIBLE);
                    right_text.setText(getString(R.string.yituikuan));
                }
            }

            // 展示医生头像信息
            if(doctor != null){
                ll_doctor_info.setVisibility(View.VISIBLE);

                imageLoader = ImageLoader.getInstance();
                imageOptions = ImageOptionsFactory.getOptions();
                departmentImageUrls = AppConfig2.getInstance().getDepartmentImageUrls();
                // 医生头像
                if(!TextUtils.isEmpty(doctor.getAvatar())){
                    imageLoader.displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80),iv_doctor_portrait, imageOptions);
                }else{
                    iv_doctor_portrait.setImageResource(R.drawable.icon_doctor_avatar_normal);
                }
                tv_doctor_name.setText(doctor.getName());
                // 根据分诊科室
                if(diagnoseInfo.getTriageDepartment() > 0){
                    // A triage department above 0 shows the hospital, title, city and department
                    // icon, and uses common_font_color for the name. Otherwise those views are
                    // hidden and the name uses common_font_color_black.
                    tv_hospital.setVisibility(View.VISIBLE);
                    tv_doctor_title.setVisibility(View.VISIBLE);
                    iv_doctor_department.setVisibility(View.VISIBLE);
                    tv_city.setVisibility(View.VISIBLE);
                    iv_location_mark.setVisibility(View.VISIBLE);
                    tv_doctor_name.setTextColor(getResources().getColor(R.color.common_font_color));
                }else{
                    tv_hospital.setVisibility(View.GONE);
                    tv_doctor_title.setVisibility(View.GONE);
                    iv_doctor_department.setVisibility(View.GONE);
                    tv_city.setVisibility(View.GONE);
                    iv_location_mark.setVisibility(View.GONE);
                    tv_doctor_name.setTextColor(getResources().getColor(R.color.common_font_color_black));
                }
                if(departmentImageUrls != null && departmentImageUrls.size() > 0){
                    // The map is keyed by Integer, so the department number is boxed for the
                    // lookup. A department with no entry passes a null URL to the loader.
                    ImageLoader.getInstance().displayImage(departmentImageUrls.get(doctor.getDepartment()), iv_doctor_department);
                }
                // A null title, hospital or city is shown as an empty string.
                tv_doctor_title.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
                tv_hospital.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
                tv_city.setText(doctor.getCityStr() == null ? "" : doctor.getCityStr());
            }
            if(diagnoseInfo != null){
                // The same triage test picks the title and the branch. Above 0, the suggestion
                // section is shown with the named-doctor buttons when appoint type is not 0, and
                // with the plain diagnosis buttons otherwise.
                if(diagnoseInfo.getTriageDepartment() > 0){
                    tvHeadTitle.setText(getString(R.string.yixiaoshuchengjie));
                    if(diagnoseInfo.getAppointType() != 0){ // 指定医生
                        ll_named_diagnosis_bottom_btn.setVisibility(View.VISIBLE);
                        showDoctorSuggestion();
                    }else{
                        ll_diagnosis_bottom_btn.setVisibility(View.VISIBLE);
                        showDoctorSuggestion();
                    }
                }else{ // 客服提示
                    tvHeadTitle.setText(getString(R.string.yijieshuzixun));
                    ll_check_talk.setVisibility(View.VISIBLE);
                    // With no prompt, the change notice and customer-service buttons stay hidden
                    // and the talk header text is shown. With a prompt, both are shown. An empty
                    // prompt keeps whatever text the notice view already had.
                    if(endInfo.prompt == null){ // 没有提示
                        ll_customer_service_change.setVisibility(View.GONE);
                        tv_talk_head.setVisibility(View.VISIBLE);
                        ll_customer_service_bottom_btn.setVisibility(View.GONE);
                    }else{ // 有提示
                        ll_customer_service_change.setVisibility(View.VISIBLE);
                        String  content = endInfo.prompt;
                        if(!TextUtils.isEmpty(content)){
                            tv_customer_service_change.setText(content);
                        }
                        ll_customer_service_bottom_btn.setVisibility(View.VISIBLE);
                    }
                    // The customer-service branch never reaches showDoctorSuggestion, which makes
                    // these two calls on the doctor path, so it makes them here itself.
                    showEvaluateState();
                    addCheckProjects();
                }
            }
        }
    }

    /**
     * 显示智能硬件列表
     */
    private void addCheckProjects(){
        ArrayList<IBabyCheckProject> checkProjectArrayList =  endInfo.iBabyCheckProjects;
        // A null or empty list leaves the title hidden and the adapter's current items unchanged.
        if(checkProjectArrayList != null && checkProjectArrayList.size() > 0){
            tv_more_tool_title.setVisibility(View.VISIBLE);
            // The list given to the adapter is cleared and refilled rather than replaced, and then
            // the adapter is told to redraw.
            checkProjects.clear();
            checkProjects.addAll(checkProjectArrayList);
            aiDingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示医生的诊断建议
     */
    private void showDoctorSuggestion(){
        ll_proposal.setVisibility(View.VISIBLE);
        ll_check_talk.setVisibility(View.VISIBLE);
        // Without a doctor suggestion message the suggestion area is hidden again, while the talk
        // link stays visible.
        if(endInfo.doctorSuggestionMessage != null){
            OrderDoctorConfirmMessage orderDoctorConfirmMessage = endInfo.doctorSuggestionMessage.orderDoctorConfirmMsg;
            String advice = orderDoctorConfirmMessage.getDoctorAdvice();
            if(!TextUtils.isEmpty(advice)){
                diagnosis_advice_content.setText(advice); // 诊断内容
                rl_advide.setVisibility(View.VISIBLE);
            }else{
                rl_advide.setVisibility(View.GONE);
            }
            StringBuilder builder = new StringBuilder();
            // Symptoms are joined with "、" between items, so ["cough","fever"] becomes
            // "cough、fever". A null or empty list shows "无" instead.
            ArrayList<String> diseases = (ArrayList)orderDoctorConfirmMessage.getSymptoms();
            if(diseases != null && diseases.size() > 0){
                for(int i = 0; i < diseases.size(); i ++){
                    if(i < diseases.size() - 1){
                        builder.append(diseases.get(i) + "、");
                    }else{
                        builder.append(diseases.get(i));
                    }
                }
                diagnosis_result_content.setText(builder.toString());
            }else{
                diagnosis_result_content.setText("无");
            }
            // A non-null total-times value only acts as a switch. The duration shown is computed
            // from end time minus begin time in milliseconds, and the order number is orderId from
            // the intent with a YZ prefix.
            if(orderDoctorConfirmMessage.getTotalTimes() != null){ // 代表着有时间
                tv_suggest_number.setText("订单号：" + "YZ" + orderId);
                long  time = orderDoctorConfirmMessage.getEndTime() - orderDoctorConfirmMessage.getBeginTime();
                // 毫秒 除以 1000
                long secondTime = time/1000; // 秒
                // Each range keeps one or two units and drops the rest through integer division.
                // 90,000 ms is 90 s and shows as 1 minute. 5,400,000 ms is 5,400 s and shows as 1
                // hour 30 minutes. 7,200 s gives 0 minutes, which becomes an empty string, so only
                // 2 hours is printed.
                if(secondTime < 60){ // 秒
                    showElapsedTime("", "", "",secondTime + "");
                }else if(secondTime < 3600){// 分钟
                    showElapsedTime("", "", secondTime/60 + "","");
                }else if(secondTime < 24 * 3600){ // 小时
                    long hourTime = secondTime/3600;
                    long minTime = (secondTime - hourTime * 3600)/60;
                    String minStr = minTime == 0 ? "" : minTime + "";
                    showElapsedTime("", hourTime + "", minStr,"");
                }else{ // 天数
                    // From one day upward only whole days are shown: 90,000 s gives 1 day, and the
                    // remaining hours are dropped.
                    showElapsedTime(secondTime/(24 * 3600) + "","", "","");
                }
                ll_title.setVisibility(View.VISIBLE);
            }else{
                ll_title.setVisibility(View.GONE);
            }
        }else{
            ll_proposal.setVisibility(View.GONE);
        }
        showEvaluateState();
        addCheckProjects();
    }

    /**
     * 展示花费时间
     * @param day 时间为天
     * @param hour 时间为小时
     * @param min 时间为分钟
     * @param seconds 时间为秒
     */
    private void showElapsedTime(String day, String hour, String min, String seconds){
        // tv_all_time is reset to the head text and each part is appended after it. Null or empty parts are
        // skipped, so passing one non-empty part prints only that unit.
        String head = getString(R.string.danxina);
        tv_all_time.setText(head + " ");
        if(day != null && !day.equals("")){
            // Only the number is wrapped in a color span. The unit text appended after it keeps
            // the view's default color.
            SpannableString spannableString = new SpannableString(day);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_font_color )),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_all_time.append(spannableString);
            tv_all_time.append(" 天 ");
        }
        if(hour != null && !hour.equals("")){
            SpannableString spannableString = new SpannableString(hour);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_font_color )),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_all_time.append(spannableString);
            tv_all_time.append(" 小时 ");
        }
        if(min != null && !min.equals("")){
            SpannableString spannableString = new SpannableString(min);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_font_color )),
                0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_all_time.append(spannableString);
            tv_all_time.append(" 分钟");
        }
        if(seconds != null && !seconds.equals("")){
            SpannableString spannableString = new SpannableString(seconds);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_font_color )),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_all_time.append(spannableString);
            tv_all_time.append(" 秒");
        }
    }

    /**
     * 展示评价状态
     */
    private void showEvaluateState(){
        // The star count picks the state: 0 or less is not evaluated, 1 to 2 is a bad review and 3
        // to 5 a good one. Above 5 no branch matches, so both areas stay hidden as showEndInfo
        // left them.
        int evaluatetype = endInfo.prediagnosisOrder.getUserRemarkStar(); // 不大于 0 为未评价
        if(evaluatetype <= 0){
            ll_not_evaluate.setVisibility(View.VISIBLE);
        }else if(evaluatetype < 3){ // 差评
            ll_have_evaluate.setVisibility(View.VISIBLE);
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable
            // with the same drawable.
            if(Build.VERSION.SDK_INT < 16){
                iv_evaluate_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_diagnose_end_difference));
            }else{
                iv_evaluate_type.setBackground(getResources().getDrawable(R.drawable.ic_diagnose_end_difference));
            }
            tv_evaluate_type.setTextColor(getResources().getColor(R.color.bad_eva));
            tv_evaluate_type.setText(getString(R.string.chaping));
            // The written text is shown only when it is non-empty; the rating alone is enough to
            // show the evaluated area.
            if(!TextUtils.isEmpty(endInfo.prediagnosisOrder.getUserEvaluation())){
                tv_evaluate_content.setVisibility(View.VISIBLE);
                tv_evaluate_content.setText(endInfo.prediagnosisOrder.getUserEvaluation());
            }else{
                tv_evaluate_content.setVisibility(View.GONE);
            }
        }else if(evaluatetype <= 5){ // 好评
            ll_have_evaluate.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT < 16){
                iv_evaluate_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_diagnose_end_praise));
            }else{
                iv_evaluate_type.setBackground(getResources().getDrawable(R.drawable.ic_diagnose_end_praise));
            }
            tv_evaluate_type.setTextColor(getResources().getColor(R.color.common_font_color));
            tv_evaluate_type.setText(getString(R.string.haoping));
            if(!TextUtils.isEmpty(endInfo.prediagnosisOrder.getUserEvaluation())){
                tv_evaluate_content.setVisibility(View.VISIBLE);
                tv_evaluate_content.setText(endInfo.prediagnosisOrder.getUserEvaluation());
            }else{
                tv_evaluate_content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls every bound view. Requests tied to this activity are then cancelled through
        // ApiClient.
        ButterKnife.unbind(this);
        ApiClient.cancelRequests(this);
    }

    @Override
    public final void onLoadStart() {
        showLoadingState();
    }

    @Override
    public final void onLoadSuccess(PrediagnosisEndInfo endInfo) {
        // The content is revealed before rendering. A null endInfo leaves the content area showing
        // whatever state it already had.
        rl_content.setVisibility(View.VISIBLE);
        listviewStatusView.setVisibility(View.GONE);
        showEndInfo(endInfo);
    }

    @Override
    public final void onLoadFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        rl_content.setVisibility(View.GONE);
        listviewStatusView.setVisibility(View.VISIBLE);
        // The retry action calls loadData again, which restores the loading state and repeats the
        // request with the same orderId.
        listviewStatusView.showRetry(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header is not selectable, so positions that reach here start at 1: position 1 maps
        // to the first project at index 0.
        if(checkProjects != null && checkProjects.size() > 0){
            IBabyCheckProject checkProject =  checkProjects.get(position - 1);
            if(checkProject != null){
                AiDingEntranceRequestParameter parameter = new AiDingEntranceRequestParameter();
                parameter.ibabyCheckProjectId = checkProject.id;
                parameter.clickType = 2;
                parameter.type = checkProject.type;
                // The click is reported with clickType 2 and the project's type before any
                // navigation, even when the project has no URL.
                clickPresenter.reportClick(parameter);
                if(checkProject != null){
                    if(checkProject.url == null || checkProject.url.equals("")){
                        // A duration of 1 is the value of Toast.LENGTH_LONG.
                        Toast.makeText(PrediagnosisEndActivity.this,
                                getString(R.string.womenzhengzaijiazaishuju), 1).show();
                    }else{
                        Intent intent;
                        // Type 2 projects open IbabyWebViewActivity and every other type opens
                        // GoHealthyActivity. Both receive the URL, after ApiClient.buildUrl, under
                        // url_key.
                        if (checkProject.type == 2) {
                            intent = new Intent(PrediagnosisEndActivity.this, IbabyWebViewActivity.class);
                        } else {
                            intent = new Intent(PrediagnosisEndActivity.this, GoHealthyActivity.class);
                        }
                        intent.putExtra("url_key", ApiClient
                                .buildUrl(checkProject.url));
                        startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * 申请退款
     */
    private void showRefundRequest(int did) {
        // The loading dialog is shown before the request and dismissed in the callback whatever
        // the outcome.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(getString(R.string.querenquxiao));
        DoctorCallManager callManager = DoctorCallManager.getInstance();
        // A fresh listener is set on the shared manager before each request is sent.
        callManager.setListener(new RequestCallback() {
            @Override
            public void onFinish(boolean success) {
                loadingDialog.dismiss();
                // On success the page reports RESULT_OK to its caller and closes. On failure only
                // the dialog is dismissed and the page stays open.
                if (success) {
                    Toast.makeText(PrediagnosisEndActivity.this, getString(R.string.yitijiaoshenqingqingdengdai) + "", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        callManager.sendRequest(this, did);
    }

    public final void startNewOrder(String string) {
        // Any TalkActivity still in the activity stack is finished first, whatever order type is
        // passed.
        ActivityStack.finishActivity(TalkActivity.class);

        // Only EmptyOrder and EmptyAppointOrder open a new page; any other string only finishes
        // TalkActivity. Each of the two records its type in the "order" preference store before
        // starting TellPatientConditionActivity.
        if (string.equals(OrderType.EmptyOrder.getOrderType())) {
            PreferenceStore preferenceStore = new PreferenceStore(this, "order");
            preferenceStore.put("orderType", OrderType.EmptyOrder.getOrderType());

            Intent intent = new Intent(this, TellPatientConditionActivity.class);
            startActivity(intent);
        } else if (string.equals(OrderType.EmptyAppointOrder.getOrderType())) {
            PreferenceStore preferenceStore = new PreferenceStore(this, "order");
            preferenceStore.put("orderType", OrderType.EmptyAppointOrder.getOrderType());

            Intent intent = new Intent(this, TellPatientConditionActivity.class);
            // For an appointed order, the loaded diagnoseInfo is marked with extInt1 2 and passed
            // under the order type's own string as the key, with reviewBackType 2. It therefore
            // needs a finished load.
            diagnoseInfo.setExtInt1(2);
            intent.putExtra("reviewBackType", 2);
            intent.putExtra(OrderType.EmptyAppointOrder.getOrderType(), diagnoseInfo);
            startActivity(intent);
        }
    }

    /**
     * The entrance callbacks only show and hide the progress dialog; a failure also shows the
     * returned message in a toast.
     */
    @Override
    public final void onEntranceRequestStart() {
        showProgressDialog();
    }

    @Override
    public final void onEntranceRequestSuccess() {
        dismissProgressDialog();
    }

    @Override
    public final void onEntranceRequestFailed(String string) {
        dismissProgressDialog();
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTalkOrderStart() {
        showProgressDialog();
    }

    @Override
    public final void onTalkOrderFailed(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
        dismissProgressDialog();
    }

    /**
     * The loaded order is the parameter, which shadows the field. It is passed in a Bundle to
     * TalkActivity, and the diagnoseInfo field is not updated.
     */
    @Override
    public final void onTalkOrderLoaded(DiagnoseInfo diagnoseInfo) {
        dismissProgressDialog();

        Intent intent = new Intent(this, TalkActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("diagnoseInfo", diagnoseInfo);
        intent.putExtras(b);
        startActivity(intent);
    }

}
