package com.calrevan.forum.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calrevan.forum.ui.fragment.MyCollectPostFragment;
import com.calrevan.forum.ui.fragment.MyPublishPostFragment;
import com.calrevan.forum.ui.fragment.MyReplyPostFragment;

/**
 * Three fixed pages. Each fragment is created on first request and stored on the activity, so
 * repeated getItem calls return the same instance.
 */
public class MyPostSectionsPagerAdapter extends FragmentPagerAdapter {

  public MyPostSectionsPagerAdapter(MyPostFragemtActivity activity, FragmentManager manager)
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

    // 回复我的
    case 2:
      if (activity.replyFragment == null)
        activity.replyFragment = new MyReplyPostFragment();
      return activity.replyFragment;
    }
    // Positions other than 0 to 2 give null. getCount keeps the pager within those three.
    return null;
  }

  /**
   * After a re-creation the pager reuses the fragments restored by the manager without calling
   * getItem, so the one actually shown on page 0 is kept on the activity.
   */
  public Object instantiateItem(ViewGroup container, int pos)
  {
    Object item = super.instantiateItem(container, pos);
    if (pos == 0)
      activity.collectFragment = (MyCollectPostFragment) item;
    return item;
  }

  public int getCount()
  {
    return 3;
  }

  public CharSequence getPageTitle(int pageItem)
  {
    switch (pageItem)
    {
    case 0:
      return "我的收藏";
    case 1:
      return "我的发布";
    case 2:
      return "回复我的";

    }
    return null;
  }

  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }
}
