/*
 * Extends ListView with a pull-down refresh header and a load-more footer, both built in code by
 * initView. Touch moves made while the header row is first visible drive refreshState through
 * pull, release and refreshing, and the header's top padding follows a third of the drag;
 * releasing past the threshold calls RefreshListener.onRefresh2. Reaching the end of the list, on
 * idle or with preload within advanceItemNumber rows, shows the footer spinner and calls
 * onLoadMore, after which footerIdle blocks further loads. The host ends each cycle with
 * onRefreshComplete or setFooterState, which reset the header, the footer and footerIdle.
 */
package com.calrevan.lib_viewshelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header state, one of the constants below; it starts at REFRESHED_STATE, the idle state with
	 * the header hidden.
	 */
	private int refreshState;
	/**
	 * Gates all pull handling in onTouchEvent; false until setOnRefreshListener turns it on.
	 */
	private boolean refreshEnabled;
	/**
	 * True once a gesture has begun while position 0 was first visible; touchStartY is only
	 * meaningful while it is set.
	 */
	private boolean touchTracking;
	private boolean readyToRefresh;
	/**
	 * Natural header height from initView; it is both the hidden offset (padding -headerHeight)
	 * and the pull threshold, reached when a third of the drag equals it.
	 */
	private int headerHeight;
	private int headerWidth;
	/**
	 * Values of refreshState: a downward drag moves REFRESHED_STATE to PULL_TO_REFRESH and then
	 * RELEASE_TO_REFRESH, and lifting the finger in the last one enters REFRESHING. REFRESHING and
	 * REFRESHING_FOOTER_STATE both stop drag handling.
	 */
	private final int REFRESHED_STATE = 3;
	private final int RELEASE_TO_REFRESH = 0;
	private final int PULL_TO_REFRESH = 1;
	private final int REFRESHING = 2;
	private final int REFRESHING_FOOTER_STATE = 4;
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	/**
	 * The same spin animation is loaded twice so the header and footer icons each start and clear
	 * their own instance.
	 */
	private Animation headerSpinAnimation;
	private Animation footerSpinAnimation;
	private int touchStartY;
	private RefreshListener refreshListener;
	public LinearLayout.LayoutParams matchParams = null;
	public LinearLayout.LayoutParams matchWrapParams = null;
	public LinearLayout.LayoutParams wrapMatchParams = null;
	public LinearLayout.LayoutParams wrapParams = null;
	/**
	 * True from onMeasure until the next onLayout.
	 */
	public boolean measuring = false;
	/**
	 * Set only by setAdapter(BaseAdapter); onRefreshComplete skips its header reset when this is
	 * null, and setFooterState(1) requires it to be set.
	 */
	private BaseAdapter adapter = null;
	/**
	 * True while a load-more may start; both load paths clear it after calling onLoadMore, and
	 * onRefreshComplete or setFooterState set it again.
	 */
	private boolean footerIdle = true;
	private String lastRefreshTime = null;
	private LinearLayout headerLayout;
	private TextView headerText;
	private TextView footerTextView;
	private ImageView headerIcon;
	private ImageView headerLogo;
	private ImageView footerIcon;
	private LinearLayout footerLayout;
	private LinearLayout footerContainer;
	/**
	 * First visible position from the previous onScroll; position 0 is the header row, so
	 * onTouchEvent only starts a pull when this is 0.
	 */
	private int lastFirstVisible;
	private boolean scrollingDown;
	private boolean drawTopSection = false;
	private ScrollStateListener scrollStateListener;
	private int stickyPosition = -1;
	private View stickyView;
	private int stickyOffset = 0;
	private int touchStartX = 0;
	/**
	 * When non-null, replaces noMoreLoadText as the footer text set by setFooterState(0).
	 */
	private String customFooterText;

	// 是否支持提前加载
	private boolean preload;
	// 提前加载的个数
	private int advanceItemNumber;
	// 没有加载时显示的提示语
	private String noMoreLoadText;

	/**
	 * Without attributes, preload stays false, advanceItemNumber 0 and noMoreLoadText null, so
	 * only the idle-scroll load path runs and its footer-text comparison never matches.
	 */
	public PullToRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
					R.styleable.PullToRefreshListView, 0, 0);

			preload = ta
					.getBoolean(R.styleable.PullToRefreshListView_preload, false);
			advanceItemNumber = ta
					.getInteger(R.styleable.PullToRefreshListView_advanceItemNumber, 0);
			// An unset noMoreLoadText falls back to a built-in default string; a set value is read
			// by a second getString call.
			noMoreLoadText = ta
					.getString(R.styleable.PullToRefreshListView_noMoreLoadText) == null ?
					"全部加载完成" : ta.getString(R.styleable.PullToRefreshListView_noMoreLoadText);

			// The TypedArray is recycled once the three values are read, before initView runs.
			ta.recycle();
		}
		initView(context);
	}

	/**
	 * Must be called after construction, since initView resets drawTopSection to false.
	 */
	public void setDrawTopSectionEnabled() {
		drawTopSection = true;
	}

	/**
	 * The header is measured before its padding goes negative, so headerHeight is its full natural
	 * height.
	 */
	private void initView(Context context) {
		// Over-scroll effects are off on API 9 and above, so a pull at the top shows only the
		// header.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(PullToRefreshListView.OVER_SCROLL_NEVER);
		}

		drawTopSection = false;
		stickyPosition = -1;

		setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));

		matchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		matchWrapParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		wrapMatchParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		wrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lastRefreshTime = formatTime("HH:mm:ss");

		headerSpinAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.anim_center);
		headerSpinAnimation.setInterpolator(new LinearInterpolator());

		footerSpinAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.anim_center);
		footerSpinAnimation.setInterpolator(new LinearInterpolator());

		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setGravity(Gravity.CENTER);

		FrameLayout iconLayout = new FrameLayout(context);

		headerIcon = new ImageView(context);
		headerIcon.setScaleType(ScaleType.CENTER);
		headerIcon.setImageResource(R.drawable.loading_down_icon);
		headerIcon.setMinimumWidth(50);
		headerIcon.setMinimumHeight(50);
		headerIcon.setPadding(0, 12, 0, 12);
		iconLayout.addView(headerIcon);
		headerLogo = new ImageView(context);
		headerLogo.setScaleType(ScaleType.CENTER);
		headerLogo.setImageResource(R.drawable.loading_down_logo);
		headerLogo.setMinimumWidth(40);
		headerLogo.setMinimumHeight(40);
		headerLogo.setPadding(0, 0, 0, 0);
		iconLayout.addView(headerLogo);

		LinearLayout textLayout = new LinearLayout(context);
		headerText = new TextView(context);

		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);
		textLayout.setPadding(0, -4, 0, 0);

		textLayout.addView(headerText, wrapParams);

		headerText.setTextColor(getResources().getColor(R.color.light_grey));
		// getDimension returns pixels while setTextSize(float) takes sp, hence the conversion.
		headerText.setTextSize(PullToRefreshListView.pxToSp(getContext(),
						getResources().getDimension(R.dimen.text_size_10)));

		headerLayout.addView(iconLayout, wrapParams);
		headerLayout.addView(textLayout, wrapParams);

		// measureView sizes the detached header with an unspecified height, so its measured height
		// is what its children need.
		measureView(headerLayout);

		headerHeight = headerLayout.getMeasuredHeight();
		headerWidth = headerLayout.getMeasuredWidth();

		// Hidden by a top padding of minus its full height; a pull reduces it and REFRESHING sets
		// it to 0.
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();

		// Added as a non-selectable header with no data, so it is list position 0 ahead of every
		// adapter row.
		this.addHeaderView(headerLayout, null, false);

		footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		footerLayout.setGravity(Gravity.CENTER);
		footerLayout.setPadding(0, 5, 0, 50);

		footerLayout.setOnClickListener(new FooterClickListener(this));

		footerTextView = new TextView(context);
		footerTextView.setGravity(Gravity.CENTER_VERTICAL);
		footerTextView.setTextColor(getResources().getColor(R.color.light_grey));
		footerTextView.setTextSize(PullToRefreshListView.pxToSp(getContext(),
				getResources().getDimension(R.dimen.text_size_10)));
		footerTextView.setMinimumHeight(50);
		footerTextView.setPadding(9, 0, 0, 0);

		footerIcon = new ImageView(context);
		footerIcon.setScaleType(ScaleType.CENTER);
		footerIcon.setImageResource(R.drawable.loading_up_icon);
		footerIcon.setPadding(0, 0, 0, 0);

		footerLayout.addView(footerIcon, wrapParams);
		footerLayout.addView(footerTextView, wrapParams);
		footerTextView.setText("更多...");

		// The footer starts hidden; the load paths show it and updateHeaderState hides it on every
		// header change.
		footerLayout.setVisibility(View.GONE);

		if (this.getFooterViewsCount() > 0) {
			this.removeFooterView(footerLayout);
		}

		// Added in the constructor, ahead of any setAdapter call, which older platform versions
		// require for footer views.
		this.addFooterView(footerLayout);

		footerContainer = new LinearLayout(context);

		footerContainer.setOrientation(LinearLayout.HORIZONTAL);
		footerContainer.setBackgroundColor(Color.rgb(225, 225, 225));
		footerContainer.setGravity(Gravity.CENTER);

		// The list is its own OnScrollListener; an outside setOnScrollListener would replace it
		// and stop load-more, so scroll states are offered through setOnMyScrollListener instead.
		this.setOnScrollListener(this);

		rotateUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);

		refreshState = REFRESHED_STATE;
		refreshEnabled = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Divides by the scaled density and rounds half up: at a scaledDensity of 2.0, 21 px gives
	 * 10.5 + 0.5 = 11 and 20 px gives 10.5 truncated to 10.
	 */
	private static int pxToSp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (px / scale + 0.5F);
	}

	/**
	 * Records the sticky position when sticky drawing is on, runs the preload check when preload
	 * is set, and always stores firstVisibleItem for the next call and for onTouchEvent.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (drawTopSection && getAdapter() != null && visibleItemCount != 0) {
			stickyPosition = firstVisibleItem;

			if (getChildAt(0) != null) {
				stickyView = null;
				stickyOffset = 0;
			}

			if (getChildAt(1) != null) {
				;
			}
		}

		if (preload) {

			// Direction comes from comparing first visible positions between calls; equal
			// positions keep the previous direction.
			if (lastFirstVisible < firstVisibleItem) {
				scrollingDown = true;
			} else if (lastFirstVisible > firstVisibleItem) {
				scrollingDown = false;
			}

			// Loading starts when the header is not the top row, no header refresh runs,
			// footerIdle is true and the last visible position is within advanceItemNumber of the
			// count, or the list is that short. getCount includes header and footer rows, so with
			// a count of 30 and advanceItemNumber 5, position 25 triggers it.
			if (this.scrollingDown) {
				// are we scrolling down?
				if (view.getFirstVisiblePosition() != 0 && this.refreshListener != null
						&& this.refreshState == this.REFRESHED_STATE
						&& this.footerIdle
						&& (view.getLastVisiblePosition() >= view.getCount() - advanceItemNumber || view
								.getCount() <= advanceItemNumber)) {

					// The spinner and text are shown before onLoadMore, and footerIdle is cleared
					// so later scroll events do not call it again.
					this.footerIcon.setVisibility(View.VISIBLE);
					this.footerIcon.startAnimation(footerSpinAnimation);

					this.footerLayout.setVisibility(View.VISIBLE);
					this.footerTextView.setVisibility(View.VISIBLE);
					this.footerTextView.setText(" 加载中...");
					this.refreshListener.onLoadMore();
					this.footerIdle = false;
				}
			}
		}

		// Stored last, so the next call compares against this one.
		lastFirstVisible = firstVisibleItem;
	}

	/**
	 * Forwards every state to scrollStateListener, then on idle may start a load-more.
	 */
	public void onScrollStateChanged(android.widget.AbsListView absListView,
			int scrollState) {
		if (scrollStateListener != null)
			scrollStateListener.onScrollState(scrollState);

		switch (scrollState) {
		// getCount counts the header and footer rows, so count - 1 below is the footer's own
		// position.
		case OnScrollListener.SCROLL_STATE_IDLE:

			// Loading starts when the list is idle, scrolled past the first row, not pulling and the
			// last row is visible, but never while the footer shows noMoreLoadText, as all is
			// loaded then.
			if (absListView.getFirstVisiblePosition() != 0 && this.refreshListener != null
					&& (this.refreshState == REFRESHED_STATE && footerIdle
							&& absListView.getLastVisiblePosition() == absListView.getCount() - 1
							&& !footerTextView.getText().toString()
									.equals(this.noMoreLoadText))) {

				this.footerIcon.setVisibility(View.VISIBLE);
				this.footerIcon.startAnimation(footerSpinAnimation);

				this.footerLayout.setVisibility(View.VISIBLE);
				this.footerTextView.setVisibility(View.VISIBLE);
				this.footerTextView.setText(" 加载中...");

				this.refreshListener.onLoadMore();
				this.footerIdle = false;
			}

			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			Log.i("appDebug", "SCROLL_STATE_FLING");
			break;

		default:
			break;

		}

	}

	/**
	 * Runs the pull state machine only when refreshEnabled is true, and always hands the event to
	 * ListView afterwards so normal scrolling and clicks still work.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnabled) {
			switch (ev.getAction()) {

			// The X start is recorded on every down; the Y start only when the header row is first
			// visible and no gesture is tracked yet.
			case MotionEvent.ACTION_DOWN: {
				touchStartX = (int) ev.getX();
				if (lastFirstVisible == 0) {
					if (!touchTracking) {
						touchTracking = true;
						touchStartY = (int) ev.getY();
					}
				}

			}
				break;

			// A release while only pulling snaps the header back; a release past the threshold
			// enters REFRESHING and calls onRefresh2. A running refresh is left alone, but
			// tracking ends either way.
			case MotionEvent.ACTION_UP: {

				if (refreshState != REFRESHING
						&& refreshState != REFRESHING_FOOTER_STATE) {
					if (refreshState == PULL_TO_REFRESH) {
						refreshState = REFRESHED_STATE;
						updateHeaderState();

					}
					if (refreshState == RELEASE_TO_REFRESH) {
						refreshState = REFRESHING;
						updateHeaderState();

						notifyRefresh();
					}
				}
				touchTracking = false;
				readyToRefresh = false;
			}
				break;

			case MotionEvent.ACTION_CANCEL: {
				// A parent took the gesture: an unfinished pull snaps back without a refresh.
				if (refreshState == RELEASE_TO_REFRESH
						|| refreshState == PULL_TO_REFRESH) {
					refreshState = REFRESHED_STATE;
					updateHeaderState();
				}
				touchTracking = false;
				readyToRefresh = false;
			}
				break;

			// With d = y - touchStartY, the header padding is -headerHeight + d/3 in integer steps
			// and the threshold is d/3 >= headerHeight. For a headerHeight of 60, d = 90 gives
			// padding -30 with half the header shown, and d = 180 reaches RELEASE_TO_REFRESH with
			// padding 0.
			case MotionEvent.ACTION_MOVE: {
				int y = (int) ev.getY();

				// Tracking can also begin mid-gesture, once the list has scrolled up to the
				// header.
				if (!touchTracking) {
					if (lastFirstVisible == 0) {
						touchTracking = true;
						touchStartY = y;
					}
				}

				if (refreshState != REFRESHING) {
					if (touchTracking && refreshState != REFRESHING_FOOTER_STATE) {
						if (refreshState == RELEASE_TO_REFRESH) {
							// Keeps the list pinned at its first row while the pull is adjusted.
							this.setSelection(0);

							if ((y - touchStartY) / 3 < headerHeight
									&& y - touchStartY > 0) {
								refreshState = PULL_TO_REFRESH;
								updateHeaderState();
							} else if (y - touchStartY <= 0) {
								refreshState = REFRESHED_STATE;
								updateHeaderState();
							}
						}

						if (refreshState == PULL_TO_REFRESH) {
							this.setSelection(0);

							if ((y - touchStartY) / 3 >= headerHeight) {
								refreshState = RELEASE_TO_REFRESH;
								readyToRefresh = true;
								updateHeaderState();
							} else if (y - touchStartY <= 0) {
								refreshState = REFRESHED_STATE;
								updateHeaderState();
							}
						}

						// Any downward move from the idle state starts a pull; the padding update
						// below applies in the same event.
						if (refreshState == REFRESHED_STATE && y - touchStartY > 0) {
							refreshState = PULL_TO_REFRESH;
							updateHeaderState();
						}
						// In PULL_TO_REFRESH the header follows only mostly vertical drags, so a
						// sideways swipe does not open it; in RELEASE_TO_REFRESH it always
						// follows.
						if (Math.abs(touchStartX - ev.getX()) < Math
								.abs(y - touchStartY)) {
							if (refreshState == PULL_TO_REFRESH) {
								headerLayout.setPadding(0, -1 * headerHeight
										+ (y - touchStartY) / 3, 0, 0);
							}
						}
						if (refreshState == RELEASE_TO_REFRESH) {

							headerLayout.setPadding(0,
									-1 * headerHeight + (y - touchStartY) / 3,
									0, 0);

						}
					}
				}
			}
				break;
			}

		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Applies refreshState to the header views and hides the footer on every call. PULL_TO_REFRESH
	 * sets no text, so the header keeps whatever text it showed last.
	 */
	private void updateHeaderState() {
		footerLayout.setVisibility(View.GONE);

		switch (refreshState) {
		case RELEASE_TO_REFRESH: {
			headerText.setText("松开刷新");
			break;
		}

		case PULL_TO_REFRESH: {
			if (readyToRefresh) {
				readyToRefresh = false;
			}
			break;
		}

		case REFRESHING: {
			headerLayout.setPadding(0, 0, 0, 0);
			headerText.setText("正在刷新");
			headerIcon.startAnimation(headerSpinAnimation);
			break;
		}

		case REFRESHED_STATE: {
			headerText.setText("刷新完成");
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			headerIcon.clearAnimation();
			break;
		}
		case REFRESHING_FOOTER_STATE: {
			break;
		}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException ioob) {
			// index errors while drawing children are ignored
		}

		// Draws stickyView over the list at the list padding, shifted down by stickyOffset, and
		// clips it to its own size while row 0 or 1 is at the top.
		if (drawTopSection) {
			int stickyLeftMargin = this.getListPaddingLeft();
			int side = this.getListPaddingTop();
			if (stickyView != null) {
				canvas.save();
				if (lastFirstVisible == 1
						|| lastFirstVisible == 0) {
					canvas.clipRect(stickyLeftMargin, side, stickyLeftMargin
							+ stickyView.getWidth(), stickyView.getHeight());
				}
				canvas.translate(stickyLeftMargin, side + stickyOffset);
				drawChild(canvas, stickyView, getDrawingTime());
				canvas.restore();
			}

			// Once position 0 is first visible and the sticky view's top reaches 0, it is dropped
			// and a redraw is posted.
			if (stickyView != null && stickyPosition == 0) {
				if (stickyView.getTop() == 0) {
					stickyView = null;
					postInvalidate();
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measuring = false;
		super.onLayout(changed, l, t, r, b);

	}

	/**
	 * Setting a listener this way also enables pulling.
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

	/**
	 * With refreshEnabled false the pull gesture stays off, but the load-more paths still call the
	 * listener, as they only check that it is set.
	 */
	public void setOnRefreshListener(RefreshListener refreshListener,
			boolean refreshEnabled) {
		this.refreshListener = refreshListener;
		this.refreshEnabled = refreshEnabled;
	}

	/* When refreshing is complete, reset the header and the footer. */
	public final void onRefreshComplete() {
		Log.i("appDebug", "--onRefreshComplete--");
		// Without an adapter from setAdapter(BaseAdapter), the header is not reset and only
		// footerIdle is restored.
		if (adapter != null) {
			adapter.notifyDataSetChanged();

			refreshState = REFRESHED_STATE;
			lastRefreshTime = formatTime("HH:mm:ss");
			updateHeaderState();

			// Data present hides the footer; an empty adapter leaves the footer shown, with no
			// icon and no text.
			if (adapter.getCount() > 0) {
				footerLayout.setVisibility(View.GONE);
				footerIcon.setVisibility(View.GONE);
				footerIcon.clearAnimation();
				footerTextView.setText("");
			} else {
				footerLayout.setVisibility(View.VISIBLE);
				footerIcon.setVisibility(View.GONE);
				footerIcon.clearAnimation();
				footerTextView.setText("");
			}
		}
		footerIdle = true;
	}

	/**
	 * Formats the current local time with the pattern; returns null if formatting throws.
	 */
	private static String formatTime(String pattern) {
		String message = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale
					.getDefault());
			GregorianCalendar gc = new GregorianCalendar();
			message = sdf.format(gc.getTime());
		} catch (Exception e) {
		}
		return message;
	}

	/**
	 * The argument goes to setBackgroundResource, so it must be a resource id, not a color value.
	 */
	public void setFootViewColor(int color) {
		if (footerTextView != null)
			footerTextView.setBackgroundResource(color);
	}

	/**
	 * State 1 means more can load: it refreshes the adapter field, which must be set, hides the
	 * footer and allows loading again. State 0 means all is loaded. Any other value does nothing.
	 */
	public final void setFooterState(int state) {

		switch (state) {
		case 1:
			// 加载更多
			adapter.notifyDataSetChanged();

			this.footerIcon.setVisibility(View.VISIBLE);
			this.footerIcon.startAnimation(footerSpinAnimation);

			this.footerLayout.setVisibility(View.GONE);
			this.footerTextView.setText(" 加载中...");

			footerIdle = true;

			break;
		case 0:
			// 全部加载完成
			this.footerIcon.setVisibility(View.GONE);
			this.footerIcon.clearAnimation();

			// This is getAdapter(), not the field. When header or footer views exist it returns
			// the wrapper, whose count includes those rows, so they are left out of the comparison.
			final ListAdapter adapter = getAdapter();
			if (adapter != null) {
				// With one header, one footer and two data rows the count is 4, more than 2, so
				// the all-loaded text is shown.
				if (adapter.getCount() > getHeaderViewsCount() + getFooterViewsCount()) {

					this.footerLayout.setVisibility(View.VISIBLE);
					this.footerTextView.setVisibility(View.VISIBLE);
					this.footerTextView
							.setText(this.customFooterText == null ? this.noMoreLoadText
									: this.customFooterText);

					// footerIdle false blocks both load paths while the all-loaded text is up.
					footerIdle = false;
				} else {

					// No data rows: the text is hidden and loading is allowed again.
					this.footerTextView.setVisibility(View.GONE);

					footerIdle = true;
				}
			}
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh2();
		}
	}

	/**
	 * After the normal measure, measureView measures the child again, so that second pass sets its
	 * final measured size.
	 */
	@Override
	protected void measureChild(View child, int widthMeasureSpec,
			int heightMeasureSpec) {
		super.measureChild(child, widthMeasureSpec, heightMeasureSpec);
		measureView(child);
	}

	/**
	 * Measures a view with no size limit: a fixed width or positive fixed height is applied
	 * exactly, anything else, including a height of 0, is unspecified. A missing LayoutParams
	 * counts as match width and wrap height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * This overload must be the one called: calling setAdapter through a reference not typed as
	 * BaseAdapter reaches ListView.setAdapter instead and leaves the adapter field null.
	 */
	public void setAdapter(BaseAdapter adapter) {
		lastRefreshTime = formatTime("HH:mm:ss");
		this.adapter = adapter;
		super.setAdapter(this.adapter);
	}

	/**
	 * Starts a refresh from code: shows the full header, spins the icon and calls onRefresh2 even
	 * when pulling is disabled. Drag handling stays blocked until onRefreshComplete.
	 */
	public final void startRefreshing() {
		refreshState = REFRESHING;
		updateHeaderState();
		notifyRefresh();
	}

	public interface ScrollStateListener {
		public void onScrollState(int scrollState);
	}

	public static interface ExtendedListAdapter extends android.widget.ListAdapter {
	}

	/**
	 * onRefresh2 is called for pull and startRefreshing refreshes, onLoadMore when the footer
	 * starts loading.
	 */
	public static interface RefreshListener {
		public abstract void onRefresh2();

		public abstract void onLoadMore();
	}

	/**
	 * Receives scroll state changes, since the list already holds its own OnScrollListener slot.
	 */
	public void setOnMyScrollListener(ScrollStateListener listener) {
		this.scrollStateListener = listener;
	}

	/**
	 * Reflects only a header refresh; a running load-more is not counted.
	 */
	public final boolean isRefreshing() {
		return refreshState == REFRESHING;
	}

	/**
	 * Read only by setFooterState(0); null restores noMoreLoadText.
	 */
	public void setFooterText(String text) {
		this.customFooterText = text;
	}
}
