package com.calrevan.client.ui.forum.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.fragment.EditModeListener;
import com.calrevan.client.ui.fragment.MyCollectPostFragment;
import com.calrevan.client.ui.fragment.MyPublishPostFragment;

/**
 * 我的贴子 收藏和发布
 * 
 *
 */
public class MyPostFragemtActivity extends BaseFragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, EditModeListener {

	// 返回,编辑
	private RelativeLayout backLayout;
	RelativeLayout editLayout;
	// 显示文字
	public TextView backTitle, editText;
	// 我的收藏，我的发布
	public RadioButton collectRadio, publishRadio;
	// 标题
	private TextView titleView;
	// 编辑模式
	private Boolean editing = false;
	// 适配器
	private MyPostFragemtActivity$SectionsPagerAdapter pagerAdapter;
	// 滑动界面
	private ViewPager viewPager;
	/**
	 * Index of the page the pager shows: 0 is collected posts, 1 is published posts. onClick reads
	 * it to pick the fragment that gets the edit toggle.
	 */
	int currentPage;
	/**
	 * Filled lazily by the pager adapter and kept here, so the activity and the adapter share one
	 * fragment per page.
	 */
	MyPublishPostFragment publishFragment;
	MyCollectPostFragment collectFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_layout_fragment);

		setupActionBar();
		// 返回,编辑
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		editLayout = (RelativeLayout) findViewById(R.id.rl_right);
		editLayout.setOnClickListener(this);
		// 返回显示,编辑显示
		backTitle = (TextView) findViewById(R.id.tv_title_back);
		backTitle.setText("返回");
		editText = (TextView) findViewById(R.id.tv_right);
		editText.setText("编辑");
		// 标题
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("我的贴子");
		// 单选
		collectRadio = (RadioButton) findViewById(R.id.collect_posts_rb);
		publishRadio = (RadioButton) findViewById(R.id.publish_posts_rb);
		// 监听
		publishRadio.setOnCheckedChangeListener(this);
		collectRadio.setOnCheckedChangeListener(this);
		// 滑动适配器
		pagerAdapter = new MyPostFragemtActivity$SectionsPagerAdapter(this, getSupportFragmentManager());
		// 滑动控制
		viewPager = (ViewPager) findViewById(R.id.vp_mypost);
		// 滑动适配器
		viewPager.setAdapter(pagerAdapter);
		// 监听事件
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 处理点击事件
		case R.id.rl_title_back:
			finish();
			break;
		case R.id.rl_right:
			// 编辑
			if (!editing) {
				editing = !editing;
				editText.setText("完成");
				// Only page 0 receives the new edit state. getItem returns the cached fragment,
				// not a new one, so the call reaches the existing instance.
				if (currentPage == 1) {
				} else if (currentPage == 0) {
					((MyCollectPostFragment) pagerAdapter
							.getItem(currentPage)).updateFavorites(true);
				}

			} else {
				editing = !editing;
				editText.setText("编辑");
				if (currentPage == 1) {
				} else if (currentPage == 0) {
					((MyCollectPostFragment) pagerAdapter
							.getItem(currentPage)).updateFavorites(false);
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 隐藏选项
	 */
	@Override
	public final void hideEditControls() {
		// INVISIBLE rather than GONE keeps the space, so the title bar layout does not shift when
		// the controls hide.
		editLayout.setVisibility(View.INVISIBLE);
		editText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示选项
	 */
	@Override
	public final void showEditControls() {
		editLayout.setVisibility(View.VISIBLE);
		editText.setVisibility(View.VISIBLE);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 我的收藏：滑动到第0个界面
		if (buttonView.getId() == R.id.collect_posts_rb && isChecked) {
			// Unchecking the other radio also calls this method. Only the checked event moves the
			// pager, so one switch scrolls once.
			viewPager.setCurrentItem(0, true);
		}
		// 我的发布：滑动到到1个界面
		else if (buttonView.getId() == R.id.publish_posts_rb && isChecked) {
			viewPager.setCurrentItem(1, true);
		}
	}

}
