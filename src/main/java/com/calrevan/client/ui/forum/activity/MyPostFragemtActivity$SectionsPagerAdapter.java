package com.calrevan.client.ui.forum.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrevan.client.ui.fragment.MyCollectPostFragment;
import com.calrevan.client.ui.fragment.MyPublishPostFragment;

/**
 * Two fixed pages. Each fragment is created on first request and stored on the activity, so
 * repeated getItem calls return the same instance.
 */
public class MyPostFragemtActivity$SectionsPagerAdapter extends FragmentPagerAdapter {

  public MyPostFragemtActivity$SectionsPagerAdapter(MyPostFragemtActivity activity, FragmentManager manager)
  {
    super(manager);
    this.activity = activity;
  }

  final MyPostFragemtActivity activity;
  public Fragment getItem(int pos)
  {
    switch (pos)
    {

    // 我的收藏
    case 0:
      if (activity.collectFragment == null)
        activity.collectFragment = new MyCollectPostFragment();
      return activity.collectFragment;

    // 我的发布
    case 1:
      if (activity.publishFragment == null)
        activity.publishFragment = new MyPublishPostFragment();
      return activity.publishFragment;
    }
    // Positions other than 0 and 1 give null. getCount keeps the pager within those two.
    return null;
  }

  public int getCount()
  {
    return 2;
  }

  public CharSequence getPageTitle(int pageItem)
  {
    switch (pageItem)
    {
    case 0:
      return "我的收藏";
    case 1:
      return "我的发布";

    }
    return null;
  }

  public int getItemPosition(Object paramObject)
  {
    return super.getItemPosition(paramObject);
  }
}
