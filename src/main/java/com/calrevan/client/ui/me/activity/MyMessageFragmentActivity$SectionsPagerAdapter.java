package com.calrevan.client.ui.me.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrevan.client.ui.fragment.ReadMessageFragment;
import com.calrevan.client.ui.fragment.UnreadMessageFragment;

/**
 * 类描述：页滑动适配器
 */
public class MyMessageFragmentActivity$SectionsPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * Fragments are cached on the activity's fields so that the adapter and the activity always
	 * work with the same instances.
	 */
	final MyMessageFragmentActivity activity;
	
    /**
     * Constructor
     * @param fragmentManager
     */
    public MyMessageFragmentActivity$SectionsPagerAdapter(MyMessageFragmentActivity activity,FragmentManager fragmentManager)
    {
        super(fragmentManager);
		this.activity = activity;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                // Created once per activity; later calls return the same object, so the activity
                // can call getItem freely.
                if (activity.unreadFragment == null)
                {
                	activity.unreadFragment = new UnreadMessageFragment();
                }
                fragment = activity.unreadFragment;
                break;
            case 1:
                if (activity.readFragment == null)
                {
                	activity.readFragment = new ReadMessageFragment();
                }
                fragment = activity.readFragment;
                break;
        }
        // Positions other than 0 and 1 give null; getCount keeps the pager within those two.
        return fragment;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        String title = null;
        switch (position)
        {
            case 0:
                title = "未读消息";
                break;
            case 1:
                title = "已读消息";
                break;
        }
        return title;

    }

    @Override
    public int getItemPosition(Object object)
    {
        // Keeps the default POSITION_UNCHANGED, so notifyDataSetChanged never recreates either
        // page.
        return super.getItemPosition(object);
    }

}
