/*
 * Hosts a two-page pager whose page 0 is the collect-post fragment and page 1 the publish-post
 * fragment, switched either by the two radio buttons or by swiping. A radio button's checked
 * callback moves the pager, and page changes go to a PostPageChangeListener built with this
 * activity. Clicking the right-hand header flips the editing flag and passes it to the collect
 * fragment through setEditMode, while fragments can hide or show that header through the
 * EditModeListener methods. The adapter keeps both fragments in this activity's fields, so getItem
 * hands back the same instances on every call.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.fragment.EditModeListener;
import com.calrevan.client.ui.fragment.MyCollectPostFragment;
import com.calrevan.client.ui.fragment.MyPublishPostFragment;

public class MyPostFragemtActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EditModeListener {

	private RelativeLayout backLayout;
	public TextView backText;
	private TextView titleText;
	public RadioButton collectRadio;
	public RadioButton publishRadio;
	private ViewPager viewPager;
	public TextView editText;
	/**
	 * Starts false and flips on each right-header click; its new value is what setEditMode
	 * receives.
	 */
	private Boolean editing = false;
	private SectionsPagerAdapter pagerAdapter;
	RelativeLayout editLayout;

	MyCollectPostFragment collectFragment;
	MyPublishPostFragment publishFragment;
	/**
	 * Page index read by onClick to decide whether the collect fragment gets the edit flag; as an
	 * int field it starts at 0, the collect page.
	 */
	int currentPage;

	@Override
	public final void hideEditControls() {
		// INVISIBLE rather than GONE keeps the header's layout space, so the other header views do
		// not shift.
		editLayout.setVisibility(View.INVISIBLE);
		editText.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void showEditControls() {
		editLayout.setVisibility(View.VISIBLE);
		editText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The isChecked test skips the callback a button gets when it loses its check, so only the
		// newly checked button moves the pager.
		if (buttonView.getId() == R.id.radio_collect_post && isChecked) {
			// The second argument asks the pager for a smooth scroll to the page.
			viewPager.setCurrentItem(0, true);
		} else if (buttonView.getId() == R.id.radio_publish_post && isChecked) {
			viewPager.setCurrentItem(1, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_layout:
			finish();
			break;
		case R.id.right_layout:
			// Only the collect page (page 0) supports edit mode
			if (!editing) {
				// Entering edit mode: the label switches to the done text, so the next click
				// leaves edit mode.
				editing = !editing;
				editText.setText("完成");
				// getItem returns the cached collectFragment instead of building a new one, so the
				// cast reaches the fragment already shown.
				if (currentPage != 1 && currentPage == 0) {
					((MyCollectPostFragment) pagerAdapter.getItem(currentPage)).setEditMode(editing);
				}
			} else {
				editing = !editing;
				editText.setText("编辑");
				if (currentPage != 1 && currentPage == 0) {
					((MyCollectPostFragment) pagerAdapter.getItem(currentPage)).setEditMode(editing);
				}
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		setCustomActionBar();
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		editLayout = (RelativeLayout) findViewById(R.id.right_layout);
		editLayout.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.back_text);
		backText.setText("返回");
		editText = (TextView) findViewById(R.id.right_text);
		editText.setText("编辑");
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的贴子");
		collectRadio = (RadioButton) findViewById(R.id.radio_collect_post);
		publishRadio = (RadioButton) findViewById(R.id.radio_publish_post);
		publishRadio.setOnCheckedChangeListener(this);
		collectRadio.setOnCheckedChangeListener(this);

		// The adapter gets this activity so it can store the fragments it creates in
		// collectFragment and publishFragment.
		pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		ViewPager.OnPageChangeListener pageChangeListener = new PostPageChangeListener(this);

		viewPager.setOnPageChangeListener(pageChangeListener);

	}

	/**
	 * Serves exactly two pages and creates each fragment only the first time its field is null.
	 */
	class SectionsPagerAdapter extends FragmentPagerAdapter {

		private final MyPostFragemtActivity activity;

		public SectionsPagerAdapter(MyPostFragemtActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			// Stays null for any position other than 0 or 1; getCount keeps the pager from asking
			// for those.
			BaseFragment f = null;
			switch (position) {
			case 0:
				if (activity.collectFragment == null) {
					activity.collectFragment = new MyCollectPostFragment();
				}
				f = activity.collectFragment;
				break;
			case 1:
				if (activity.publishFragment == null) {
					activity.publishFragment = new MyPublishPostFragment();
				}
				f = activity.publishFragment;
				break;
			}

			return f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class reuses a fragment the FragmentManager already holds for this
			// position, for example after recreation, and calls getItem only otherwise; storing
			// the result keeps collectFragment pointing at the attached instance for page 0.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				activity.collectFragment = (MyCollectPostFragment) item;
			}
			return item;
		}

		@Override
		public int getItemPosition(Object object) {

			// The base implementation returns POSITION_UNCHANGED, so existing pages are never
			// rebuilt when the data set changes.
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Left null for any position other than 0 or 1.
			String text = null;
			switch (position) {
			case 0:
				text = "我的收藏";
				break;
			case 1:
				text = "我的发布";
				break;

			}
			return text;
		}
	}

}
