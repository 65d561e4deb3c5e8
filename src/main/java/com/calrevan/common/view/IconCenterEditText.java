package com.calrevan.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Search field whose left icon and hint sit in the middle while it is empty and not focused,
 * and move to the left once it gets focus or text.
 */
public class IconCenterEditText extends EditText implements View.OnFocusChangeListener {

    private boolean iconLeft;

    public IconCenterEditText(Context context) {
        super(context);
        setOnFocusChangeListener(this);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(this);
    }

    /**
     * The icon moves left while the field has focus; a listener set in its place has to pass the
     * change on here.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        iconLeft = hasFocus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (!iconLeft && TextUtils.isEmpty(getText()) && getHint() != null) {
            float textWidth = getPaint().measureText(getHint().toString());
            float iconWidth = left == null ? 0 : left.getIntrinsicWidth() + getCompoundDrawablePadding();
            float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float offset = (contentWidth - textWidth - iconWidth) / 2;
            if (offset > 0) {
                int save = canvas.save();
                canvas.translate(offset, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(save);
                return;
            }
        }
        super.onDraw(canvas);
    }
}
