/*
 * Toggles the field's text between masked and visible when a touch is lifted over its right
 * compound drawable. On each ACTION_UP inside that drawable's horizontal band, it compares the
 * current drawable with the one loaded from id 2130838164 to choose the next state. It then swaps
 * in the other drawable and input type and moves the cursor to the end. The event always goes on
 * to EditText's own handling afterwards.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password显示和隐藏EditText控件
 */
public class ShowPasswordEditText extends EditText{


    public ShowPasswordEditText(Context context) {
        this(context, null);
    }


    public ShowPasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }


    public ShowPasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {

		findFocus();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 判断触摸到的是哪个区域
			if (getCompoundDrawables()[2] != null) {
				// 图标所在区域
				boolean isButtonArea;
				// 图标显示的形象是open
				boolean isOpen;
				// The band lies between the inner edge of the drawable's padding and the view's
				// plain right padding. For example, width 300, total right padding 60 and right
				// padding 10 give 240 < x < 290.
				isButtonArea = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				
				if (isButtonArea) {
					// This compares ConstantState rather than the Drawable objects, because every
					// getDrawable call returns a new instance.
					isOpen = (getCompoundDrawables()[2].getConstantState() == getResources()
							.getDrawable(2130838164).getConstantState());
					if (isOpen) {// 显示密码
						Drawable passwordImg = getResources().getDrawable(2130838168);
						// setCompoundDrawables draws nothing for a drawable without bounds, so
						// they are set to its minimum size first.
						passwordImg.setBounds(0, 0, passwordImg.getMinimumWidth(), passwordImg.getMinimumHeight());
						setCompoundDrawables(null, null, passwordImg, null);
						setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						// Changing the input type can disturb the selection, so the cursor is put
						// back after the last character.
						setSelection(getText().toString().length());
					} else { // 隐藏密码
						Drawable passwordOpen = getResources().getDrawable(2130838164);
						passwordOpen.setBounds(0, 0, passwordOpen.getMinimumWidth(), passwordOpen.getMinimumHeight());
						setCompoundDrawables(null, null, passwordOpen, null);
						setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_CLASS_TEXT);
						setSelection(getText().toString().length());
					}
				}
			}
		}
		// Handing the event to super keeps the normal focus, cursor and keyboard behaviour for
		// touches outside the icon.
		return super.onTouchEvent(event);
	}
}
