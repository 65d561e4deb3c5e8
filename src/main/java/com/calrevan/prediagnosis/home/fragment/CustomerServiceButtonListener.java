/*
 * Click listener that makes the held fragment's listView start refreshing, whichever view was
 * clicked.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class CustomerServiceButtonListener implements View.OnClickListener
{
  final HistoricalCustomerServiceFragment fragment;

  CustomerServiceButtonListener( HistoricalCustomerServiceFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    fragment.listView.startRefreshing();
  }
}
