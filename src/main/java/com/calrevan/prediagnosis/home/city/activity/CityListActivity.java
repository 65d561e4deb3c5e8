/*
 * Lets the user pick a city and saves it per user before the screen closes. Typing in the search
 * box makes CitySearchWatcher swap the content area between a city list fragment and a search
 * fragment, using the package-visible fields below. A choice arrives as a local "set_city_action"
 * broadcast: LocationReceiver keeps the name in setCity and asks the presenter to load data, and
 * the presenter answers through the HomeView callbacks. On result code 0 the city is broadcast as
 * "location_change", saved under "user_city", and the activity finishes; until a city is saved,
 * back and the cancel area keep the user here.
 */
package com.calrevan.prediagnosis.home.city.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.view.ClearEditText;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.city.presenter.CityLoadListener;
import com.calrevan.prediagnosis.home.city.presenter.impl.HomeDataPresenter;
import com.calrevan.prediagnosis.home.city.view.HomeView;
import com.calrevan.prediagnosis.home.city.fragment.CityListFragment;
import com.calrevan.prediagnosis.home.city.fragment.SearchCityFragment;

import eku.framework.http.HttpClient2;

import java.io.IOException;
import java.io.InputStream;

public class CityListActivity
  extends BaseFragmentActivity
  implements View.OnClickListener, HomeView
{
  /**
   * Created once in onCreate and reused by CitySearchWatcher each time the search text becomes
   * empty.
   */
  CityListFragment cityListFragment;
  /**
   * Visible only while the search text is empty; CitySearchWatcher toggles it.
   */
  TextView promptView;
  /**
   * Created once in onCreate and shown by CitySearchWatcher whenever the search text is non-empty.
   */
  SearchCityFragment searchCityFragment;
  private CityLoadListener presenter;
  private LocationReceiver receiver;
  private ClearEditText searchEdit;
  /**
   * City name from the last set_city_action broadcast; showHomeData broadcasts and saves it on
   * success, so it is set before loadHome is called.
   */
  private String setCity;
  private RelativeLayout leftLayout;
  private TextView tv_cancel;
  private TextView tv_title;
  /**
   * Non-null only while a dialog is showing; nulling it on dismiss makes later dismissLoading
   * calls do nothing.
   */
  private LoadingProgressDialog loadingDialog;
  
  /**
   * Does nothing when no dialog is held, so showHomeData and showError can both call it
   * unconditionally.
   */
  private void dismissLoading()
  {
    if (this.loadingDialog != null)
    {
      this.loadingDialog.dismiss();
      this.loadingDialog = null;
    }
  }
  
  /**
   * Called by the presenter when the request starts. The dialog is kept in loadingDialog so
   * dismissLoading can close it when a result or an error comes back.
   */
  @Override
  public final void hideLoading()
  {
    String message = getString(R.string.str_sending);
    this.loadingDialog = new LoadingProgressDialog(this);
    this.loadingDialog.show();
    this.loadingDialog.showMessage(message);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    switch (keyCode)
    {
    // super.onKeyDown is not called for back, so the default back handling never
    // runs here. When no city is stored, false is returned and the activity stays open.
    case KeyEvent.KEYCODE_BACK:
      {
        // Back is blocked until a city has been chosen
        PrefsStore store = PrefsStore.getInstance();
        AppSettings.getInstance();
        // The store is named "common" plus the user id, so each user has a separate saved city;
        // TextUtils.isEmpty treats a null or empty "user_city" as unset.
        if (TextUtils.isEmpty(store.useStore("common" + AppSettings.getUserId()).getString("user_city")))
        {
          Toast.makeText(this, R.string.must_set_your_city, Toast.LENGTH_SHORT).show();
          break;
        }
        finish();
        handled = true;
        break;
      }
    default: 
      // All other keys get the base class handling.
      handled = super.onKeyDown(keyCode, event);
      break;
    }
    return handled;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.city_list_activity);
    this.promptView = ((TextView)findViewById(R.id.tv_propomt));
    this.searchEdit = ((ClearEditText)findViewById(R.id.et_search));
    this.leftLayout = ((RelativeLayout)findViewById(R.id.left_layout));
    this.tv_cancel = ((TextView)findViewById(R.id.left_text));
    this.tv_title = ((TextView)findViewById(R.id.common_title_name));
    this.presenter = new HomeDataPresenter(this);
    this.leftLayout.setOnClickListener(this);
    this.tv_cancel.setCompoundDrawables(null, null, null, null);
    this.tv_cancel.setText(getString(R.string.str_cancel));
    this.tv_title.setText(getString(R.string.loc_your_city));
    PrefsStore store = PrefsStore.getInstance();
    AppSettings.getInstance();
    // On first selection the cancel area is hidden, which matches the saved-city checks in
    // onKeyDown and onClick.
    if (TextUtils.isEmpty(store.useStore("common" + AppSettings.getUserId()).getString("user_city"))) {
      this.leftLayout.setVisibility(View.GONE);
    } else {
      this.leftLayout.setVisibility(View.VISIBLE);
    }
    this.searchEdit.addTextChangedListener(new CitySearchWatcher(this));
    this.receiver = new LocationReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("set_city_action");
    // Registered on the LocalBroadcastManager for the context from PrediagnosisContext and removed
    // again in onDestroy; only "set_city_action" intents reach LocationReceiver.
    LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).registerReceiver(this.receiver, filter);
    this.cityListFragment = new CityListFragment();
    this.searchCityFragment = new SearchCityFragment();
    // The city list fills ll_content first; CitySearchWatcher later replaces it under the same
    // container id.
    replaceFragment(R.id.ll_content, this.cityListFragment, "CityListFragment");
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Undoes the registration from onCreate so broadcasts no longer reach this activity after it
    // is destroyed.
    LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).unregisterReceiver(this.receiver);
    HttpClient2.getInstance();
    HttpClient2.init(this);
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the cancel area is handled, with the same saved-city check as the back key.
    if (view.getId() == R.id.left_layout)
    {
      PrefsStore store = PrefsStore.getInstance();
      AppSettings.getInstance();
      if (TextUtils.isEmpty(store.useStore("common" + AppSettings.getUserId()).getString("user_city"))) {
        Toast.makeText(this, getString(R.string.must_set_your_city), Toast.LENGTH_SHORT).show();
      } else {
        finish();
      }
    }
  }
  
  @Override
  public final void showError(String message)
  {
    dismissLoading();
    Toast.makeText(PrediagnosisContext.getContext(), message, Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public final void showHomeData(int code, String message)
  {
    dismissLoading();
    switch (code)
    {
    // Code 0 is the success case; any other code only shows the given message and leaves the
    // activity open.
    case 0:
      {
        // Listeners get the new city before it is written to the store.
        Intent intent = new Intent("location_change");
        intent.putExtra("city", this.setCity);
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
        PrefsStore prefsStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        PrefsStore store = prefsStore.useStore("common" + AppSettings.getUserId());
        store.putString("user_city", this.setCity);
        store.putInt("isKnow", 1);
        finish();
        break;
      }
    default: 
      Toast.makeText(PrediagnosisContext.getContext(), message, Toast.LENGTH_SHORT).show();
      break;
    }
  }
  
  // Reads an asset file as UTF-8 text; returns an empty string on failure
  public final String readAssetText(String fileName)
  {
    InputStream stream = null;
    String text;
    try
    {
      stream = getResources().getAssets().open(fileName);
      byte[] buffer = new byte[stream.available()];
      stream.read(buffer);
      text = new String(buffer, "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      text = "";
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          // Closing in finally releases the stream on both paths; a close error is only printed
          // and the text already read is still returned.
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return text;
  }
  
  /**
   * Inner class so it can write setCity and reach the presenter of the enclosing activity.
   */
  private final class LocationReceiver
    extends BroadcastReceiver
  {
    private LocationReceiver() {}
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      String placeName = intent.getStringExtra("placeName");
      // placeCode falls back to 0 when the extra is absent.
      long placeCode = intent.getLongExtra("placeCode", 0L);
      // If the intent has no "setCity" extra, setCity becomes null, and a later code-0 result
      // saves and broadcasts that null.
      CityListActivity.this.setCity = intent.getStringExtra("setCity");
      CityListActivity.this.presenter.loadHome(CityListActivity.this, placeName, placeCode);
    }
  }
}
