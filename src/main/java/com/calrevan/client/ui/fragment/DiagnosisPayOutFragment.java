/*
 * Shows a diagnosis order whose payment ended without success, together with its message, audio
 * playback, doctor card and amount. onCreate reads the diagnosis id and the pay response from the
 * arguments. onCreateView binds the views and picks the title texts by pay status and refund flag.
 * It then calls refreshContent before ensureAudioReady, because the latter reads the audioMessage
 * the former sets. onClick routes taps to the home screen, a cancel confirmation, the two play
 * buttons or the image preview. startPreDiagnosisPay copies the message files into the
 * pre-diagnosis folder and opens a pre-diagnosis payment for the same doctor.
 */
package com.calrevan.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.utils.ButtonUtils;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.ui.diagnose.activity.PreviewTalkImageActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.activity.PreDiagnosisPayActivity;
import com.calrevan.client.ui.main.bean.DiagnosisPayResp;
import com.calrevan.client.utils.FileCopyUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.CircleImageView;
import com.calrevan.client.views.TellPatientConditionProgress;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;

/**
 * 支付取消、超时或退款后的诊查 Fragment
 */
public class DiagnosisPayOutFragment extends BaseDiagnisisPayFragment implements
        View.OnClickListener {
    /**
     * Built with the fragment on the creating thread. It is passed to ensureAudioReady and the
     * play methods, so download results arrive at PayHandlerCallback.
     */
    private Handler handler = new Handler(new PayHandlerCallback(this));

    private TextView tvSubTitle;
    private TextView tvTitle;
    private RelativeLayout rlContainer;

    private TextView tvPaidAmount;
    private TextView tvNeedAmount;

    private Button btnBackHome;
    private Button btnCancelOrder;

    /**
     * 把原诊查的音频、图片复制到预诊目录，并向同一医生重新发起预诊支付
     */
    static void startPreDiagnosisPay(DiagnosisPayOutFragment fragment) {
        // The doctor comes from the order and not from the fragment's doctor field; its identity
        // fields are copied into a fresh DiagnoseInfo.
        Doctor doctor = fragment.payResp.getOrder().getDoctor();
        DiagnoseInfo info = new DiagnoseInfo();
        info.setDid(doctor.getId());
        info.setDoctorName(doctor.getName());
        info.setDoctorAvatar(doctor.getAvatar());
        info.setDoctorGender(doctor.getGender());
        info.setTriageDepartment(doctor.getDepartment());
        MessageCollection collection = new MessageCollection();
        new RequestParams().put("did", doctor.getId());
        ArrayList<BaseMessage> messages = new ArrayList<>();
        // Each file the message names is copied under the same name from the patient folder for
        // diagnoseId into the pre-diagnosis folder. That is the folder the base class reads when
        // no diagnoseId above 0 is set. An image message copies both the image and the audio;
        // otherwise only the audio is copied.
        if (fragment.imageAudioMessage != null) {
            messages.add(fragment.imageAudioMessage);
            File imageFile = new File(AppConfig.PRE_DIAGNOSE_FILE_PATH, fragment.imageAudioMessage.getImgPath());
            File audioFile = new File(AppConfig.PRE_DIAGNOSE_FILE_PATH, fragment.imageAudioMessage.getAudioPath());
            FileCopyUtils.copyFile(new File(AppConfig.PATIENT_FILE_PATH + fragment.diagnoseId,
                    fragment.imageAudioMessage.getImgPath()), imageFile);
            FileCopyUtils.copyFile(new File(AppConfig.PATIENT_FILE_PATH + fragment.diagnoseId,
                    fragment.imageAudioMessage.getAudioPath()), audioFile);
        } else {
            messages.add(fragment.audioMessage);
            File audioFile = new File(AppConfig.PRE_DIAGNOSE_FILE_PATH, fragment.audioMessage.getAudioPath());
            FileCopyUtils.copyFile(new File(AppConfig.PATIENT_FILE_PATH + fragment.diagnoseId,
                    fragment.audioMessage.getAudioPath()), audioFile);
        }
        // The single message passes through a MessageCollection before it becomes the info's
        // message list.
        collection.addCollection(messages);
        info.setMsgs(collection.getCollection());
        Intent intent = new Intent(fragment.getActivity(), PreDiagnosisPayActivity.class);
        // The new screen gets the built info and a status of 4.
        intent.putExtra("my_diagnose", info);
        intent.putExtra("status", 4);
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both "id" and "data" are expected. A missing id reads as 0, which makes the base class
        // use the pre-diagnosis folder.
        Bundle b = getArguments();
        diagnoseId = b.getLong("id");
        payResp = (DiagnosisPayResp) b.getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_diagnosis_out, container, false);
        tvSubTitle = (TextView) findView(R.id.tvSubTitle, v);
        tvTitle = (TextView) findView(R.id.tvTitle, v);
        rlContainer = (RelativeLayout) findView(R.id.rlPayOutContainer, v);
        ivLeftImage = (CircleImageView) findView(R.id.ivLeftImage, v);
        leftProgress = (TellPatientConditionProgress) findView(R.id.myLeftProgressBar, v);
        rightProgress = (TellPatientConditionProgress) findView(R.id.myRightProgressBar, v);
        btnLeftPlay = (ImageView) findView(R.id.btnLeftPlay, v);
        btnRightPlay = (ImageView) findView(R.id.btnRightPlay, v);
        tvLeftTime = (TextView) findView(R.id.tvLeftPlayHint, v);
        tvRightTime = (TextView) findView(R.id.tvRightPlayHint, v);
        ivDoctorAvatar = (ImageView) findView(R.id.ivDoctorAvatar, v);
        ivExtra = (ImageView) findView(R.id.ivExtra, v);
        // The extra image and the hidden text are not used on this screen.
        ivExtra.setVisibility(View.GONE);
        tvHospital = (TextView) findView(R.id.tvHospital, v);
        tvDoctorTitle = (TextView) findView(R.id.tvDoctorTitle, v);
        ivDepartment = (ImageView) findView(R.id.ivDepartment, v);
        tvCity = (TextView) findView(R.id.tvCity, v);
        tvHidden = (TextView) findView(R.id.tvHidden, v);
        tvHidden.setVisibility(View.GONE);
        tvDoctorName = (TextView) findView(R.id.tvDoctorName, v);
        tvPaidAmount = (TextView) findView(R.id.tvPaidAmount, v);
        tvNeedAmount = (TextView) findView(R.id.tvNeedAmount, v);
        btnBackHome = (Button) findView(R.id.btnBackHome, v);
        btnCancelOrder = (Button) findView(R.id.btnCancelOrder, v);

        ivLeftImage.setOnClickListener(this);
        btnLeftPlay.setOnClickListener(this);
        btnRightPlay.setOnClickListener(this);
        btnBackHome.setOnClickListener(this);
        btnCancelOrder.setOnClickListener(this);

        // Defaults are timeout_title and timeout_hint. Status 2 uses payCancel; status 3 uses
        // refundText when isHaveRefund is 1 and payTimeOut otherwise. Each server text is split on
        // '*' and used only when it yields exactly two parts. "A*B" gives title A and subtitle B.
        // "A", "A*B*C" and "A*" all keep the defaults, since split drops the trailing empty part
        // of "A*". Any other status keeps the defaults too.
        int status = payResp.getOrder().getPayStatus();
        String payTimeOut = payResp.getPayMessage().getPayTimeout();
        String payCancel = payResp.getPayMessage().getPayCancel();
        String refundText = payResp.getPayMessage().getRefundText();

        String string1 = getString(R.string.timeout_title);
        String string2 = getString(R.string.timeout_hint);

        if (status == 2) {
            String[] lstCancel = payCancel.split("\\*");
            if (lstCancel.length == 2) {
                string1 = lstCancel[0];
                string2 = lstCancel[1];
            }
        } else if (status == 3) {
            if (payResp.getOrder().getIsHaveRefund() == 1) {
                String[] refunds = refundText.split("\\*");
                if (refunds.length == 2) {
                    string1 = refunds[0];
                    string2 = refunds[1];
                }
            } else {
                String[] timeouts = payTimeOut.split("\\*");
                if (timeouts.length == 2) {
                    string1 = timeouts[0];
                    string2 = timeouts[1];
                }
            }
        }
        // Must be set before refreshContent, which reads doctor because type is left at 0 here.
        doctor = payResp.getOrder().getDoctor();
        tvTitle.setText(string1);
        tvSubTitle.setText(string2);
        // The same formatted need price fills both the need and the paid labels.
        String money = StringUtils.formatPrice(payResp.getOrder().getNeedPrice());
        tvNeedAmount.setText(String.format(getString(R.string.need_pay_amount), money));
        tvPaidAmount.setText(String.format(getString(R.string.paid_amount), money));
        // refreshContent must run first, since ensureAudioReady reads the audioMessage it sets; a
        // download may start right away.
        refreshContent();
        ensureAudioReady(handler);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBackHome:
                // Fast double taps are ignored. The home source type is 6 for status 2, and for
                // status 3 it is 4 with a refund or 5 without. Any other status sends no source
                // type. The current activity is finished after the start.
                if (!ButtonUtils.isFastDoubleClick()) {
                    int status = payResp.getOrder().getPayStatus();
                    Intent intent = new Intent(getActivity(), MainEntrance.class);
                    if (status == 2) {
                        intent.putExtra("home_source_type", 6);
                    } else if (status == 3) {
                        if (payResp.getOrder().getIsHaveRefund() == 1)
                            intent.putExtra("home_source_type", 4);
                        else
                            intent.putExtra("home_source_type", 5);
                    }
                    intent.putExtra("order_normal", ModuleTab.PUBORDER.getTab());
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            case R.id.btnCancelOrder:
                // Asks for confirmation with the doctor's name; the answer is handled by
                // PayCancelCallback with this fragment.
                new CommonDialogBuilder().showDialog(getActivity(),
                        getString(R.string.pre_diagnosis_title_cancel_diagnosis),
                        String.format(getString(R.string.pre_diagnosis_msg_cancel_diagnosis), payResp.getOrder().getDoctor().getName()),
                        getString(R.string.button_yes),
                        getString(R.string.button_no),
                        new PayCancelCallback(this));
                break;
            case R.id.btnLeftPlay:
                playLeftAudio(handler);
                break;
            // For audio-only messages the image view is GONE and cannot be tapped, so
            // imageAudioMessage is set whenever this runs.
            case R.id.ivLeftImage:
                Intent intent = new Intent(getActivity(), PreviewTalkImageActivity.class);
                intent.putExtra("messageInfo", imageAudioMessage);
                intent.putExtra("diagnoseId", diagnoseId);
                intent.putExtra("from", 1);
                intent.putExtra("intentType", "des");
                startActivity(intent);
                break;
            case R.id.btnRightPlay:
                playRightAudio(handler);
                break;
        }
    }
}
