/*
 * Renders selector nodes as option rows whose text is parsed as HTML. The row at selectedPosition
 * is highlighted in one of two styles chosen by showDividers: red text with a tick and divider, or
 * a white background against the grey row background. The holder is a non-static inner class so it
 * can read options, showDividers and selectedPosition directly. setSelectedPosition only stores
 * the index, so the caller has to trigger a redraw for it to show.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.face2face.R;
import com.calrevan.face2face.widgets.SeconedSelectorWidget.SelectorNode;

import java.util.List;

/**
 * SecondSelector选项适配器
 */
public class SecondSelectorOptionAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    //二级或者三级选项列表
    private List<SelectorNode> options;
    //是否显示分割线及右侧的勾选小图标
    private boolean showDividers;
    /**
     * Starts at 0, the int default, so the first option is drawn as selected until
     * setSelectedPosition is called.
     */
    private int selectedPosition;

    public SecondSelectorOptionAdapter(Context context, List<SelectorNode> options, boolean showDividers) {
        this.options = options;
        this.showDividers = showDividers;
        this.inflater = LayoutInflater.from(context);
    }


    private final class OptionViewHolder {
        private TextView textView;
        private View lineRightView;
        private View parentView;
        private ImageView tickView;

        public final void initViews(View root) {
            this.textView = (TextView) root.findViewById(R.id.second_selector_text);
            this.lineRightView = root.findViewById(R.id.line_right);
            this.parentView = root.findViewById(R.id.parent_view);
            this.tickView = (ImageView) root.findViewById(R.id.im_tick);
        }

        /**
         * Each branch sets text color and tick visibility, and the no-divider style also sets the
         * background, because a recycled row may carry another option's selected look.
         */
        public final void bindPosition(int onPosition) {
            this.textView.setText(Html.fromHtml(options.get(onPosition).getText()));
            if (showDividers) {
                this.lineRightView.setVisibility(View.VISIBLE);

                if (selectedPosition == onPosition) {
                    textView.setTextColor(Color.parseColor("#FC6A74"));
                    tickView.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(Color.parseColor("#3D3B39"));
                    tickView.setVisibility(View.GONE);
                }
            } else {
                lineRightView.setVisibility(View.GONE);
                tickView.setVisibility(View.GONE);
                if (selectedPosition == onPosition) {
                    //选中
                    textView.setTextColor(Color.parseColor("#3D3B39"));
                    parentView.setBackgroundResource(R.color.white);
                } else {
                    textView.setTextColor(Color.parseColor("#666361"));
                    parentView.setBackgroundResource(R.color.second_selector_bg);
                }
            }

        }
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return null != options && options.size() > 0 ? options.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an index past the end instead of throwing.
        return null != options && position < options.size() ? options.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the node's own getPosition value, not the row index, and 0 when there is no
        // such node.
        return null != options && position < options.size() ? options.get(position).getPosition() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder = null;
        if (null == convertView) {
            holder = new OptionViewHolder();
            convertView = inflater.inflate(R.layout.second_selector_option_item, null);
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        holder.bindPosition(position);
        return convertView;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
