/*
 * Watches touch moves for drags that push past the top or bottom edge. In that case it shifts the
 * first child by translation at half the finger's travel instead of scrolling. On release or
 * cancel, it animates that translation back to zero over 200 ms.
 */
package com.calrevan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content can be pulled past its top or bottom by half the finger's travel and
 * springs back when let go.
 */
public class BounceScrollView extends ScrollView {

    /**
     * Last touch Y, or -1 between gestures; while it is -1, a MOVE only records the position and
     * shifts nothing.
     */
    private float lastY = -1;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (lastY >= 0) {
                        float dy = ev.getY() - lastY;
                        // Also true while the content is already pulled down, so dragging back up
                        // moves the translation back toward zero rather than scrolling; for
                        // example, a 40 px drag shifts the content 20 px.
                        boolean atTop = getScrollY() == 0 && (dy > 0 || content.getTranslationY() > 0);
                        boolean atBottom = getScrollY() >= content.getHeight() - getHeight()
                                && (dy < 0 || content.getTranslationY() < 0);
                        if (atTop || atBottom) {
                            content.setTranslationY(content.getTranslationY() + dy / 2);
                            lastY = ev.getY();
                            // Consuming the event here keeps ScrollView from also scrolling while
                            // the content is pulled past an edge.
                            return true;
                        }
                    }
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (content.getTranslationY() != 0) {
                        content.animate().translationY(0).setDuration(200).start();
                    }
                    break;
                default:
                    lastY = ev.getY();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
