/*
 * Title bar view that inflates layout_title into itself and offers setters for the left, centre
 * and right texts, plus getters for the left and right containers and a dot image on the right.
 */
package com.calrevan.lib_titlelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleLayout extends RelativeLayout {
    private RelativeLayout leftLayout;
    private TextView leftText;

    private RelativeLayout rightLayout;
    private TextView rightText;

    private TextView titleName;

    private ImageView rightTextPoint;

    /**
     * Only the XML constructor exists. The layout is inflated with this view as its parent, so the
     * title bar children become the direct content of this RelativeLayout.
     */
    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);

    }

    @Override
    protected void onFinishInflate() {
        // Child lookups happen here, after inflation finishes, so the setters and getters work
        // only once this has run; before that the fields are null.
        super.onFinishInflate();
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        titleName = (TextView) findViewById(R.id.common_title_name);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.right_text);
        rightTextPoint = (ImageView) findViewById(R.id.right_text_point);
    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    public final ImageView getRightTextPoint() {
        return rightTextPoint;
    }

    public void setRightTitle(String right) {
        rightText.setText(right);
    }

    public void setLeftTitle(String left) {
        leftText.setText(left);
    }

    public final RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public final RelativeLayout getRightLayout() {
        return rightLayout;
    }

}
