/*
 * Shows a first-run introduction of three inflated pages in a full-screen ViewPager. It also
 * records in the "SYS_SETTING_RMS" store that the app is installed, which is the flag LogoActivity
 * checks.
 */
package com.calrevan.client.ui.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页内容展示
 */
public class FirstInstallAnimActivity extends EkuActivity {

	// 显示Layout
	private ViewPager viewPager;
	private View firstPage;
	private View secondPage;
	private View thirdPage;
	Button button;
	/**
	 * Uses the same preference store name that LogoActivity reads, so both screens share the
	 * "isInstalled" flag.
	 */
	private PreferenceStore settings;
	List<View> pageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro_anim_layout);
		settings = new PreferenceStore(this,"SYS_SETTING_RMS");
		// The flag is written as soon as the intro opens, so leaving early still keeps the intro
		// from showing on the next launch.
		settings.putBoolean("isInstalled", true);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		getLayoutInflater();
		LayoutInflater li = LayoutInflater.from(this);
		firstPage = li.inflate(R.layout.intro_one, null);
		secondPage = li.inflate(R.layout.intro_two, null);
		thirdPage = li.inflate(R.layout.intro_three, null);

		// The pages are added in the order intro_one, intro_two, intro_three, and the list is
		// complete before the adapter is created from this activity.
		pageViews = new ArrayList<View>();
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pageViews.add(thirdPage);
		
		IntroPagerAdapter iPagerAdapter = new IntroPagerAdapter(this);
		viewPager.setAdapter(iPagerAdapter);
	}
}
