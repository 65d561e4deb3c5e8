package com.calrevan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView measured with an effectively unbounded height, so it reports the full height of all its
 * rows.
 */
public class WrapGridView extends GridView{

    public WrapGridView(Context context)
    {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Largest AT_MOST height so the grid grows to show all of its rows
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift keeps the size within the 30 bits a MeasureSpec leaves after its two mode
        // bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
