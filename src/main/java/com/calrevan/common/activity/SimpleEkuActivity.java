package com.calrevan.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Screen built in fixed steps: the layout of getLayoutId, then initIntent, initViews,
 * setupViews, initListeners, initData and loadData, in that order. Subclasses override the
 * steps they need and call super.
 */
public class SimpleEkuActivity extends EkuActivity {

    /**
     * Starts the given screen, with the extras of bundle when it is not null.
     */
    public static void launch(Activity activity, Class<? extends Activity> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initIntent();
        initViews();
        setupViews();
        initListeners();
        initData();
        loadData();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initIntent() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void loadData() {
    }
}
