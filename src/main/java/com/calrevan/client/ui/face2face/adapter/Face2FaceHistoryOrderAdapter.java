/*
 * Binds history order models into rows showing the doctor's name and title, the status text and
 * its color, the meeting time, a place line, and the avatar (loaded from a URL or a default chosen
 * by gender). The visibility of a red-dot image depends on the order's status, its close type and
 * its new-message flags.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.client.ui.face2face.model.HistoryOrderViewHolder;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 面对面的历史订单列表
 */
public class Face2FaceHistoryOrderAdapter extends EkuBaseAdapter {

    /**
     * Display options are fetched once per adapter and reused for every avatar load.
     */
    private DisplayImageOptions options = ImageOptionsFactory.getDefaultOptions();

    public Face2FaceHistoryOrderAdapter(List newList) {
        super(newList);
    }

    @Override
    public final ViewHolderBase createHolder() {
        return new HistoryOrderViewHolder();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_face2face_historyorder_item;
    }

    @Override
    public final void initHolder(View view, Object holder) {
        HistoryOrderViewHolder orderViewHolder = (HistoryOrderViewHolder) holder;
        orderViewHolder.avatarImage = (ImageView) view.findViewById(R.id.img_avatar);
        orderViewHolder.doctorNameText = (TextView) view.findViewById(R.id.tv_doctor_name);
        orderViewHolder.doctorTitleText = (TextView) view.findViewById(R.id.tv_doctor_title);
        orderViewHolder.statusText = (TextView) view.findViewById(R.id.tv_status_name);
        orderViewHolder.meetTimeText = (TextView) view.findViewById(R.id.tv_top_content);
        orderViewHolder.placeText = (TextView) view.findViewById(R.id.tv_bottom_content);
        orderViewHolder.redDotImage = (ImageView) view.findViewById(R.id.img_red_dot);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        HistoryOrderViewHolder orderViewHolder = (HistoryOrderViewHolder) holder;
        Face2FaceHisotryOrderModel orderModel = (Face2FaceHisotryOrderModel) item;

        orderViewHolder.doctorNameText.setText(orderModel.getDoctor().getName());
        orderViewHolder.doctorTitleText.setText(orderModel.getDoctor().getTitle());
        orderViewHolder.statusText.setText(orderModel.getFaceToFaceStatusStr());
        // Evaluate type 3 colors the status red; every other value uses the prompt color.
        if (3 == orderModel.getUserEvaluateType()) {
            orderViewHolder.statusText.setTextColor(EkuApplication.getInstance().getResources().getColor(R.color.common_color_red));
        } else {
            orderViewHolder.statusText.setTextColor(EkuApplication.getInstance().getResources().getColor(R.color.common_color_prompt));
        }
        orderViewHolder.meetTimeText.setText(orderModel.getMeetTimeStr());
        // Builds "place(hospital) room". For example, place "A", hospital "B" and room "101" give
        // "A(B) 101", and a null room gives "A(B) ".
        orderViewHolder.placeText.setText(orderModel.getHospitalPlace() + "(" + orderModel.getHospitalName() + ") " + (orderModel.getHospitalRoom() == null ? "" : orderModel.getHospitalRoom()));

        // A non-empty avatar is loaded through a URL sized with 80. Without one, gender 1 gets the
        // male default and any other value gets the female default.
        if (!StringUtils.isEmpty(orderModel.getDoctor().getAvatar())) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(orderModel.getDoctor().getAvatar(), 80),
                    orderViewHolder.avatarImage, options);
        } else {
            if (orderModel.getDoctor().getGender() == 1) {
                orderViewHolder.avatarImage.setImageResource(R.drawable.male_default);
            } else {
                orderViewHolder.avatarImage.setImageResource(R.drawable.female_default);
            }
        }

        orderViewHolder.redDotImage.setVisibility(View.GONE);
        // Status 5 with close type 12 to 17 inclusive (for example 12) always hides the dot,
        // whatever the message flags say.
        if ((orderModel.getFaceToFaceStatus() == 5) && (orderModel.getCloseType() >= 12 && orderModel.getCloseType() <= 17)) {
            orderViewHolder.redDotImage.setVisibility(View.GONE);
        } else if (orderModel.isHasNewMsg()) {
            // The first bind of an order with new messages keeps the dot hidden and clears
            // isFirstShowRedPoint, so the next bind of the same model shows it.
            // ViewUtils.showRedDot is called in both sub-cases.
            if (orderModel.isFirstShowRedPoint()) {
                orderViewHolder.redDotImage.setVisibility(View.GONE);
                orderModel.setIsFirstShowRedPoint(false);
            } else {
                orderViewHolder.redDotImage.setVisibility(View.VISIBLE);
            }
            ViewUtils.showRedDot(orderViewHolder.redDotImage);
        } else {
            orderViewHolder.redDotImage.setVisibility(View.GONE);
            ViewUtils.hideRedDot(orderViewHolder.redDotImage);
        }
    }
}
