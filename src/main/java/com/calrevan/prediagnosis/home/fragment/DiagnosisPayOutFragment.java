/*
 * Shows a prediagnosis order whose payment did not go through, from the "id" and serialized
 * DiagnosisPayResp "data" passed in the fragment arguments. onCreate reads those arguments, and
 * onCreateView then binds the views, many of them fields inherited from BaseDiagnisisPayFragment.
 * It picks a status title and text from the server's pay messages by pay status, and shows either
 * the ordered service item or the doctor with matching bottom buttons. requestRediagnosis sets the
 * order-source fields on the AppConstants singleton and asks the shared AppointChecker to check
 * the doctor, with a PayOutRequestCallback that holds the progress dialog. startPreDiagnosisPay
 * copies this consultation's media into the message directory and opens PreDiagnosisPayActivity
 * for the same doctor.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.FilePaths;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.TellPatientConditionProgress;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.AppointChecker;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class DiagnosisPayOutFragment extends BaseDiagnisisPayFragment {

    /**
     * Shared AppointChecker instance, assigned in onCreateView; requestRediagnosis replaces its
     * callback on each call and onDestroy clears its listener.
     */
    private AppointChecker payManager;
    private Button freeButton;
    private TextView resultText;
    private TextView needPriceText;
    private LinearLayout doctorInfoBar;
    private TextView serviceNameText;
    private Button rediagnosisButton;
    private LinearLayout bottomButtonGroup;
    private TextView statusText;
    private TextView statusTitleText;

    /**
     * Static and given the fragment, so it reads the fragment's payResp, diagnoseId and messages;
     * the order's doctor must be non-null or the first getter throws NullPointerException.
     */
    static void startPreDiagnosisPay(DiagnosisPayOutFragment fragment) {
        Doctor doctor = fragment.payResp.getOrder().getDoctor();
        DiagnoseInfo info = new DiagnoseInfo();
        info.setDid(doctor.getId());
        info.setDoctorName(doctor.getName());
        info.setDoctorAvatar(doctor.getAvatar());
        info.setDoctorGender(doctor.getGender());
        info.setTriageDepartment(doctor.getDepartment());
        MessageCollection collection = new MessageCollection();
        ArrayList<BaseMessage> messages = new ArrayList<BaseMessage>();
        // 将本次问诊的图片和语音文件复制到消息目录
        if (fragment.imageAudioMessage != null) {
            // When an image-and-audio message exists, it is the only message sent and both of its
            // files are copied; the plain audio message is ignored.
            messages.add(fragment.imageAudioMessage);
            File imageFile = new File(FilePaths.MESSAGE_DIR, fragment.imageAudioMessage.getImgPath());
            File audioFile = new File(FilePaths.MESSAGE_DIR, fragment.imageAudioMessage.getAudioPath());
            // The source folder is the string DIAGNOSIS_DIR followed by the id digits, e.g. id 42
            // gives DIAGNOSIS_DIR + "42", and the file keeps the same relative name under
            // MESSAGE_DIR.
            FileUtil.copyFile(new File(FilePaths.DIAGNOSIS_DIR + fragment.diagnoseId, fragment.imageAudioMessage.getImgPath()), imageFile);
            FileUtil.copyFile(new File(FilePaths.DIAGNOSIS_DIR + fragment.diagnoseId, fragment.imageAudioMessage.getAudioPath()), audioFile);
        } else {
            // Without an image message, audioMessage must be non-null here, and only its audio
            // file is copied.
            messages.add(fragment.audioMessage);
            File audioFile = new File(FilePaths.MESSAGE_DIR, fragment.audioMessage.getAudioPath());
            FileUtil.copyFile(new File(FilePaths.DIAGNOSIS_DIR + fragment.diagnoseId, fragment.audioMessage.getAudioPath()), audioFile);
        }
        collection.addCollection(messages);
        // The message list goes through MessageCollection, and whatever getCollection returns is
        // stored on the DiagnoseInfo.
        info.setMsgs(collection.getCollection());
        Intent intent = new Intent(fragment.getActivity(), PreDiagnosisPayActivity.class);
        intent.putExtra("my_diagnose", info);
        // The DiagnoseInfo travels as the "my_diagnose" extra, and the activity also receives
        // status 4.
        intent.putExtra("status", 4);
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and carry a long "id" and a DiagnosisPayResp under "data";
        // onCreateView uses payResp without a null check.
        Bundle argument = getArguments();
        diagnoseId = argument.getLong("id");
        payResp = (DiagnosisPayResp)argument.getSerializable("data");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diagnosis_pay_out, container, false);
        statusText = (TextView)view.findViewById(R.id.tv_status);
        statusTitleText = (TextView)view.findViewById(R.id.tv_status_title);
        photoView = (CircleImageView)view.findViewById(R.id.iv_photo);
        progressView = (TellPatientConditionProgress)view.findViewById(R.id.pb_progress);
        progressViewS = (TellPatientConditionProgress)view.findViewById(R.id.pb_progress_s);
        playButton = (ImageView)view.findViewById(R.id.tb_play);
        playButtonS = (ImageView)view.findViewById(R.id.tb_play_s);
        durationText = (TextView)view.findViewById(R.id.tv_play_time);
        durationTextS = (TextView)view.findViewById(R.id.tv_play_time_s);
        avatarView = (ImageView)view.findViewById(R.id.iv_doctor_portrait);
        bottomIcon = (ImageView)view.findViewById(R.id.iv_play_btn);
        // The bottom play icon and the face-to-face text are hidden on this screen.
        bottomIcon.setVisibility(View.GONE);
        hospitalText = (TextView)view.findViewById(R.id.tv_hospital);
        titleText2 = (TextView)view.findViewById(R.id.tv_doctor_title);
        departmentText = (TextView)view.findViewById(R.id.tv_doctor_department);
        cityText = (TextView)view.findViewById(R.id.tv_city);
        extraText = (TextView)view.findViewById(R.id.tv_face_to_face_btn);
        extraText.setVisibility(View.GONE);
        nameText = (TextView)view.findViewById(R.id.tv_doctor_name);
        resultText = (TextView)view.findViewById(R.id.tv_result);
        needPriceText = (TextView)view.findViewById(R.id.tv_need_price);
        serviceNameText = (TextView)view.findViewById(R.id.tv_service_name);
        bottomButtonGroup = (LinearLayout)view.findViewById(R.id.ll_bottom_btn_group);
        freeButton = (Button)view.findViewById(R.id.btn_free);
        rediagnosisButton = (Button)view.findViewById(R.id.btn_rediagnosis);
        extraLayout = (LinearLayout)view.findViewById(R.id.ll_split_order_head_info);
        serviceIcon = (ImageView)view.findViewById(R.id.iv_split_icon);
        serviceName = (TextView)view.findViewById(R.id.tv_split_title);
        serviceSubtitle = (TextView)view.findViewById(R.id.tv_split_content);
        doctorInfoBar = (LinearLayout)view.findViewById(R.id.vs_order_status_bar_doc_info);
        // Each listener comes from a create(this) factory, so the click handlers act on this
        // fragment's state.
        photoView.setOnClickListener(PayOutPhotoPreviewClickListener.create(this));
        playButton.setOnClickListener(PayOutFirstClickListener.create(this));
        playButtonS.setOnClickListener(PayOutSecondClickListener.create(this));
        freeButton.setOnClickListener(OrderHomeClickListener.create(this));
        rediagnosisButton.setOnClickListener(PayOutRediagnosisClickListener.create(this));
        
        payManager = AppointChecker.getInstance();
        int status = payResp.getOrder().getPayStatus();
        String payTimeOut = payResp.getPayMessage().getPayTimeout();
        String payCancel = payResp.getPayMessage().getPayCancel();
        String payRefund = payResp.getPayMessage().getRefundText();
        // These resource strings are the fallback, kept when the status is not 1, 2 or 3 or when
        // the server text does not split into exactly two parts.
        String title = getString(R.string.has_been_canceled);
        String content = getString(R.string.has_cancel_diagnosis);
        if(status==2){
            // The server text holds "title*content" split on a literal asterisk, e.g.
            // "Cancelled*Order closed" gives title "Cancelled". "A*B*C" gives three parts and
            // "Title*" gives one, because split drops trailing empty strings, so the defaults
            // stay.
            String[] texts = payCancel.split("\\*");
            if(texts.length==2){
                title = texts[0];
                content = texts[1];
            }
        }else if(status==3){
            // For status 3, the refund flag picks the refund text, otherwise the timeout text is
            // used.
            if(payResp.getOrder().getIsHaveRefund()==1){
                String[] texts = payRefund.split("\\*");
                if(texts.length==2){
                    title = texts[0];
                    content = texts[1];
                }
            }else{
                String[] texts = payTimeOut.split("\\*");
                if(texts.length==2){
                    title = texts[0];
                    content = texts[1];
                }
            }
            
        }else if(status==1){
            // Status 1 also uses the refund text.
            String[] texts = payRefund.split("\\*"); 
            if(texts.length==2){
                title = texts[0];
                content = texts[1];
            }
        }
        doctor = payResp.getOrder().getDoctor();
        statusTitleText.setText(title);
        statusText.setText(content);
        // The single formatted price fills both the need-price line and the total line.
        String price = StringUtils.formatPrice(payResp.getOrder().getNeedPrice());

        needPriceText.setText(String.format(getString(R.string.diag_pay), price));
        resultText.setText(String.format(getString(R.string.diag_pay_total), price));

        SelectServiceItem serviceItem = payResp.getOrder().getOrderTimePriceConfig();
        // noDoctor stays true unless the order has a service item and no doctor; while it is true,
        // the doctor layout is used.
        boolean noDoctor = true;

        // Service-only order: the service header is shown, the doctor bar and rediagnosis button
        // are hidden, and the free button is the only centered button.
        if (serviceItem != null && doctor == null) {
            showServiceItem(serviceItem);
            doctorInfoBar.setVisibility(View.GONE);
            rediagnosisButton.setVisibility(View.GONE);
            adjustBottomButton(freeButton);
            noDoctor = false;
        }

        if (noDoctor) {
            // Doctor layout: the service header is hidden, rediagnosis gets the send style and
            // becomes the sole centered button, and the free button is hidden.
            showDoctor();
            extraLayout.setVisibility(View.GONE);
            rediagnosisButton.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
            rediagnosisButton.setTextColor(getResources().getColor(R.color.white));
            adjustBottomButton(rediagnosisButton);
            freeButton.setVisibility(View.GONE);
        }
        
        // The service name line is filled whenever a service item exists, in either layout.
        if(serviceItem!=null){
            serviceNameText.setText(String.format(getString(R.string.service_type_pay_name),serviceItem.name));
        }
        downloadAudioIfNeeded();
        
        return view;
    }

    /**
     * The refund check runs after the status-3 check, so an order with both ends up with the
     * refund values. Both branches reset sourceOrderId to -1. The order must have a doctor.
     */
    final void requestRediagnosis() {

        if(payResp.getOrder().getPayStatus() == 3) {
            AppConstants.getInstance().orderSourceType = AppConstants.STATE_53;
            AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_3;
            AppConstants.getInstance().sourceOrderId = -1;
        }
        if(payResp.getOrder().getIsHaveRefund() == 1) {
            AppConstants.getInstance().orderSourceType = AppConstants.STATE_54;
            AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_3;
            AppConstants.getInstance().sourceOrderId = -1;
        }
        int doctorId = payResp.getOrder().getDoctor().getId();

        // The dialog is shown here and handed to the callback; this method never dismisses it.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.showMessage(getString(R.string.str_sending));
        // The callback is set before checkAppoint, so the shared checker reports this request to
        // this fragment's callback.
        payManager.setCallback(new PayOutRequestCallback(this, progressDialog));
        payManager.checkAppoint(getActivity(), doctorId);
    }
    /**
     * Weight sum 1 with weight 0.6 makes the given button take 60% of the group's width, centered.
     * Its params are changed in place without setLayoutParams, which works because the method runs
     * from onCreateView before the first layout.
     */
    private void adjustBottomButton(View v) {
        bottomButtonGroup.setWeightSum(1);
        bottomButtonGroup.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams();
        params.weight = 0.6f;
    }

    @Override
    public void onDestroy() {
        // Clears the listener on the shared checker before the fragment goes away.
        payManager.clearListener();
        super.onDestroy();
    }
}
