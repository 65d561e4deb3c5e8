package com.calrevan.forum.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.forum.R;

/**
 * Views of one forum tab entry row (forum_ace_pack_item): icon, title, description and the red
 * remind point.
 */
public class HintViewHolder {

    public ImageView hintImage;
    public TextView title;
    public TextView describe;
    public View remind;

    public HintViewHolder(View view) {
        hintImage = (ImageView) view.findViewById(R.id.iv_hint_img);
        title = (TextView) view.findViewById(R.id.tv_title);
        describe = (TextView) view.findViewById(R.id.tv_describe);
        remind = view.findViewById(R.id.iv_remind);
    }
}
