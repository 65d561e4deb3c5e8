package com.calrevan.face2face.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.face2face.FaceContext;
import com.calrevan.face2face.R;
import com.calrevan.face2face.entity.UserCommentModel;
import com.calrevan.face2face.holder.FiveTextHolder;

import java.util.ArrayList;

/**
 * Binds user comment models into rows showing the masked user name, a good or bad rating, a label
 * for the order's business type, a recent-style publish time and the comment text. The
 * FiveTextHolder fields are reused under other names: hospitalText holds the rating, titleText the
 * order type, departmentText the publish time and priceText the comment content. initHolder fills
 * these fields, and bindItem depends on all five being set.
 */
public class DoctorPraiseAdapter extends EkuBaseAdapter {

    public DoctorPraiseAdapter(ArrayList<UserCommentModel> list) {
        super(list);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.praise_item;
    }

    @Override
    public final ViewHolder createHolder() {
        return new FiveTextHolder();
    }

    /**
     * 初始化 Holder
     */
    @Override
    public final void initHolder(View convertView, Object holder) {
        FiveTextHolder fiveTextHolder = (FiveTextHolder) holder;
        fiveTextHolder.nameText = (TextView) findView(R.id.tv_user_name);
        fiveTextHolder.hospitalText = (TextView) findView(R.id.tv_praise_type);//评价类型
        fiveTextHolder.titleText = (TextView) findView(R.id.tv_order_type);
        fiveTextHolder.departmentText = (TextView) findView(R.id.tv_pubdate);//发表时间
        fiveTextHolder.priceText = (TextView) findView(R.id.tv_praise_content);
    }

    /**
     * 绑定 UI 资源
     */
    @Override
    public final void bindItem(int position, Object holder, Object item) {

        FiveTextHolder praiseHolder = (FiveTextHolder) holder;
        UserCommentModel userCommentModel = (UserCommentModel) item;

        praiseHolder.nameText.setText(userCommentModel.getMaskUserName());//匿名

        // A result of 1 is shown as good and 2 as bad. Other values clear the text so a recycled
        // row shows no rating.
        if (userCommentModel.getCommentResult() == 1) {
            praiseHolder.hospitalText.setText("好评");
            praiseHolder.hospitalText.setTextColor(FaceContext.getContext().getResources().getColor(R.color.pink));
        } else if (userCommentModel.getCommentResult() == 2) {
            praiseHolder.hospitalText.setText("差评");
            praiseHolder.hospitalText.setTextColor(FaceContext.getContext().getResources().getColor(R.color.hard_grey));
        } else {
            praiseHolder.hospitalText.setText("");
        }

        TextView tv_order_type = praiseHolder.titleText;
        // Business types 1 to 5 map to fixed labels: quick pre-diagnosis, pre-diagnosis with a
        // chosen doctor, appointment meeting, night pre-diagnosis and renowned-doctor
        // pre-diagnosis. Any other value clears the label, so a recycled row shows none.
        switch (userCommentModel.getBusinessType()) {
            case 1:
                tv_order_type.setText("快速预诊");
                break;
            case 2:
                tv_order_type.setText("指定医生预诊");
                break;
            case 3:
                tv_order_type.setText("预约会面");
                break;
            case 4:
                tv_order_type.setText("夜间预诊");
                break;
            case 5:
                tv_order_type.setText("名医预诊");
                break;
            default:
                tv_order_type.setText("");
                break;
        }

        // The add time is turned into display text by DateUtils.formatRecentTime; that utility
        // decides the format.
        praiseHolder.departmentText.setText(DateUtils.formatRecentTime(userCommentModel.getAddTime()));
        praiseHolder.priceText.setText(userCommentModel.getContent());
    }
}
