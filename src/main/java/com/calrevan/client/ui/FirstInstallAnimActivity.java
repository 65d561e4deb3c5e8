/*
 * First-launch guide. It marks the app as installed in the SYS_SETTING_RMS store and inflates
 * three guide pages into a list. It then hands itself to InstallPagerAdapter, which reads pages
 * and sets startButton when the last page is built.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.calrevan.client.R;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class FirstInstallAnimActivity extends EkuActivity {
    private PrefsStore settings;
    private View pageA, pageB, pageC;
    private ViewPager pager;
    /**
     * Package-private so InstallPagerAdapter can read it; the order of the list is the page order
     * in the pager.
     */
    List<View> pages;
    /**
     * Assigned by InstallPagerAdapter when the third page is instantiated; null until then.
     */
    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.first_install_anim_activity);
        settings = PrefsStore.getInstance().useStore("SYS_SETTING_RMS");
        // Written on creation, so PermissionCallback takes the normal init path on the next launch
        // even if the guide is left early.
        settings.putBoolean("isInstalled", true);

        pager = (ViewPager) findViewById(R.id.vp_first_install_viewpager);
        LayoutInflater mInflater = getLayoutInflater();
        mInflater = LayoutInflater.from(this);
        pageA = mInflater.inflate(R.layout.first_install_page_a, null);
        pageB = mInflater.inflate(R.layout.first_install_page_b, null);
        pageC = mInflater.inflate(R.layout.first_install_page_c, null);
        // The list is filled before the adapter is set, since getCount reads its size.
        pages = new ArrayList<>();
        pages.add(pageA);
        pages.add(pageB);
        pages.add(pageC);


        InstallPagerAdapter adapter = new InstallPagerAdapter(this);
        pager.setAdapter(adapter);
    }

}
