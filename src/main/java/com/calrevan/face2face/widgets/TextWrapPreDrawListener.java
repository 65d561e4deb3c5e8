package com.calrevan.face2face.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pre-draw callback that makes the wrap decision once per wrapText call. It stays until the next
 * wrapText call removes it, so later passes skip the work through owner.pre_draw_done.
 */
final class TextWrapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final Activity activity;
    final TextWrapUtil owner;
    final View view;
    final TextView textView;
    final View containerView;
    final Integer linesOverride;
    final float targetFontSize;

    TextWrapPreDrawListener(TextWrapUtil owner, Activity activity, View view,
                            TextView textView, View containerView, float targetFontSize) {
        this.owner = owner;
        this.activity = activity;
        this.view = view;
        this.textView = textView;
        this.containerView = containerView;
        this.linesOverride = null;
        this.targetFontSize = targetFontSize;
    }

    @Override
    public final boolean onPreDraw() {
        if (!owner.pre_draw_done) {
            owner.pre_draw_done = true;
            // Uses the padded text stored by wrapText, not the raw data.
            if (TextWrapUtil.needsWrap(activity, owner.text_to_draw, view, textView, containerView)) {
                // XXX prevent two copies from being drawn on screen for one tick,
                // avoid flash
                // XXX clear the text
                textView.setText("");
                // XXX schedule the measurement for later in the current tick
                view.setVisibility(View.GONE);
                // Toggling visibility requests a new layout, so the global-layout listener added
                // below fires and applies the span with fresh measurements.
                view.setVisibility(View.VISIBLE);
                // XXX hang the span
                view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutWrapListener(owner, view,
                        owner.text_to_draw, textView, linesOverride, targetFontSize));
            } else {
                textView.setText(owner.text_to_draw);
                // XXX fit on the same line
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // RIGHT_OF alone keeps the text on the anchor's line, so no extra left margin is
                // added.
                lp.leftMargin = 0;

                lp.getRules()[RelativeLayout.RIGHT_OF] = view.getId();
            }
        }
        // This is always true here, so the draw pass goes ahead.
        return owner.pre_draw_done;
    }
}
