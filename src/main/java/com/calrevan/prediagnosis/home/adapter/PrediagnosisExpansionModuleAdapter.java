/*
 * Feeds a fixed six-cell grid of expansion actions: cells backed by an enum constant show its icon
 * and its name in its text color, and the remaining cells show an empty placeholder layout.
 * getView asks getItemViewType which kind a position is, and getViewTypeCount tells the list there
 * are two kinds, so the list keeps the two kinds of view apart.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;

public class PrediagnosisExpansionModuleAdapter extends BaseAdapter {

    // ---------------------------------------内部枚举--------------------------

    // 展示模块枚举
    public enum PrediagnosisExpansionModule {
        // 药品
        MEDICINE(0,
                R.drawable.msg_search_medicines,
                PrediagnosisContext.getContext().getString(R.string.talk_expansion_medicine),
                R.color.hard_grey),

        // 面对面服务
        FACE_TO_FACE(1,
                R.drawable.msg_face2face_service,
                PrediagnosisContext.getContext().getString(R.string.talk_expansion_face2face),
                R.color.hard_grey),

        // 预留扩展
        FUTURE(2,
                R.drawable.msg_more_beto_btn,
                PrediagnosisContext.getContext().getString(R.string.talk_expansion_future),
                R.color.light_grey);

        /**
         * Each constant passes a label read from PrediagnosisContext when the enum is first
         * loaded, so that context must be ready before any constant is used. For all three
         * constants, position equals the ordinal.
         */
        private int position;
        private String name;
        private int imageId;
        /**
         * A color resource id, not a color value; getView resolves it through Resources.getColor.
         */
        private int color;

        private PrediagnosisExpansionModule(int position, int ImageID, String name, int color) {
            this.position = position;
            this.name = name;
            this.imageId = ImageID;
            this.color = color;
        }

        public final int getPosition() {
            return position;
        }

        public final int getColor() {
            return color;
        }

        public final int getDrawableID() {
            return imageId;
        }

        public final String getName() {
            return name;
        }

    }

    // ------------------------------------成员变量-----------------------------
    private LayoutInflater inflater;

    /**
     * Overwritten on every type-0 getView call, so they only point at the views of the last module
     * cell built.
     */
    private ImageView iconView;
    private TextView nameView;

    // -----------------------------------成员方法----------------------------

    // 无参构造器
    public PrediagnosisExpansionModuleAdapter() {
        inflater = LayoutInflater.from(PrediagnosisContext.getContext());
    }

    // ---------------------------继承方法--------------------------
    // 子元素总数
    @Override
    public int getCount() {
        // Fixed at six cells whatever the number of modules; with three constants, positions 3 to
        // 5 are placeholders.
        return 6;
    }

    // 根据元素位置返回元素的数据,展示模块或空白模块
    @Override
    public Object getItem(int position) {
        // Positions 0 and 1 return their enum constant, and any other position returns a new plain
        // Object.
        return position <= 1 ? PrediagnosisExpansionModule.values()[position] : new Object();
    }

    // 根据元素位置返回对应的id值
    @Override
    public long getItemId(int position) {
        return position;
    }

    // 根据位置返回对应的视图类型
    @Override
    public int getItemViewType(int position) {
        // With three constants, positions 0 to 2 give type 0 and positions 3 to 5 give type 1.
        return position < PrediagnosisExpansionModule.values().length ? 0 : 1;
    }

    // 返回视图类型的数量
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 总体视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on every call, so no recycled view
        // carries old text or icons.
        if (getItemViewType(position) == 0) {
            convertView = inflater.inflate(R.layout.prediagnosis_expansion_operation_item, parent, false);
            iconView = (ImageView) convertView.findViewById(R.id.expansion_item_icon);
            nameView = (TextView) convertView.findViewById(R.id.expansion_item_name);
            nameView.setTextColor(PrediagnosisContext.getContext().getResources()
                    .getColor(PrediagnosisExpansionModule.values()[position].getColor()));
            nameView.setText(PrediagnosisExpansionModule.values()[position].getName());
            iconView.setImageResource(PrediagnosisExpansionModule.values()[position].getDrawableID());
        } else if (getItemViewType(position) == 1) {
            convertView = inflater.inflate(R.layout.null_view, parent, false);
        }
        return convertView;
    }

}
