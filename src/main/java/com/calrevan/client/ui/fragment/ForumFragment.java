/*
 * Builds the forum tab: a list whose header holds an auto-scrolling banner with page dots plus "my
 * posts" and check-in links, and whose rows are forum boards. onCreateView inflates the layout and
 * wires the list. onActivityCreated then parses banner and forum JSON from AppConfig2, fills the
 * header and adapters, and starts the carousel through a CarouselHandler. The unread thread count
 * is requested through UnreadCountResponseHandler in onActivityCreated and in every onResume.
 * Tapping a board row, offset by the header at position 0, opens the post list with that board's
 * id and name.
 */
package com.calrevan.client.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.ForumGridAdapter;
import com.calrevan.client.adapter.MyAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.Articles;
import com.calrevan.client.entity.ForumEntity;
import com.calrevan.client.ui.CheckInActivity;
import com.calrevan.client.ui.MyPostFragemtActivity;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.client.views.AutoScrollViewPager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ForumFragment extends BaseFragment implements GestureDetector.OnGestureListener,View.OnClickListener,AdapterView.OnItemClickListener {

	private View rootView;
	private ListView forumListView;
	GestureDetector gestureDetector;
	ForumGridAdapter gridAdapter;
	// 跳转轮播组件视图
	AutoScrollViewPager bannerPager;
	// 跳转点组件
	ImageView[] dotViews;

	List<View> bannerViews;

	List<ForumEntity> forumEntities;
	List<Articles> articles;
	private AtomicInteger counter = new AtomicInteger();
	/**
	 * Also serves as the banner loop index in onActivityCreated; after that loop it equals
	 * articles.size().
	 */
	private int currentIndex = 0;
	private int touchStartX = 0;
	private int touchStartY = 0;
	CarouselHandler bannerHandler;
	private boolean scrolling = false; // 滚动中
	private View.OnTouchListener touchListener = new BannerTouchListener(this);

	@Override
	public void onStart() {
		super.onStart();
	
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.forum_fragment, container, false);

		gestureDetector = new GestureDetector(this.getActivity(),this);
		
		TextView viewById = (TextView) findView(R.id.header_title_text, rootView);
		viewById.setText("叨叨");

		findView(R.id.back_rl, rootView).setVisibility(View.INVISIBLE);

		forumListView = (ListView) rootView.findViewById(R.id.gridView1);
		forumListView.setOnItemClickListener(this);

		return rootView;

	}
	private void loadUnreadCount() {
		// Sends an empty parameter set; the response handler is given this fragment.
		ApiClient.request("/forum/thread_not_read_count.json", new RequestParams(), new UnreadCountResponseHandler(this));
	}


	@Override
	public void onResume() {
		super.onResume();
		loadUnreadCount();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CarouselPageListener listener = new CarouselPageListener(this);
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View headerView = mInflater.inflate(R.layout.forum_header_layout, null);
		bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.banner_pager);
		ViewGroup dotgroup = (ViewGroup) headerView.findViewById(R.id.dotgroup);
		TextView tvMyPost = (TextView) headerView.findViewById(R.id.tv_my_post);
		tvMyPost.setOnClickListener(this);
		TextView tvCheckIn = (TextView) headerView.findViewById(R.id.tv_check_in);
		tvCheckIn.setOnClickListener(this);
		bannerViews = new ArrayList<View>();

		AppConfig2.getInstance();
		String bannerssr = AppConfig2.getBannerJson();
		// When the banner JSON is missing or empty, no banner, dots or carousel are set up, but
		// the header is still added to the list.
		JSONArray bannerjsonArray = JSONArray.parseArray(bannerssr);
		if (bannerjsonArray != null && bannerjsonArray.size() > 0) {
			articles = new ArrayList<Articles>();
			for (int i = 0; i < bannerjsonArray.size(); i++) {
				JSONObject jsonObject = bannerjsonArray.getJSONObject(i);
				Articles articles1 = new Articles();
				articles1.setArticleId(jsonObject.getIntValue("id"));
				articles1.setArticleTitle(jsonObject.getString("title"));
				articles1.setArticlePic(jsonObject.getString("pic"));
				articles.add(articles1);
			}
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.considerExifParams(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).build();
			// With exactly two banners the views are added twice so the pager can loop
			for (currentIndex = 0; currentIndex < articles.size(); currentIndex++) {
				ImageView imageView = new ImageView(EkuApplication.context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setTag(currentIndex);
				String articlePic = articles.get(currentIndex).getArticlePic();
				String bannerImageUrl = ImageUrlBuilder.getImageUrl(articlePic);
				if (!TextUtils.isEmpty(bannerImageUrl)) {
					ImageLoader.getInstance().displayImage(bannerImageUrl, imageView, options);
				} else {
					imageView.setBackgroundResource(R.drawable.default_reading1);
				}
				bannerViews.add(imageView);
				// Worked case with two articles: the first pass ends at index 1 with two views, so
				// the index resets to -1 and the loop runs 0 and 1 again, giving four views tagged
				// 0, 1, 0, 1. On the second pass bannerViews.size() is 4, so the loop ends
				// normally at 2.
				if (2 == articles.size() && 2 == bannerViews.size() && currentIndex == articles.size() - 1) {
					currentIndex = -1;
				}
			}
			// The handler gets 10000 times the view count, the same figure used as the starting
			// page below; for three banners that is 30000.
			int n = 10000 * bannerViews.size();
			bannerHandler = new CarouselHandler(this, n);
			// Only a single banner gets a direct click listener here.
			if (bannerViews.size() == 1) {
				bannerViews.get(0).setOnClickListener(new BannerClickListener2(this));
			}
			// The doubled two-banner case gets two dots rather than four, so the dots match
			// articles rather than views.
			if (2 == articles.size() && 4 == bannerViews.size()) {
				dotViews = new ImageView[articles.size()];
			} else {
				dotViews = new ImageView[bannerViews.size()];
			}
			for (int i = 0; i < dotViews.length; i++) {
				dotViews[i] = new ImageView(EkuApplication.context);
				dotViews[i].setBackgroundResource(R.drawable.dot_selector);
				// The first dot is fully opaque and the rest are at 40% alpha. This matches the
				// starting page, whose index is a multiple of the view count.
				if (i == 0) {
					ViewUtils.setAlpha(dotViews[i], 1f);
				} else {
					ViewUtils.setAlpha(dotViews[i], 0.4f);
				}
				dotgroup.addView(dotViews[i]);
			}
			bannerPager.setAdapter(new MyAdapter(bannerViews, getActivity(),
					articles));
			bannerPager.setOnPageChangeListener(listener);

			// bannerViews.size() * 10000 is a multiple of the view count, which lines up with the
			// first dot; the first carousel message follows after 3000 ms.
			bannerPager.setCurrentItem(bannerViews.size() * 10000);
			bannerHandler.sendEmptyMessageDelayed(0, 3000);
		}
		// The header is added before any setAdapter call, which older ListView versions require.
		forumListView.addHeaderView(headerView);
		AppConfig2.getInstance();
		String forums = AppConfig2.getForumJson();
		JSONArray jsonArray = JSON.parseArray(forums);
		forumEntities = new ArrayList<ForumEntity>();
		// Board rows are shown only when the forum JSON parses to a non-empty array; otherwise
		// forumEntities stays empty and the list has no adapter.
		if (jsonArray != null && jsonArray.size() > 0) {
			for (int i = 0; i < jsonArray.size(); i++) {
				ForumEntity forumEntity = new ForumEntity();
				forumEntity.setId(jsonArray.getJSONObject(i).getIntValue("id"));
				forumEntity.setIcon(jsonArray.getJSONObject(i).getString("icon"));
				forumEntity.setName(jsonArray.getJSONObject(i).getString("name"));
				forumEntity.setDescription(jsonArray.getJSONObject(i).getString("description"));
				forumEntities.add(forumEntity);
			}
			gridAdapter = new ForumGridAdapter(forumEntities);
			forumListView.setAdapter(gridAdapter);
		}
		// Together with onResume, this requests the unread count twice when the fragment is first
		// shown.
		loadUnreadCount();
	}

	private Handler forumHandler = new ForumHandler(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every gesture callback returns false or does nothing, so the detector consumes no events.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {

	}



	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_my_post:
				Intent intent = new Intent(getActivity(), MyPostFragemtActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.tv_check_in:
				Intent checkInIntent = new Intent(getActivity(), CheckInActivity.class);
				startActivity(checkInIntent);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header, so board i sits at position i + 1. The board id is sent
		// as a string under "fid".
		if (position != 0) {
			Intent intent = new Intent(getActivity(), PostListFragment.class);
			intent.putExtra("fid", forumEntities.get(position - 1).getId() + "");
			intent.putExtra("titleName", forumEntities.get(position - 1).getName());
			startActivity(intent);
		}
	}
}
