/*
 * A reusable title bar that inflates its own layout in the XML constructor, then looks up the
 * left, centre and right child views by id once inflation finishes and keeps them in fields. The
 * setters write text into those cached views, so they only work after onFinishInflate has run.
 */
package com.calrevan.titlelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 * @Description: 公用的TitleLayout
 *
 */
public class TitleLayout extends RelativeLayout{
    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater li = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this view, which is
        // what lets findViewById in onFinishInflate find them.
        li.inflate(R.layout.layout_title, this);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each cast must match the view class declared for that id in the layout, or it throws
        // ClassCastException here.
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        titleName = (TextView) findViewById(R.id.common_title_name);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.right_text);
        rightTextPoint = (ImageView) findViewById(R.id.right_text_point);
    }
    
    /**
     * 设置中间文字
     * @param title
     */
    public void setTitle(String title) {
        titleName.setText(title);
    }
    
    /**
     * 设置右边文字
     * @param tips
     */
    public void setRightTitle(String tips) {
        rightText.setText(tips);
    }
    
    /**
     * 设置左边文字
     */
    public void setLeftTitle(String tips) {
        leftText.setText(tips);
    }
    
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView leftText;
    private TextView titleName;
    private TextView rightText;
    private ImageView rightTextPoint;
    public final RelativeLayout getLeftLayout() {
        return leftLayout;
    }
}
