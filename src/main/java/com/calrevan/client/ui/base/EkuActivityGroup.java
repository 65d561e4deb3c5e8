package com.calrevan.client.ui.base;

import android.app.ActivityGroup;

import com.calrevan.mediator.router.ActivityStack;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the older screens that host other screens in tabs (their local activity manager).
 * Like the other older bases it is kept on the app's activity stack while shown and reports its
 * page to the analytics on resume and pause.
 */
public class EkuActivityGroup extends ActivityGroup {

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.add(this);
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
    }
}
