/*
 * Moves an image view with the finger by changing its translation, while dragging is enabled. Each
 * move adds the change in raw screen coordinates since the last event, then clamps the translation
 * to plus or minus the activity window's width and height, or the view's own size when no activity
 * is set.
 */
package com.calrevan.client.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view the finger can drag around when dragging is on. The activity set with
 * setmActivity bounds the drag to its window.
 */
public class DragImageView extends ImageView {
    private boolean canDrag = true;
    private Activity mActivity;
    private float lastX, lastY;

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setmActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Claiming the down event is what makes the view receive the following move
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates stay fixed on screen while the view moves; view-local ones would
                // shift with the translation itself.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                float maxX = getWidth(), maxY = getHeight();
                if (mActivity != null) {
                    maxX = mActivity.getWindow().getDecorView().getWidth();
                    maxY = mActivity.getWindow().getDecorView().getHeight();
                }
                // E.g. bound 300, translation 280, dx 50: the sum 330 is clamped to 300.
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
