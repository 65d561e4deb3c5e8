/*
 * Shows doctors' micro-video cards in a list with two row kinds. Position 0 uses a header layout
 * and every other position uses an item layout, and getViewTypeCount and getItemViewType let the
 * list recycle each kind separately. Both branches bind the same way: the cover image, department
 * icon, texts, like state and the capped share and like counts. Each clickable layout has its
 * position stored in its tag. The play and like listeners are created once and shared by all rows,
 * while new conversation and share listeners are created on every bind. The package-visible
 * headerHolder and itemHolder fields are overwritten on each bind, so they always point to the row
 * bound last.
 */
package com.calrevan.client.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.views.ScrollableListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能：微视频适配器
 */
public class MicroVideoAdapter extends BaseAdapter implements ScrollableListener {

    private List<Doctor> doctors;
    private LayoutInflater inflater = LayoutInflater.from(EkuApplication.appContext);
    Handler handler;
    private DisplayImageOptions displayOptions;
    private Activity activity;
    int headerWidth = 0;
    int headerHeight = 0;
    ViewGroup.MarginLayoutParams headerMarginParams;
    ViewGroup.MarginLayoutParams itemMarginParams;

    MicroVideoHeaderViewHolder headerHolder = null;
    MicroVideoItemViewHolder itemHolder = null;

    /**
     * These flags make sure each kind of pre-draw listener is added only once for the life of the
     * adapter, however many header or item rows get inflated.
     */
    private boolean itemPreDrawAdded = false;
    private boolean headerPreDrawAdded = false;

    List<DataDict> dataDicts = new ArrayList<DataDict>();
    /**
     * Maps a department number to the string that is later passed to the image loader as the
     * department icon's URI.
     */
    Map<Integer, String> departmentNames = new TreeMap<Integer, String>();

    public MicroVideoAdapter(Activity activity, List<Doctor> doctors, Handler handler) {

        this.activity = activity;
        this.doctors = doctors;
        this.handler = handler;

        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(15)).build();
        loadDepartments();
    }

    /**
     * Fills departmentNames from the shared AppConfig2 dictionary under the key
     * "common_department_new_picture". If that entry is missing or empty, the map stays empty and
     * every department icon lookup returns null.
     */
    private void loadDepartments() {
        commonData = AppConfig2.getInstance();
        // This is a raw, unchecked cast; the entry's elements are only checked when dict is read
        // below as a DataDict.
        dataDicts = (List) commonData.getDictMap().get("common_department_new_picture");
        if (dataDicts != null && dataDicts.size() > 0) {
            for (int i = 0; i < dataDicts.size(); i++) {
                DataDict dict = dataDicts.get(i);
                // A value that is not a number throws NumberFormatException from the constructor.
                // When two entries share a value, the later display name wins.
                departmentNames.put(Integer.valueOf(dict.getValue()), dict.getDisplayName());
            }
        }
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types, so convertView for the header branch is always a header row
        // and never an item row, and the casts of getTag() below hold.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The first doctor is drawn as the header.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.module_micro_video_header_item, null);
                headerHolder = new MicroVideoHeaderViewHolder();
                headerHolder.coverImage = (ImageView) convertView.findViewById(R.id.doc_live_img);
                headerHolder.videoIcon = (ImageView) convertView.findViewById(R.id.doc_video_bg_bt);
                headerHolder.nameText = (TextView) convertView.findViewById(R.id.tv_doc_name);
                headerHolder.hospitalText = (TextView) convertView.findViewById(R.id.tv_hospital_name);
                headerHolder.likeItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_like_item);
                headerHolder.titleText = (TextView) convertView.findViewById(R.id.doc_title_department);
                headerHolder.conversationLayout = (RelativeLayout) convertView.findViewById(R.id.rl_conversation_item);
                headerHolder.departmentImage = (ImageView) convertView.findViewById(R.id.doc_department_img);
                headerHolder.specialityText = (TextView) convertView.findViewById(R.id.doc_like_department);
                headerHolder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_like_layout);
                headerHolder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.rl_share_layout);
                headerHolder.shareNumText = (TextView) convertView.findViewById(R.id.tv_share_num);
                headerHolder.likeNumText = (TextView) convertView.findViewById(R.id.tv_like);
                headerHolder.likeImage = (ImageView) convertView.findViewById(R.id.img_like);
                headerHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
                headerHolder.scaleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_an);
                headerHolder.ratioLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bian);
                headerHolder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.rl_avater);
                headerHolder.docLayout = (RelativeLayout) convertView.findViewById(R.id.doc_layout);
                headerHolder.topLayout = (RelativeLayout) convertView.findViewById(R.id.top_layout);

                // The observer belongs to the first header row inflated. Later header inflations
                // skip this block because of the flag.
                ViewTreeObserver treeObserver = headerHolder.topLayout.getViewTreeObserver();
                // the pre-draw listener is registered only once per adapter
                if (!headerPreDrawAdded) {
                    headerPreDrawAdded = true;
                    treeObserver.addOnPreDrawListener(new MicroVideoHeaderPreDrawListener(this));
                }
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (MicroVideoHeaderViewHolder) convertView.getTag();
            }
            // This local variable shadows the itemHolder field. Inside this branch every
            // itemHolder reference means the header holder, and the field is not touched.
            final MicroVideoHeaderViewHolder itemHolder = headerHolder;
            itemHolder.docLayout.setTag(position);
            itemHolder.docLayout.setOnClickListener(onHeaderClickListener);
            final Doctor doctor = doctors.get(position);
            // departmentNames.get returns null for a department that has no entry, so the loader
            // is given a null URI for that icon.
            ImageLoader.getInstance().displayImage(departmentNames.get(doctor.getDepartment()), itemHolder.departmentImage);
            // The cover's tag holds the position, which lets code reading the tag map the view
            // back to its doctor.
            itemHolder.coverImage.setTag(position);
            itemHolder.titleText.setText(doctor.getTitle());
            String avatar = "";
            // A doctor with a video shows the play icon, makes docLayout clickable and uses the
            // video thumbnail as the cover. A doctor without a video hides the icon, disables the
            // click and uses the original avatar. If the chosen image is missing, avatar stays "".
            if (!StringUtils.isEmpty(doctor.getVideo())) {
                itemHolder.videoIcon.setVisibility(View.VISIBLE);
                itemHolder.docLayout.setClickable(true);
                if (!StringUtils.isEmpty(doctor.getVideoPic())) {
                    avatar = doctor.getVideoPic();
                }
            } else {
                itemHolder.videoIcon.setVisibility(View.GONE);
                itemHolder.docLayout.setClickable(false);
                if (!StringUtils.isEmpty(doctor.getAvatarOri())) {
                    avatar = doctor.getAvatarOri();
                }
            }

            // The image listener gets this adapter and this row's holder, so its callbacks act on
            // the row that started the load.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(avatar), itemHolder.coverImage, displayOptions,
                    new MicroVideoHeaderImageListener(this, itemHolder));

            itemHolder.conversationLayout.setTag(position);
            itemHolder.conversationLayout.setOnClickListener(new MicroVideoHeaderConversationListener(this));
            itemHolder.nameText.setText(doctor.getName() == null ? "" : doctor.getName());
            itemHolder.hospitalText.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
            // The count is capped by digit count. For example, 0 shows "0", 842 shows "842", and
            // 12345 has five digits so it shows "9999".
            itemHolder.shareNumText.setText(doctor.getShareNum() == 0 ? "0" : String.valueOf(doctor.getShareNum()).length() > 4 ? "9999" : String.valueOf(doctor.getShareNum()));

            itemHolder.specialityText.setText(doctor.getSpeciality());

            itemHolder.likeLayout.setTag(position);
            itemHolder.likeLayout.setOnClickListener(onLikeClickListener);

            // Both branches set an image, so a recycled row never keeps another doctor's like
            // state.
            if (doctor.isLike()) {
                itemHolder.likeImage.setImageResource(R.drawable.icon_like_selected);
            } else {
                itemHolder.likeImage.setImageResource(R.drawable.icon_like_default);
            }
            itemHolder.shareLayout.setTag(position);
            itemHolder.shareLayout.setOnClickListener(new MicroVideoHeaderShareListener(this, doctor));
            // This uses the same four-digit cap as the share count, so 10000 likes show as "9999".
            itemHolder.likeNumText.setText(doctor.getLikeNum() == 0 ? "0" : String.valueOf(doctor.getLikeNum()).length() > 4 ? "9999" : String.valueOf(doctor.getLikeNum()));
        } else {
            // This branch mirrors the header branch with the item layout. Here the itemHolder
            // field itself is replaced on each bind.
            if (convertView == null) {
                itemHolder = new MicroVideoItemViewHolder();
                convertView = inflater.inflate(R.layout.module_micro_video_item, null);
                itemHolder.coverImage = (ImageView) convertView.findViewById(R.id.doc_live_img);
                itemHolder.videoIcon = (ImageView) convertView.findViewById(R.id.doc_video_bg_bt);
                itemHolder.nameText = (TextView) convertView.findViewById(R.id.tv_doc_name);
                itemHolder.hospitalText = (TextView) convertView.findViewById(R.id.tv_hospital_name);
                itemHolder.likeItemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_like_item);
                itemHolder.titleText = (TextView) convertView.findViewById(R.id.doc_title_department);
                itemHolder.conversationLayout = (RelativeLayout) convertView.findViewById(R.id.rl_conversation_item);
                itemHolder.departmentImage = (ImageView) convertView.findViewById(R.id.doc_department_img);
                itemHolder.specialityText = (TextView) convertView.findViewById(R.id.doc_like_department);
                itemHolder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_like_layout);
                itemHolder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.rl_share_layout);
                itemHolder.shareNumText = (TextView) convertView.findViewById(R.id.tv_share_num);
                itemHolder.likeNumText = (TextView) convertView.findViewById(R.id.tv_like);
                itemHolder.likeImage = (ImageView) convertView.findViewById(R.id.img_like);
                itemHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
                itemHolder.scaleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_an);
                itemHolder.docLayout = (RelativeLayout) convertView.findViewById(R.id.doc_layout);
                itemHolder.topLayout = (RelativeLayout) convertView.findViewById(R.id.top_layout);

                // As with the header, only the first item row inflated gets the pre-draw listener.
                ViewTreeObserver treeObserver = itemHolder.topLayout.getViewTreeObserver();
                // the pre-draw listener is registered only once per adapter
                if (!itemPreDrawAdded) {
                    itemPreDrawAdded = true;
                    treeObserver.addOnPreDrawListener(new MicroVideoItemPreDrawListener(this));
                }
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (MicroVideoItemViewHolder) convertView.getTag();
            }
            // This final copy keeps the holder for the listeners created below, even after the
            // itemHolder field is overwritten by a later bind.
            final MicroVideoItemViewHolder viewHolder = itemHolder;
            viewHolder.docLayout.setTag(position);
            viewHolder.docLayout.setOnClickListener(onHeaderClickListener);
            final Doctor doctor = doctors.get(position);
            ImageLoader.getInstance().displayImage(departmentNames.get(doctor.getDepartment()), viewHolder.departmentImage);
            viewHolder.coverImage.setTag(position);
            viewHolder.titleText.setText(doctor.getTitle());
            String avatar = "";
            // The cover is chosen as in the header: a video row uses the video thumbnail,
            // otherwise the original avatar is used, and "" is used if neither exists.
            if (!StringUtils.isEmpty(doctor.getVideo())) {
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
                viewHolder.docLayout.setClickable(true);
                if (!StringUtils.isEmpty(doctor.getVideoPic())) {
                    avatar = doctor.getVideoPic();
                }
            } else {
                viewHolder.videoIcon.setVisibility(View.GONE);
                viewHolder.docLayout.setClickable(false);
                if (!StringUtils.isEmpty(doctor.getAvatarOri())) {
                    avatar = doctor.getAvatarOri();
                }
            }

            ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(avatar), viewHolder.coverImage, displayOptions,
                    new MicroVideoItemImageListener(this, viewHolder));

            viewHolder.conversationLayout.setTag(position);
            viewHolder.conversationLayout.setOnClickListener(new MicroVideoItemConversationListener(this));
            viewHolder.nameText.setText(doctor.getName() == null ? "" : doctor.getName());
            viewHolder.hospitalText.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
            // The share and like counts below use the same cap: a count with five or more digits
            // shows as "9999".
            viewHolder.shareNumText.setText(doctor.getShareNum() == 0 ? "0" : String.valueOf(doctor.getShareNum()).length() > 4 ? "9999" : String.valueOf(doctor.getShareNum()));

            viewHolder.specialityText.setText(doctor.getSpeciality());

            viewHolder.likeLayout.setTag(position);
            viewHolder.likeLayout.setOnClickListener(onLikeClickListener);

            // Both states are set explicitly because item rows are recycled across doctors.
            if (doctor.isLike()) {
                viewHolder.likeImage.setImageResource(R.drawable.icon_like_selected);
            } else {
                viewHolder.likeImage.setImageResource(R.drawable.icon_like_default);
            }
            viewHolder.shareLayout.setTag(position);
            viewHolder.shareLayout.setOnClickListener(new MicroVideoItemShareListener(this, doctor));
            viewHolder.likeNumText.setText(doctor.getLikeNum() == 0 ? "0" : String.valueOf(doctor.getLikeNum()).length() > 4 ? "9999" : String.valueOf(doctor.getLikeNum()));
        }
        return convertView;
    }

    /**
     * A single instance serves every row. Before it is attached, the bind code stores the row's
     * position as an Integer in the clicked layout's tag.
     */
    View.OnClickListener onHeaderClickListener = new MicroVideoPlayClickListener(this);

    /**
     * Shared by all rows in the same way; each likeLayout carries its position in its tag.
     */
    View.OnClickListener onLikeClickListener = new MicroVideoLikeClickListener(this);

    View.OnClickListener onAvatarClickListener = new MicroVideoAvatarClickListener(this);

    /**
     * Assigned in loadDepartments. It has no initializer, so its place after the constructor does
     * not matter.
     */
    private AppConfig2 commonData;
}
