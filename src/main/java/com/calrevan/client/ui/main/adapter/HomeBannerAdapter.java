/*
 * Feeds a ViewPager a fixed list of prebuilt banner views as an endless carousel: the count is
 * Integer.MAX_VALUE, and each page position is folded onto the view list by remainder. Each
 * instantiated page gets a click listener that passes the activity and its banner bean to
 * EkuBannerClickManager. destroyItem removes nothing, so views stay attached until they are
 * reused.
 */
package com.calrevan.client.ui.main.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calrevan.client.ui.main.bean.HomeBannerBean;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {
	private List<View> views;
	Activity activity;
	List<HomeBannerBean> banners ;

	public HomeBannerAdapter(List<View> views, Activity activity, List<HomeBannerBean> banners ){
		this.views = views;
		this.activity = activity;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Java's remainder keeps the sign of the dividend, so a negative position gives a negative
		// result. Adding the size brings it into range: for example, -1 % 4 is -1, which becomes
		// 3.
		int tPos = position % views.size();
		if (tPos < 0) {
			tPos = tPos + views.size();
		}

		View v = views.get(tPos);
		
        // The same view object serves many positions, and a view already attached to a parent
        // cannot be added to another, so it is detached first.
        ViewParent vp = v.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(v);
        }
        container.addView(v);

	    // two banners are shown as four pages, so pages 2 and 3 map back to banners 0 and 1
	    int index = tPos;
	    if(2 == banners.size() && 4 == views.size() ) {
	        if (2 == index) {
                index = 0;
            } else if(3 == index){
                index = 1;
            }
        }
	    final int clickIndex = index;
		views.get(tPos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if(null != banners ) {
                    EkuBannerClickManager.getInstance().onBannerClick(activity, banners.get(clickIndex));
                }
			}
		});

		return views.get(tPos);
	}

}
