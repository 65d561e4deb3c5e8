package com.calrevan.face2face.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrevan.face2face.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Feeds a caller-built list of fragments to a ViewPager through FragmentPagerAdapter and supplies
 * tab titles for the first two pages.
 */
public class DoctorDetailAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<Fragment> fragments;

    public DoctorDetailAdapter(FragmentManager fragmentManager, Context context,
            ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale locale = Locale.getDefault();
        // Position 0 gets the introduce title and position 1 the user appraisal title, both
        // uppercased in the default locale; any other position gets null. The fragment list
        // therefore has to put those two pages first, in that order.
        switch (position) {
            case 0:
                return context.getString(R.string.doctor_introduce_hint).toUpperCase(locale);
            case 1:
                return context.getString(R.string.doctor_user_appraise_hint).toUpperCase(locale);
        }
        return null;
    }
}
