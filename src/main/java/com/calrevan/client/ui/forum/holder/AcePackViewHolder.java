/*
 * A list item holder with one image and two text views, filled by ButterKnife from the given item
 * view through the generated binder.
 */
package com.calrevan.client.ui.forum.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevan.client.R;
import com.calrevan.client.adapter.ViewHolderBase;

public class AcePackViewHolder extends ViewHolderBase {

    @Bind(R.id.iv_hint_img)
    public ImageView iv_hint_img;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.tv_describe)
    public TextView tv_describe;

    /**
     * Binding runs in the constructor, so all three fields are set as soon as the holder exists.
     */
    public AcePackViewHolder(View view) {
        ButterKnife.bind(this,view);
    }
}
