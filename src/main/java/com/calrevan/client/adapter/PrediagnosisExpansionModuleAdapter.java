/*
 * Supplies a fixed grid of six cells. The first three show a PrediagnosisExpansionModule with its
 * icon and coloured name, and the other three are blank placeholders from a separate layout.
 * getItemViewType splits cells at the enum's length, getViewTypeCount declares the two kinds, and
 * getView inflates the matching layout on every call. The enum reads its names from the
 * application's resources when first loaded, so EkuApplication.instance must be set by then.
 */
package com.calrevan.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 拓展模块Adapter
 */
public class PrediagnosisExpansionModuleAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Reassigned on every module cell bind, so they hold only the views of the last cell bound.
     */
    private ImageView iconView;
    private TextView nameView;

    @Override
    public int getCount() {
        // Fixed at 6 regardless of how many constants the enum lists.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Positions 0 and 1 return their enum constant; every other position, including 2, gets a
        // new plain Object.
        return position <= 1? PrediagnosisExpansionModule.values()[position] : new Object();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three constants, positions 0 to 2 are modules (type 0) and 3 to 5 are placeholders
        // (type 1).
        return position < PrediagnosisExpansionModule.values().length? 0 : 1;
    }

    public PrediagnosisExpansionModuleAdapter() {
        imageLoader = ImageLoader.getInstance();
        inflater =LayoutInflater.from(EkuApplication.instance);
        imageOptions = ImageOptionsFactory.createModuleOptions();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 拓展模块类型:0代表模块,1代表占位
        if (getItemViewType(position) == 0 ) { convertView = inflater.inflate(R.layout.item_expansion_module, parent, false);
            // 设置图标
            iconView = (ImageView) convertView.findViewById(R.id.item_eem_icon);
            // 设置名称
            nameView = (TextView) convertView.findViewById(R.id.item_eem_name);
            // The cell's position indexes values() directly, so the enum order is the display
            // order. convertView is never reused, and each call inflates a new view.
            nameView.setTextColor(EkuApplication.instance.getResources().getColor(PrediagnosisExpansionModule.values()[position].getColor()));
            nameView.setText(PrediagnosisExpansionModule.values()[position].getName());
            iconView.setImageResource(PrediagnosisExpansionModule.values()[position].getDrawableID());
        } else { convertView = inflater.inflate(R.layout.item_expansion_module_padding, parent, false); }
        return convertView;
    }

    public enum PrediagnosisExpansionModule {
        MEDICINE(0, R.drawable.ekumedicineicon, EkuApplication.instance.getString(R.string.ekumine), R.color.head_bg_clor),
        FACE_TO_FACE(1, R.drawable.facetoface, EkuApplication.instance.getString(R.string.faceface), R.color.head_bg_clor),
        /**
         * This constant gives its drawable and colour as raw numeric resource values.
         */
        FUTURE(2, 2130838244, EkuApplication.instance.getString(R.string.futureeku), 2131624031);

        private int iamgeId;
        private String name;
        private int position;
        private int color;

        /**
         * position is stored as given; for each constant here it equals the ordinal.
         */
        PrediagnosisExpansionModule(int position, int id, String name, int color) {
            this.position = position;
            this.name = name;
            this.iamgeId = id;
            this.color = color;
        }

        public final int getColor() {
            return color;
        }

        public final int getDrawableID() {
            return iamgeId;
        }
        public final String getName() {
            return name;
        }
        public final int getPosition() {
            return position;
        }
    }

}
