/*
 * Binds the three views of an AcePackViewHolder by id from the given source and clears them again
 * on unbind. Each lookup uses findRequiredView, so a layout missing any of the ids fails at bind
 * time instead of leaving a null field. A field added to the holder needs a line in both bind and
 * unbind.
 */
package com.calrevan.client.ui.forum.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevan.client.R;

public class AcePackViewHolder$$ViewBinder<T extends AcePackViewHolder> implements ButterKnife.ViewBinder<T>  {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_hint_img = finder.castView((View) finder.findRequiredView(
                source, R.id.iv_hint_img, "field 'iv_hint_img'"), R.id.iv_hint_img, "field 'iv_hint_img'");
        target.tv_title = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_describe = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_describe, "field 'tv_describe'"), R.id.tv_describe, "field 'tv_describe'");

    }

    /**
     * Nulling the fields makes the holder drop its references to the bound views.
     */
    @Override public void unbind(T target) {
        target.iv_hint_img = null;
        target.tv_title = null;
        target.tv_describe = null;
    }
}
