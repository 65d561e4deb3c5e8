/*
 * Draws the picture through two matrices. baseMatrix fits it into the view, userMatrix holds the
 * user's zoom and pan, and apply() sets their product. fit() rebuilds the base and resets the zoom
 * when the drawable or the view size changes, while gestures change only userMatrix.
 */
package com.calrevan.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed (pinch, or double tap between 1x and 2x) and moved
 * once prepare() was called. The picture starts fitted to the view and centred.
 */
public class PhotoView extends ImageView {

    /**
     * Ceiling of getScale(); onScale shrinks its factor so the product never passes it.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();

    /**
     * Only uniform scales and translations go into it, which keeps MSCALE_X equal to the zoom.
     */
    private final Matrix userMatrix = new Matrix();

    private final Matrix drawMatrix = new Matrix();

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns zooming on; call before the picture is shown.
     */
    public void prepare() {
        // MATRIX makes ImageView draw with the matrix that apply() sets; other scale types ignore
        // it.
        setScaleType(ScaleType.MATRIX);
        GestureListener listener = new GestureListener();
        scaleDetector = new ScaleGestureDetector(getContext(), listener);
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    /** 1 when the picture is as fitted, larger when zoomed in */
    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted base depends on the view size, so it is rebuilt here, which also drops any
        // zoom.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** the base matrix fits the picture into the view, centred; zoom and moves are reset */
    private void fit() {
        Drawable drawable = getDrawable();
        // scaleDetector is checked first, so calls made before prepare() return before the
        // matrices are used.
        if (scaleDetector == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // Example: a 200x100 picture in a 400x400 view is scaled by 2 to 400x200 and moved down by
        // 100.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        userMatrix.reset();
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies userMatrix after the base, so gesture focus points and scroll
        // distances work in view pixels.
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float target = getScale() * factor;
            // Example: at 2.5 a factor of 1.5 would give 3.75, so it becomes 3 / 2.5 = 1.2 and the
            // zoom stops at 3; below 1 it snaps to exactly 1.
            if (target < 1f) {
                factor = 1f / getScale();
            } else if (target > MAX_SCALE) {
                factor = MAX_SCALE / getScale();
            }
            userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            apply();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (getScale() > 1f) {
                userMatrix.reset();
            } else {
                // setScale replaces the matrix, doubling around the tapped point; a zoom already
                // above 1 goes back to the fitted state instead.
                userMatrix.setScale(2f, 2f, e.getX(), e.getY());
            }
            apply();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getScale() > 1f) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to follow the finger; at scale 1 nothing moves.
                userMatrix.postTranslate(-distanceX, -distanceY);
                apply();
            }
            return true;
        }
    }
}
