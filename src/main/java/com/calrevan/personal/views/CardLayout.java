/*
 * Draws two ticket-style notches on top of its children. The notches are circles centered on the
 * top and bottom edges at a fixed 108 dp from the left, so only their inner halves fall inside the
 * view. Each notch is a gray disc one pixel larger than a light disc drawn over it, which leaves a
 * one-pixel gray outline.
 */
package com.calrevan.personal.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class CardLayout extends RelativeLayout {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	/**
	 * Example: at a density of 2.0, circleX is 216 px and radius is 12 px, so the gray disc has a
	 * radius of 13 px and the inner disc 12 px.
	 */
	final float circleX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, this.getResources().getDisplayMetrics());
	final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.getResources().getDisplayMetrics());

	public CardLayout(Context context) { super(context); }

	public CardLayout(Context context, AttributeSet attrs) { super(context, attrs); }

	public CardLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

	@TargetApi(21)
	public CardLayout(Context context, AttributeSet attrs, int defStyle,int defStyleRes) { super(context, attrs, defStyle, defStyleRes); }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after super puts the notches over the children instead of under them.
		super.dispatchDraw(canvas);
		paint.setStyle(Paint.Style.FILL);          // 填充样式
		paint.setColor(Color.parseColor("#D2D2D2")); // 设置画笔的颜色为灰色		
		canvas.drawCircle(circleX, 0 , radius + 1, paint); // 绘制上面实心圆
		canvas.drawCircle(circleX, getHeight(), radius + 1, paint); // 绘制下面实心圆
		paint.setColor(Color.parseColor("#f4f4f4"));
		canvas.drawCircle(circleX, 0 , radius , paint); // 绘制上面空心中间圆
		canvas.drawCircle(circleX, getHeight(), radius, paint); // 绘制下面空心中间圆
	}
}
