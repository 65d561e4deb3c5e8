/*
 * Holds a title view and a value view for one row, extending the base adapter's ViewHolder.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;

public final class TextPairHolder extends EkuBaseAdapter.ViewHolder
{
    public TextView titleView;
    public TextView valueView;
}
