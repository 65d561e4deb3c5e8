/*
 * Shows the city picker: it places a CityListFragment in the content frame, creates a
 * SearchCityFragment, and registers a local receiver for "set_city_action". The stored "user_city"
 * preference decides whether the user may leave through the current-city row or the back key. City
 * setting goes through a CityPresenterImpl that is given this activity as its CityCallback.
 * onCitySetResult and onCitySetFailed close the loading dialog, then either save the city,
 * broadcast "location_change" and finish, or show a toast.
 */
package com.calrevan.client.ui.city.activity;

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

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.city.fragment.CityListFragment;
import com.calrevan.client.ui.city.fragment.SearchCityFragment;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.presenter.CityPresenter;
import com.calrevan.client.utils.presenter.impl.CityPresenterImpl;
import com.calrevan.client.utils.callback.CityCallback;
import com.calrevan.client.views.ClearEditText;
import com.calrevan.client.views.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 城市列表页面（包括热门城市、搜索等）
 */
public class CityListActivity extends BaseFragmentActivity implements View.OnClickListener, CityCallback {
    TextView titleText;

    // 搜索框
    private ClearEditText searchEditText;
    // 当前所在城市布局
    private RelativeLayout userCityLayout;

    // 确认提示
    private TextView confirmHintText;
    private TextView tipText;

    // 城市列表
    CityListFragment cityListFragment;
    // 搜索页
    SearchCityFragment searchCityFragment;

    /**
     * Created anew by each showLoading call and set back to null by dismissLoading, so null means
     * there is nothing to close.
     */
    private LoadingDialog loadingDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy, both on the application context's
     * LocalBroadcastManager; both calls must use this same instance.
     */
    private SetCityReceiver cityReceiver;

    // 要切换城市的名字
    String selectedCity;

    // 城市数据请求
    CityPresenter cityPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_page);
        titleText = (TextView) findViewById(R.id.tv_simple_tittle);
        searchEditText = (ClearEditText) findViewById(R.id.search_edit);
        userCityLayout = (RelativeLayout) findViewById(R.id.rl_user_city);
        confirmHintText = (TextView) findViewById(R.id.tv_confirm_hint);
        tipText = (TextView) findViewById(R.id.tv_confirm_hint_bottom);
        // This activity is the callback target, so the presenter's results come back through
        // onCitySetResult and onCitySetFailed.
        cityPresenter = new CityPresenterImpl(this);
        userCityLayout.setOnClickListener(this);
        confirmHintText.setCompoundDrawables(null, null, null, null);
        confirmHintText.setText(getString(R.string.city_list_confirm_msg));
        tipText.setText(getString(R.string.city_list_confirm_msg_bottom));
        // The preference file name is "common" plus a suffix from AppConfig2, so init runs first;
        // the same steps are repeated wherever user_city is read or written.
        AppConfig2.init();
        String prefName = "common" + AppConfig2.getPreferenceSuffix();
        String city = new PreferenceStore(EkuApplication.appContext, prefName).getString("user_city");
        if (TextUtils.isEmpty(city)) {
            userCityLayout.setVisibility(View.GONE);
        } else {
            userCityLayout.setVisibility(View.VISIBLE);
        }
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // 注册城市设置结果接收器
        cityReceiver = new SetCityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("set_city_action");
        // CityListFragment sends set_city_action through this same application-context manager, so
        // its broadcast reaches this receiver.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(cityReceiver, filter);
        // 添加城市列表fragment
        cityListFragment = new CityListFragment();
        // The search fragment is only created here; just the list fragment is placed in
        // fl_content.
        searchCityFragment = new SearchCityFragment();
        replaceFragment(R.id.fl_content, cityListFragment, "CityListFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; otherwise the manager keeps holding this
        // activity's receiver after the activity is destroyed.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(cityReceiver);
        ApiClient.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 顶部城市布局
            case R.id.rl_user_city:
                AppConfig2.init();
                String prefName = "common" + AppConfig2.getPreferenceSuffix();
                String city = new PreferenceStore(EkuApplication.appContext, prefName).getString("user_city");
                if (TextUtils.isEmpty(city)) {
                    Toast.makeText(CityListActivity.this, getString(R.string.city_set_msg), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = false;
        // Back is consumed only when a city is stored and the activity finishes. With no city it
        // shows a toast and returns false without calling super. Other keys go to the default
        // handling.
        switch (keyCode) {
            // 监控/拦截/屏蔽返回键
            case KeyEvent.KEYCODE_BACK:
                AppConfig2.init();
                String prefName = "common" + AppConfig2.getPreferenceSuffix();
                String city = new PreferenceStore(EkuApplication.appContext, prefName).getString("user_city");
                if (TextUtils.isEmpty(city)) {
                    Toast.makeText(CityListActivity.this, R.string.city_set_msg, Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                    bReturn = true;
                }
                break;
            default:
                bReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return bReturn;
    }

    @Override
    public final void showLoading() {
        String message = getString(R.string.city_set_loading);
        // A new dialog is built on every call, shown, and then given its message; the reference is
        // kept for dismissLoading.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(message);
    }

    @Override
    public final void onCitySetResult(int code, String message) {
        dismissLoading();
        switch (code) {
            // Code 0 is the only success case; any other code shows the result's message as a
            // toast and keeps the page open.
            case 0:
                // 设置城市成功
                // 通知城市变更
                Intent intent = new Intent("location_change");
                // The city that is broadcast and saved is the selectedCity field, not anything
                // taken from this callback's arguments.
                intent.putExtra("city", selectedCity);
                LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                AppConfig2.init();
                String prefName = "common" + AppConfig2.getPreferenceSuffix();
                PreferenceStore sp = new PreferenceStore(EkuApplication.appContext, prefName);
                // Writing user_city here is what later lets the back key and the current-city row
                // finish this page.
                sp.putString("user_city", selectedCity);
                // 设置过城市
                sp.putInt("isKnow", 1);
                finish();
                break;
            default:
                Toast.makeText(EkuApplication.appContext, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onCitySetFailed(String msg) {
        dismissLoading();
        Toast.makeText(EkuApplication.appContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void dismissLoading() {
        // Does nothing when no dialog is held, and nulling the field makes a second call do
        // nothing.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reads an asset into a UTF-8 string. The buffer is sized from available() and filled with one
     * read call. Any exception is printed and the empty string is returned, and the stream is
     * closed whenever it was opened.
     */
    public final String readAssetFile(final String fileName) {
        InputStream is = null;
        String res = "";
        try {
            is = getResources().getAssets().open(fileName);
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
}
