/*
 * Gives a ViewPager a fixed array of fragments by index, with the page count equal to the array
 * length; FragmentStatePagerAdapter saves and drops fragment state as pages leave.
 */
package com.calrevan.forum.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PostListPagerAdapter extends FragmentStatePagerAdapter {

	private Fragment[] fragments;

	protected PostListPagerAdapter(FragmentManager manager, Fragment[] fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The position must lie within the array, or this throws ArrayIndexOutOfBoundsException.
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

}
