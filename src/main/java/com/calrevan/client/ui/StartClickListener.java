/*
 * Start button handler on the last guide page: opens LogoActivity and finishes the guide, so back
 * does not return to it.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.view.View;

final class StartClickListener implements View.OnClickListener {

    final InstallPagerAdapter adapter;

    StartClickListener(InstallPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, LogoActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();                //销毁导航界面
    }
}
