/*
 * Base activity that sets its content view from the layout id each subclass returns, right after
 * the parent onCreate.
 */
package com.calrevan.forum.supports;

import android.os.Bundle;

import com.calrevan.common.activity.BaseFragmentActivity;

public abstract class BaseFragmentActivityExt extends BaseFragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Called during onCreate, so it cannot rely on state the subclass sets up afterwards.
     */
    protected abstract int getLayoutId();
}
