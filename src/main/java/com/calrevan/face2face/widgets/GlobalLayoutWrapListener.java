/*
 * A one-shot global-layout callback that applies the hanging-indent text once the anchor view has
 * been laid out. At that point the anchor's measured height and width are available. It removes
 * itself on its first call, so the span is set only once per registration.
 */
package com.calrevan.face2face.widgets;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class GlobalLayoutWrapListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final TextView textView;
    final String text;
    final Integer linesOverride;
    final TextWrapUtil owner;
    final float targetFontSize;

    GlobalLayoutWrapListener(TextWrapUtil owner, View view, String text,
                             TextView textView, Integer linesOverride, float targetFontSize) {
        this.owner = owner;
        this.view = view;
        this.text = text;
        this.textView = textView;
        this.linesOverride = linesOverride;
        this.targetFontSize = targetFontSize;
    }

    @Override
    public final void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16. Older devices only have the earlier
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        TextWrapUtil.applyHangingSpan(text, view, textView, linesOverride, targetFontSize);
    }
}
