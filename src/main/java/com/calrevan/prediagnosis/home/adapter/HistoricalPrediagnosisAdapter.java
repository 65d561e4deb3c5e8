/*
 * Supplies rows for a history list of prediagnosis orders. What each row shows is chosen from the
 * order's appoint type, refund and prediagnosis status, doctor, price configuration, patient and
 * symptoms. getView reuses a tagged MessageViewHolder when one is offered, cancelling pending
 * loads on both the main icon and the type icon, since loads for either may still be running from
 * the row's previous position. Images come from the shared ImageLoader with display options built
 * once in the constructor, and the small type icon also reports to the static loadingListener. The
 * steps depend on their order: the subtitle placed in the hint from orderTimePriceConfig is kept
 * or overwritten by the symptoms step at the end.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 描述预诊界面的预诊项目
 */
public class HistoricalPrediagnosisAdapter extends BaseAdapter {
    private List<DiagnoseInfo> diagnoses;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    /**
     * A single PrediagnosisViewHolder, held in a static field and so shared by every instance of
     * this adapter, listens to all type-icon loads.
     */
    public static ImageLoadingListener loadingListener = new PrediagnosisViewHolder();

    public HistoricalPrediagnosisAdapter(List<DiagnoseInfo> diagnosisList) {
        this.diagnoses = diagnosisList;
        // No context is passed in, so the inflater comes from PrediagnosisContext.getContext().
        this.inflater = LayoutInflater.from(PrediagnosisContext.getContext());
        this.displayOptions = ImageOptionsFactory.createDisplayOptions();
    }

    @Override
    public int getCount() {
        return diagnoses.size();
    }

    @Override
    public Object getItem(int position) {
        return diagnoses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder messageViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.service_list_common_item, parent, false);
            messageViewHolder = new MessageViewHolder(convertView);
            convertView.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) convertView.getTag();
            ImageLoader.getInstance().cancelDisplayTask(messageViewHolder.mainIcon);
            ImageLoader.getInstance().cancelDisplayTask(messageViewHolder.orderTypeIcon);
            // The type icon is made visible again on every recycled row before it is rebound.
            messageViewHolder.orderTypeIcon.setVisibility(View.VISIBLE);
        }
        DiagnoseInfo di = diagnoses.get(position);
        if (PrediagnosisContext.isEnabled()) {
            messageViewHolder.orderId.setVisibility(View.VISIBLE);
            messageViewHolder.orderId.setText(String.valueOf(di.getId()));
        }
        //订单的icon，标示此订单属于那种订单，如预诊\预约\快速等
        if (di.getAppointType() == 2 || di.getAppointType() == 1) {
            messageViewHolder.orderTypeIcon.setImageResource(R.drawable.order_appoint_icon);
            messageViewHolder.orderTypeText.setText(R.string.appoint_diagnose);
        } else if (di.getAppointType() == 0) {
            // Configuration icons go through getOriginalUrl rather than the size-80 URL used for
            // avatars. The big icon is loaded into the main icon here, and the doctor step below
            // may start another load on that same view.
            if (di.orderTimePriceConfig != null) {
                // 加载订单图标icon
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(di.orderTimePriceConfig.smallIcon), messageViewHolder.orderTypeIcon, displayOptions, loadingListener);
                // 加载大图
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(di.orderTimePriceConfig.bigIcon), messageViewHolder.mainIcon, displayOptions);
                messageViewHolder.orderTypeText.setText(di.orderTimePriceConfig.name);
            } else {
                messageViewHolder.orderTypeIcon.setImageResource(R.drawable.order_consult_icon);
                messageViewHolder.orderTypeText.setText(R.string.hurry_diagnose);
            }

        }
        //订单状态
        TextView stateTv = messageViewHolder.orderState;
        // A refund flag of 1 takes precedence and always sets hard grey; the label comes from
        // refundStatus 2, 3 or 1. Without a refund, prediagnosis status 5, then 3, then 4 is
        // checked, and any other status clears the label.
        if (di.getIsHaveRefund() == 1) {
            // 退款状态(2:退款中；3:退款失败；1:退款成功)
            if (di.getRefundStatus() == 2) {//退款中
                stateTv.setText(R.string.refunding);
            } else if (di.getRefundStatus() == 3) {//退款失败
                stateTv.setText(R.string.refund_failed);
            } else if (di.getRefundStatus() == 1) {//退款成功
                stateTv.setText(R.string.refund_success);
            }
            stateTv.setTextColor(ResourceUtils.getColorById(R.color.hard_grey));
        } else if (di.getPrediagnosisStatus() == 5) {
            // Status 5 splits by pay status: refused shows canceled in light grey, timeout shows
            // pay_overtime in hard grey, and any other pay status shows face_closed in light grey.
            if (di.getPayStatus() == DiagnoseInfo.PAY_STATUS_REFUSE) {
                stateTv.setText(R.string.has_been_canceled);
                stateTv.setTextColor(ResourceUtils.getColorById(R.color.light_grey));
            } else if (di.getPayStatus() == DiagnoseInfo.PAY_STSTUS_TIMEOUT) {
                stateTv.setText(R.string.pay_overtime);
                stateTv.setTextColor(ResourceUtils.getColorById(R.color.hard_grey));
            } else {
                stateTv.setText(R.string.face_closed);
                stateTv.setTextColor(ResourceUtils.getColorById(R.color.light_grey));
            }


        } else if (di.getPrediagnosisStatus() == 3) {
            stateTv.setText(R.string.completed);
            stateTv.setTextColor(ResourceUtils.getColorById(R.color.hard_grey));
        } else if (di.getPrediagnosisStatus() == 4) {
            stateTv.setText(R.string.no_evaluate);
            stateTv.setTextColor(ResourceUtils.getColorById(R.color.pink));
        } else {
            stateTv.setText("");
        }

        // 医生的姓名和头衔
        if (di.getDoctor() != null) {
            // 加载头像
            if (!StringUtils.isBlank(di.getDoctor().getAvatar())) {
                // The avatar URL is requested at size 80; a blank avatar falls back to the bundled
                // default image.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(di.getDoctor().getAvatar(), 80), messageViewHolder.mainIcon, displayOptions);
            } else {//添加默认头像
                messageViewHolder.mainIcon.setImageResource(R.drawable.face_doc_88);
            }
            // 名字
            messageViewHolder.mainText.setText(StringUtils.emptyIfNull(di.getDoctor().getName()));
            // 头衔
            messageViewHolder.doctorTitle.setText(StringUtils.emptyIfNull(di.getDoctor().getTitle()));
            // 科室
            messageViewHolder.doctorDepartment.setText(StringUtils.emptyIfNull(di.getDoctor().getDoctorHospitalDepartmentName()));
            messageViewHolder.doctorInfo.setVisibility(View.VISIBLE);
            //没有医生信息时，只显示产品名称和副标题
        } else if (di.orderTimePriceConfig != null) {
            // Without a doctor but with a price configuration, the row shows the product name, the
            // subtitle and the big icon. That subtitle is what the symptoms step keeps when there
            // are no symptoms.
            messageViewHolder.doctorInfo.setVisibility(View.GONE);
            //产品名称
            messageViewHolder.mainText.setText(di.orderTimePriceConfig.name);
            //副标题
            messageViewHolder.hintText.setText(di.orderTimePriceConfig.subTitle);
            // 加载大图
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(di.orderTimePriceConfig.bigIcon), messageViewHolder.mainIcon, displayOptions);
        } else {
            // With neither a doctor nor a configuration, the main text is cleared and the default
            // avatar shown; the hint is then cleared by the symptoms step.
            messageViewHolder.doctorInfo.setVisibility(View.GONE);
            messageViewHolder.mainText.setText("");
            messageViewHolder.mainIcon.setImageResource(R.drawable.face_doc_88);
        }

        //红点提醒
        if (di.isNeedReminding()) {
            // Both branches set the dot's visibility, so a recycled row never keeps an earlier
            // reminder.
            messageViewHolder.unreadPoint.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.unreadPoint.setVisibility(View.GONE);
        }
        // 最后沟通的时间
        messageViewHolder.lastMsgTime.setText(DateUtils.formatRelativeTime(di.getOrderEndTime()));

        // 需要添加就诊人的信息：名称（年龄--性别）
        if (di.getPrediagnosisUser() != null) {
            String sickName = StringUtils.emptyIfNull(di.getPrediagnosisUser().getName());
            // The patient summary fills the sick_info format with the name, a gender label and the
            // age string. Gender 1 selects the first label, and any other value, such as 0 or 2,
            // selects the second.
            messageViewHolder.diagnoseObject.setText(String.format(convertView.getContext().getString(R.string.sick_info), sickName, di.getPrediagnosisUser().getGender() == 1 ? "男" : "女", StringUtils.emptyIfNull(di.getPrediagnosisUser().getAgeStr())));
        } else {
            messageViewHolder.diagnoseObject.setText("");
        }
        // 提示信息
        List<String> symptomsList = di.getSymptoms();
        if (di.getSymptoms() != null) {
            StringBuffer sb = new StringBuffer();
            for (String symptom : symptomsList) {
                // Each symptom is wrapped by the symptoms_show format before being appended, so
                // the separators come from that string resource.
                String sb1 = String.format(ResourceUtils.getStringById(R.string.symptoms_show), symptom);
                sb.append(sb1);
            }
            messageViewHolder.hintText.setText(sb);
        } else if (di.orderTimePriceConfig == null || di.getDoctor() != null) {
            // With no symptoms, the hint is cleared unless there is a config and no doctor. With a
            // config, no doctor and no symptoms, the subtitle stays.
            messageViewHolder.hintText.setText("");
        }
        return convertView;
    }

}
