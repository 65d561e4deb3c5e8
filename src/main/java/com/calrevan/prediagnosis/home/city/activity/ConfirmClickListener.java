/*
 * Opens the city list from SetCityDialog and finishes the dialog, so the dialog does not stay
 * beneath the city list.
 */
package com.calrevan.prediagnosis.home.city.activity;

import android.content.Intent;
import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  private final SetCityDialog dialog;
  
  private ConfirmClickListener(SetCityDialog dialog)
  {
    this.dialog = dialog;
  }
  
  /**
   * Factory used by SetCityDialog, since the constructor is private.
   */
  public static View.OnClickListener create(SetCityDialog dialog)
  {
    return new ConfirmClickListener(dialog);
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(dialog, CityListActivity.class);
    dialog.startActivity(intent);
    dialog.finish();
  }
}
