/*
 * Pages a fixed list of views in a banner that appears endless. Any pager position is wrapped onto
 * the view list with a modulo. Each view is attached to the container on demand and never removed
 * in destroyItem. A click on a page records a frame event and opens the matching article in a web
 * page through UrlRouter. When two articles are shown on four views, pages 2 and 3 map back to
 * articles 0 and 1.
 */
package com.calrevan.forum.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.forum.entity.Articles;
import com.calrevan.mediator.router.UrlRouter;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.List;

public class MyAdapter extends PagerAdapter {

	private List<String> titles;
	private List<View> views;
	private List<Articles> articles;
	private Activity activity;

	public MyAdapter(List<View> views, Activity activity, List<Articles> articles) {
		this.views = views;
		this.activity = activity;
		this.articles = articles;
	}

	@Override
	public int getCount() {// 做无限轮播
		// The huge count lets the pager scroll for as long as the user swipes; real content comes
		// from wrapping the position onto views.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The wrap also handles a negative remainder. Example: position 9 with 4 views gives 1,
		// and position 8 gives 0.
		int positionTemp = position % views.size();
		if (positionTemp < 0) {
			positionTemp += views.size();
		}
		if (titles == null) {
			return super.getPageTitle(positionTemp);
		}
		return titles.get(positionTemp);
	}

	/**
	 * Left empty, so views stay attached. instantiateItem detaches a view from its old parent
	 * before adding it again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int positionTemp = position % views.size();
		if (positionTemp < 0) {
			positionTemp += views.size();
		}
		View v = views.get(positionTemp);
		// A view still attached from an earlier page must be removed first, because addView fails
		// when the child already has a parent.
		ViewParent vp = v.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(v);
		}
		container.addView(v);
		final int itempos;
		// Example: with 2 articles and 4 views, page views 0, 1, 2, 3 open articles 0, 1, 0, 1.
		if (2 == articles.size() && views.size() == 4) {// 2条数据变4张时映射回原位置
			if (2 == positionTemp) {
				itempos = 0;
			} else if (3 == positionTemp) {
				itempos = 1;
			} else {
				itempos = positionTemp;
			}
		} else {
			itempos = positionTemp;
		}
		// The listener is replaced each time, so it always carries the article index for this
		// view.
		views.get(positionTemp).setOnClickListener(ItemClickListener.create(this, itempos));
		return views.get(positionTemp);
	}

	/**
	 * Logs the frame number as position + 1, then opens the web page. The intent carries the
	 * title, a URL built from the HTTP base URL and the article id, and from = 1.
	 */
	final void openArticle(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("frames", String.format("第%1$s帧", position + 1));
		ClickEventUtils.onEvent(1, map);
		Intent intent = new Intent();
		intent.putExtra("title", articles.get(position).getTitle());
		intent.putExtra("url", HttpClient2.baseUrl + "/article/view.htm?id=" + articles.get(position).getId());
		intent.putExtra("from", 1);
		UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/webkit", intent);
	}

}
