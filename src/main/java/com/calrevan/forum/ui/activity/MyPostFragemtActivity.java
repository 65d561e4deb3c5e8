package com.calrevan.forum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.forum.R;
import com.calrevan.forum.ui.fragment.MyCollectPostFragment;
import com.calrevan.forum.ui.fragment.MyPublishPostFragment;
import com.calrevan.forum.ui.fragment.MyReplyPostFragment;

/**
 * 我的贴子 收藏、发布和回复
 *
 *
 */
public class MyPostFragemtActivity extends BaseFragmentActivity implements
		MyCollectPostFragment.OnPageRefreshListener {

	// 返回,编辑
	private RelativeLayout backLayout;
	RelativeLayout editLayout;
	// 显示文字
	public TextView backTitle, editText;
	// 我的收藏，我的发布，回复我的
	TextView collectTab, publishTab, replyTab;
	// 跟随滑动的指示线
	View indicatorLine;
	// 标题
	private TextView titleView;
	// 编辑模式
	private Boolean editing = false;
	// 适配器
	private MyPostSectionsPagerAdapter pagerAdapter;
	// 滑动界面
	ViewPager pager;
	/**
	 * Index of the page the pager shows: 0 is collected posts, 1 is published posts, 2 the
	 * replies. toggleEditMode reads it to pick the fragment that gets the edit toggle.
	 */
	int currentPage;
	/**
	 * Filled lazily by the pager adapter and kept here, so the activity and the adapter share one
	 * fragment per page.
	 */
	MyPublishPostFragment publishFragment;
	MyCollectPostFragment collectFragment;
	MyReplyPostFragment replyFragment;
	private RefreshListener refreshListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_my_post_list_fragment);

		// 返回,编辑
		backLayout = (RelativeLayout) findViewById(R.id.left_layout);
		backLayout.setOnClickListener(MyPostBackClickListener.create(this));
		editLayout = (RelativeLayout) findViewById(R.id.right_layout);
		editLayout.setOnClickListener(MyPostEditClickListener.create(this));
		// 返回显示,编辑显示
		backTitle = (TextView) findViewById(R.id.left_text);
		backTitle.setText("返回");
		editText = (TextView) findViewById(R.id.right_text);
		editText.setText("编辑");
		// 标题
		titleView = (TextView) findViewById(R.id.common_title_name);
		titleView.setText("我的贴子");
		// 标签
		collectTab = (TextView) findViewById(R.id.tv_my_collect_post);
		publishTab = (TextView) findViewById(R.id.tv_my_publish_post);
		replyTab = (TextView) findViewById(R.id.tv_tab_reply_my_post);
		indicatorLine = findViewById(R.id.tv_indicator_line);
		findViewById(R.id.btn_tab_my_collect_post).setOnClickListener(MyPostFirstTabClickListener.create(this));
		findViewById(R.id.btn_tab_my_publish_post).setOnClickListener(MyPostSecondTabClickListener.create(this));
		findViewById(R.id.btn_tab_reply_my_post).setOnClickListener(MyPostThirdTabClickListener.create(this));
		// 滑动适配器
		pagerAdapter = new MyPostSectionsPagerAdapter(this, getSupportFragmentManager());
		// 滑动控制
		pager = (ViewPager) findViewById(R.id.pager);
		// 滑动适配器
		pager.setAdapter(pagerAdapter);
		// 监听事件
		pager.setOnPageChangeListener(new MyPostPageChangeListener(this));
		selectTab(0);
	}

	final void closeActivity() {
		finish();
	}

	final void toggleEditMode() {
		// 编辑
		editing = !editing;
		editText.setText(editing ? "完成" : "编辑");
		// Only page 0 receives the new edit state. getItem returns the cached fragment,
		// not a new one, so the call reaches the existing instance.
		if (currentPage == 0) {
			((MyCollectPostFragment) pagerAdapter.getItem(currentPage)).refreshAdapter(editing);
		}
	}

	/**
	 * The tab of the page shown is marked selected; the others are cleared.
	 */
	final void selectTab(int page) {
		currentPage = page;
		collectTab.setSelected(page == 0);
		publishTab.setSelected(page == 1);
		replyTab.setSelected(page == 2);
	}

	/**
	 * Moves the indicator under the tabs along with the pager, one tab width per page.
	 */
	final void moveIndicator(int position, float offset) {
		indicatorLine.setTranslationX((position + offset) * indicatorLine.getWidth());
	}

	public final void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Opened again while showing (e.g. from a reply notification): the replies are reloaded.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (refreshListener != null) {
			refreshListener.refresh();
		}
	}

	/**
	 * 隐藏选项
	 */
	@Override
	public final void onEmpty() {
		// INVISIBLE rather than GONE keeps the space, so the title bar layout does not shift when
		// the controls hide.
		editLayout.setVisibility(View.INVISIBLE);
		editText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示选项
	 */
	@Override
	public final void onHasData() {
		editLayout.setVisibility(View.VISIBLE);
		editText.setVisibility(View.VISIBLE);
	}

	/**
	 * Implemented by the replies page, which reloads when asked.
	 */
	public interface RefreshListener {
		void refresh();
	}
}
