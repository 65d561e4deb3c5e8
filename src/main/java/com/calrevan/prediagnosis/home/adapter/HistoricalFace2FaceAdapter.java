/*
 * Supplies rows for a history list of face-to-face orders, using the same shared row layout and
 * MessageViewHolder as the other history adapters. Each getView call reuses a tagged holder when
 * one is offered and cancels any pending image load on its main icon. It then fills the order id
 * (when PrediagnosisContext is enabled), a fixed type icon and label, and a status string from the
 * model, coloured by the finished-order type. The doctor block, the meeting time and the unread
 * dot follow. Doctor avatars are fetched asynchronously through the shared ImageLoader, using
 * display options built once in the constructor.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HistoricalFace2FaceAdapter extends BaseAdapter {
    private List<Face2FaceHisotryOrderModel> models;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Built once per adapter and reused for every avatar load, so rows do not each create their
     * own options.
     */
    private DisplayImageOptions displayOptions;

    public HistoricalFace2FaceAdapter(List<Face2FaceHisotryOrderModel> models, Context context) {
        this.models = models;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.displayOptions = ImageOptionsFactory.createDisplayOptions();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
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
            // A slow avatar load started for this view's earlier position would otherwise finish
            // later and replace the avatar bound below.
            ImageLoader.getInstance().cancelDisplayTask(messageViewHolder.mainIcon);
        }

        Face2FaceHisotryOrderModel model = models.get(position);
        if (PrediagnosisContext.isEnabled()) {
            messageViewHolder.orderId.setVisibility(View.VISIBLE);
            messageViewHolder.orderId.setText(String.valueOf(model.getId()));
        }
        //订单的icon，标示此订单属于那种订单，如预诊\预约\快速等
        messageViewHolder.orderTypeIcon.setImageResource(R.drawable.order_outpatient_icon_new);
        model.getCreateUserType();
        messageViewHolder.orderTypeText.setText(R.string.plus_face2face);
        //订单状态
        messageViewHolder.orderState.setText(StringUtils.emptyIfNull(model.getFaceToFaceStatusStr()));

        // The colour depends on the finished-order type: 1 is pink; 2, 5 and 7 are hard grey; 3,
        // 4, 6 and any other value are light grey. For example, type 5 gives hard grey, and type 9
        // falls to the default light grey.
        switch (model.getUserClientFinishedOrderType()) {
            case 1:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.pink));
                break;
            case 2:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.hard_grey));
                break;
            case 3:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.light_grey));
                break;
            case 4:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.light_grey));
                break;
            case 5:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.hard_grey));
                break;
            case 6:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.light_grey));
                break;
            case 7:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.hard_grey));
                break;
            default:
                messageViewHolder.orderState.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.light_grey));
                break;
        }
        //如果医生信息存在，则显示头像，科室等
        if (model.getDoctor() != null) {
            // 加载头像
            if (!StringUtils.isBlank(model.getDoctor().getAvatar())) {
                // The avatar URL goes through ImageUrlUtils.getSizedUrl with 80 before loading; a
                // blank avatar shows the bundled face_doc_88 image instead.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(model.getDoctor().getAvatar(), 80), messageViewHolder.mainIcon, displayOptions);
            } else {
                messageViewHolder.mainIcon.setImageResource(R.drawable.face_doc_88);
            }
            // 医生的姓名
            String name = StringUtils.emptyIfNull(model.getDoctor().getName());
            messageViewHolder.mainText.setText(name);
            // 医生的头衔
            messageViewHolder.doctorTitle.setText(StringUtils.emptyIfNull(model.getDoctor().getTitle()));
            // 医院科室
            messageViewHolder.doctorDepartment.setText(model.getDoctor().getDoctorHospitalDepartmentName());
            messageViewHolder.doctorInfo.setVisibility(View.VISIBLE);
        } else {
            // Without a doctor, every doctor field is reset and the block hidden, because a
            // recycled row may still show an earlier order's doctor.
            messageViewHolder.mainIcon.setImageResource(R.drawable.face_doc_88);
            messageViewHolder.mainText.setText("");
            messageViewHolder.doctorTitle.setText("");
            messageViewHolder.doctorDepartment.setText("");
            messageViewHolder.doctorInfo.setVisibility(View.GONE);
        }

        //显示时间
        messageViewHolder.hintText.setText(StringUtils.emptyIfNull(model.getMeetTimeStr()));

        //红点提醒
        if (model.isNeedReminding()) {
            // Both branches set the dot's visibility, so the reminder state never carries over
            // from a recycled row.
            messageViewHolder.unreadPoint.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.unreadPoint.setVisibility(View.GONE);
        }
        return convertView;
    }

}
