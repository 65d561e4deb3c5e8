/*
 * Binds each face-to-face appointment record to a list row. The constructor reads two
 * code-to-label dictionaries from the shared AppConfig2 instance into sorted maps. initHolder
 * fills a Face2FaceViewHolder's view fields, and bindItem writes one MyFace2FaceModel into them.
 * Row state comes from the model, except that bindItem clears the model's first-show red-point
 * flag, so binding the same item twice can give different results.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.client.ui.face2face.model.Face2FaceViewHolder;
import com.calrevan.common.bean.MyFace2FaceModel;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyFace2FaceAdapter extends EkuBaseAdapter {
    /**
     * Maps a dictionary code, parsed as an integer, to its display name; TreeMap keeps keys in
     * ascending order, and a repeated code keeps the last entry's name.
     */
    private Map<Integer, String> departmentNames = new TreeMap<Integer, String>();
    private Map<Integer, String> eventTypeNames = new TreeMap<Integer, String>();
    private AppConfig2 dictCache;
    private DisplayImageOptions imageOptions;

    public MyFace2FaceAdapter(List mList) {
        super(mList);

        // The cache must be assigned before loadDictionaries runs, because that method reads it.
        dictCache = AppConfig2.getInstance();
        imageOptions = ImageOptionsFactory.getAvatarOptions();
        loadDictionaries();

    }

    /**
     * Fills both maps from the cached dictionaries by key. A missing or empty list leaves that map
     * empty, and a value that is not a decimal integer makes Integer.valueOf throw
     * NumberFormatException out of the constructor.
     */
    private void loadDictionaries() {
        List<DataDict> dictTemp = dictCache.getDictionaries().get("common_department_new_picture");

        if (null != dictTemp && dictTemp.size() > 0) {
            DataDict dataDict = null;
            for (int i = 0; i < dictTemp.size(); i++) {
                dataDict = dictTemp.get(i);
                departmentNames.put(Integer.valueOf(dataDict.getValue()), dataDict.getDisplayName());
            }
        }

        dictTemp = dictCache.getDictionaries().get("face_to_face_time_line_event_type_client");
        if (null != dictTemp && dictTemp.size() > 0) {
            DataDict dataDict = null;
            for (int i = 0; i < dictTemp.size(); i++) {
                dataDict = dictTemp.get(i);
                eventTypeNames.put(Integer.valueOf(dataDict.getValue()), dataDict.getDisplayName());
            }
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.face_to_face_item;
    }

    @Override
    public final void initHolder(View view, Object holder) {

        Face2FaceViewHolder holderBases = (Face2FaceViewHolder) holder;
        holderBases.imgHead = (ImageView) findView(R.id.face_img);
        holderBases.tvName = (TextView) findView(R.id.face_tv_name);
        holderBases.tvInfo = (TextView) findView(R.id.face_tv_info);
        holderBases.tvStatus = (TextView) findView(R.id.face_tv_status);
        holderBases.imgSign = (ImageView) findView(R.id.order_msg_new_sign);
        holderBases.tvDate = (TextView) findView(R.id.face_tv_date);
        holderBases.tvPlace = (TextView) findView(R.id.face_tv_place);

    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        Face2FaceViewHolder holderBases = (Face2FaceViewHolder) holder;
        MyFace2FaceModel model = (MyFace2FaceModel) item;
        // An avatar that StringUtils.isEmpty reports as empty becomes "" before getSizedUrl is
        // asked for size 80, and the image is shown with the avatar display options.
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(StringUtils.isEmpty(model.getDoctor().getAvatar()) ? "" : model.getDoctor().getAvatar(), 80), holderBases.imgHead,
                imageOptions);
        // Null name and title are shown as empty text.
        holderBases.tvName.setText((null == model.getDoctor().getName()) ? "" : model.getDoctor().getName());
        holderBases.tvInfo.setText((null == model.getDoctor().getTitle()) ? "" : model.getDoctor().getTitle());
        //状态
        if (model.getPayStatus() == MyFace2FaceModel.FACE_TO_FACE_PAY_STATUS_NONPAYMENT) {
            // An unpaid order shows the awaiting-payment label whatever its timeline status is.
            holderBases.tvStatus.setText("待支付");

        } else {

            //预约状态
            int timeLineStatus = model.getUserTimeLineStatus();
            // Timeline codes group into labels: 1 to 4 waiting to meet, 5, 9 and 14 cancelled, 8
            // awaiting review, 12 and 13 completed, 15 to 18 under complaint; any other code, such
            // as 6 or 10, leaves the status text empty.
            String status = "";
            switch (timeLineStatus) {
                case 1:
                case 2:
                case 3:
                case 4:
                    //等待会面
                    status = "等待会面";
                    break;
                case 5:
                case 9:
                case 14:
                    //已取消
                    status = "已取消";
                    break;
                case 8:
                    //待评价
                    status = "待评价";
                    break;
                case 12:
                case 13:
                    //已完成
                    status = "已完成";
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                    //投诉中
                    status = "投诉中";
                    break;
            }
            holderBases.tvStatus.setText(status);
        }

        holderBases.tvDate.setText(model.getMeetTimeStr());

        // The formatted meeting address is used when present; otherwise the hospital address is
        // used, or empty text when that is null.
        if (model.getFormatMeetAddress() == null) {
            holderBases.tvPlace.setText((null == model.getHospital().getAddress()) ? "" : model.getHospital().getAddress());
        } else {
            holderBases.tvPlace.setText(model.getFormatMeetAddress());
        }

        // The new-message badge only applies to paid orders; unpaid ones always hide it.
        if (model.getPayStatus() != MyFace2FaceModel.FACE_TO_FACE_PAY_STATUS_NONPAYMENT) {
            if (model.isHasNewMsg()) {
                //如果是初始显示控制的红点，先隐藏
                if (model.isFirstShowRedPoint()) {
                    // On a bind with the first-show flag set, the badge stays hidden and the flag
                    // is cleared on the model, so the next bind of the same item shows it; the
                    // animation is started in both cases.
                    holderBases.imgSign.setVisibility(View.GONE);
                    model.setIsFirstShowRedPoint(false);
                } else {
                    holderBases.imgSign.setVisibility(View.VISIBLE);
                }
                ViewUtils.startAnimation(holderBases.imgSign);
            } else {
                holderBases.imgSign.setVisibility(View.GONE);
                ViewUtils.stopAnimation(holderBases.imgSign);
            }
        } else {
            holderBases.imgSign.setVisibility(View.GONE);
        }

    }

    @Override
    public final ViewHolderBase createHolder() {
        // Returns the holder type that initHolder and bindItem cast to, so any other type here
        // would fail those casts.
        return new Face2FaceViewHolder();
    }
}
