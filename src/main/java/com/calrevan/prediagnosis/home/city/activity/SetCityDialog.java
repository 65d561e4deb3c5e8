/*
 * Shows a prompt activity without a title bar. The user can leave it only through its confirm
 * view, which ConfirmClickListener turns into a move to CityListActivity.
 */
package com.calrevan.prediagnosis.home.city.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.prediagnosis.R;

public class SetCityDialog
  extends EkuActivity
{
  private TextView confirmView;
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is consumed and the base handling never runs, so this prompt cannot be dismissed with
    // the back key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.set_city_dialog);
    this.confirmView = ((TextView)findViewById(R.id.tv_to_set));
    this.confirmView.setOnClickListener(ConfirmClickListener.create(this));
  }
}
