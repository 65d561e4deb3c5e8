/*
 * Pager adapter over a caller-supplied list of fragments for the doctor detail tabs. getPageTitle
 * gives position 0 the inspection schedule title and position 1 the field schedule title, both
 * upper-cased in the default locale, and returns null for any other position.
 */
package com.calrevan.client.ui.doctor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrevan.client.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 医生详情检查、面诊档期FragmentPagerAdapter
 */
public class DoctorDetailAdapter extends FragmentPagerAdapter {
	private Context context;
	private ArrayList<Fragment> fragments;

	public DoctorDetailAdapter(FragmentManager fm, Context cxt, ArrayList<Fragment> fragmetLists) {
		super(fm);
		this.context = cxt;
		// The list is kept by reference; after changing it, call notifyDataSetChanged on this
		// adapter.
		this.fragments = fragmetLists;
	}

	@Override
	public Fragment getItem(int index) {
		return this.fragments.get(index);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		switch (position) {
		case 0:
			return context.getString(R.string.inspection_schedule).toUpperCase(l);
		case 1:
			return context.getString(R.string.field_schedule).toUpperCase(l);
		}
		return null;
	}
}
