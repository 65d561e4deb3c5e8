/*
 * A FlowLayout filled from a FlowAdapter: setAdapter registers the layout as the adapter's
 * observer, removes every existing child and adds one createView result per item.
 */
package com.calrevan.lib_viewshelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SimpleFlowLayout extends FlowLayout implements FlowAdapter.DataObserver {
    private FlowAdapter adapter;

    public SimpleFlowLayout(final Context context) {
        this(context, null);
    }

    public SimpleFlowLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFlowLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter must be non-null, since setObserver is called on it first.
     */
    public void setAdapter(final FlowAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setObserver(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); ++i) {
            adapter.getItem(i);
            final View child = adapter.createView();
            // Each child takes its drawable state from the layout, so pressing the layout shows on
            // every child.
            child.setDuplicateParentStateEnabled(true);
            this.addView(child);
        }
    }
}
