/*
 * A ListView that adds a hidden pull-down header for refresh, a footer that triggers load-more
 * when scrolling stops at the end, and optional sticky section headers drawn over the rows.
 * onTouchEvent moves refreshState according to the vertical drag distance, updateHeaderState maps
 * each state to header text, padding and spinner, and notifyRefresh hands the work to
 * OnRefreshListener. Callers end each refresh with onRefreshComplete, which returns the state to
 * idle and collapses the header; that method acts only when the adapter was passed through
 * setAdapter(BaseAdapter). onScroll records the first visible item and the sticky-header geometry
 * that onTouchEvent and dispatchDraw read.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.DensityUtils;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private LinearLayout headerLayout;
    private TextView headerText;
    private ImageView progressImage, arrowImage;// 箭头和图片（加载完成，正在加载）
    private Animation spinAnimation;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /**
     * pulling becomes true once a gesture starts at, or scrolls to, the top of the list, and
     * touchStartY is captured only at that moment; both pulling and readyToRefresh are reset on
     * ACTION_UP and ACTION_CANCEL.
     */
    private boolean pulling;

    private boolean readyToRefresh;
    /**
     * headerHeight is the header's natural height, measured in initView; it serves both as the
     * hidden offset and as the pull threshold after the drag is divided by three.
     */
    private int touchStartY, firstVisibleItem, headerHeight, headerWidth,
            refreshState;
    /**
     * By behaviour: 0 means pulled past the threshold and a release will refresh, 1 means pulled
     * but still below the threshold, 2 means refreshing, 3 means idle, and 4, like 2, stops drags
     * and releases from changing the state.
     */
    private static final int STATE_DOWNREFRESH = 0, STATE_UPREFRESH = 1, STATE_REFRESHING = 2,
            STATE_REFRESHED = 3,
            STATE_REFRESHFAILED = 4;
    /* 刷新接口 */
    private OnRefreshListener refreshListener;
    /* 底部视图 */
    private LinearLayout footerLayout, bottomLayout;
    private TextView footerText;
    private ImageView footerImage;
    private Animation footerSpinAnimation;
    private boolean refreshEnabled;
    /* 适配器 */
    private BaseAdapter adapter = null;
    /* 滑动监听器 */
    private OnMyScrollListener scrollListener;
    /**
     * Shared LayoutParams built in initView; wrapParams is reused for several header and footer
     * children.
     */
    public LinearLayout.LayoutParams fillParams = null;
    public LinearLayout.LayoutParams wrapWidthParams = null;
    public LinearLayout.LayoutParams wrapHeightParams = null;
    public LinearLayout.LayoutParams wrapParams = null;
    /* 上次加载时间 */
    private String lastUpdateTime = null;

    /* 绘制section */
    private boolean drawSectionHeader = false;
    private View stickyHeaderView;
    /**
     * -1 means no sticky row has been recorded; stickyOffset is zero or negative and pushes the
     * sticky header upward as the next row reaches it.
     */
    private int stickyPosition = -1;
    private int stickyOffset = 0;
    private int touchStartX = 0;
    private boolean sectionEnabled = false;

    public PullToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Turns drawing of the top section header on; this method offers no way to turn it off again.
     */
    public void setDrawTopSectionEnabled() {
        this.drawSectionHeader = true;
    }

    public void setSectionEnable(boolean sectionEnable) {
        this.sectionEnabled = sectionEnable;
    }

    private void initView(Context context) {
        // setOverScrollMode only exists from API level 9, so the call is guarded to keep older
        // platforms from failing.
        if (Build.VERSION.SDK_INT >= 9) {
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        this.drawSectionHeader = false;
        this.stickyPosition = -1;

        // A transparent cache colour hint stops the list from painting a solid colour behind rows
        // while it scrolls.
        this.setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        this.fillParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        this.wrapWidthParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.wrapHeightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        this.wrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        /* 获取时间 */
        lastUpdateTime = DateUtils.getCurrentTime("HH:mm:ss");
        /* 加载动画 */
        spinAnimation = AnimationUtils.loadAnimation(EkuApplication.appContext,
                R.anim.spin_anim);
        LinearInterpolator lin = new LinearInterpolator();
        spinAnimation.setInterpolator(lin);

        footerSpinAnimation = AnimationUtils.loadAnimation(EkuApplication.appContext,
                R.anim.spin_anim);
        LinearInterpolator linfooter = new LinearInterpolator();
        footerSpinAnimation.setInterpolator(linfooter);
        /* 表头LinearLayout */
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER);
        /* 包括图片 */
        FrameLayout iconLayout = new FrameLayout(context);
        progressImage = new ImageView(context);
        progressImage.setScaleType(ScaleType.CENTER);
        progressImage.setImageResource(R.drawable.pull_to_refresh_progress);
        progressImage.setMinimumWidth(50);
        progressImage.setMinimumHeight(50);
        progressImage.setPadding(0, 12, 0, 12);
        iconLayout.addView(progressImage);

        arrowImage = new ImageView(context);
        arrowImage.setScaleType(ScaleType.CENTER);
        arrowImage.setImageResource(R.drawable.pull_to_arrow);
        arrowImage.setMinimumWidth(40);
        arrowImage.setMinimumHeight(40);
        arrowImage.setPadding(0, 0, 0, 0);
        iconLayout.addView(arrowImage);
        /* 文本view容器 */
        LinearLayout textLayout = new LinearLayout(context);
        headerText = new TextView(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.setPadding(0, -4, 0, 0);
        textLayout.addView(headerText, wrapParams);
        headerText.setTextColor(EkuApplication.appContext.getResources().getColor(
                R.color.black_tran));
        headerText
                .setTextSize(DensityUtils.px2sp(EkuApplication.appContext,
                        EkuApplication.appContext.getResources().getDimension(
                                R.dimen.small_font_size)));
        /* 添加都表头layout中 */
        headerLayout.addView(iconLayout, wrapParams);
        headerLayout.addView(textLayout, wrapParams);
        // The header is measured before any layout pass so that headerHeight is known for the
        // negative padding below.
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        headerWidth = headerLayout.getMeasuredWidth();
        /* 去除表头检测区域 */
        headerLayout.setPadding(0, headerHeight * -1, 0, 0);
        headerLayout.invalidate();
        /* 添加表头到listview中 */
        addHeaderView(headerLayout, null, false);

        /* 底部布局 */
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setPadding(0, 5, 0, 50);
        // A tap on the footer starts a full refresh unless one is already running.
        footerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isRefreshing()) {
                    startRefresh();
                }
            }
        });
        /* 创建底部加载文本视图 */
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER_VERTICAL);
        footerText.setTextColor(EkuApplication.appContext.getResources().getColor(
                R.color.black_tran));
        footerText
                .setTextSize(DensityUtils.px2sp(EkuApplication.appContext,
                        EkuApplication.appContext.getResources().getDimension(
                                R.dimen.small_font_size)));
        footerText.setMinimumHeight(50);
        footerText.setPadding(9, 0, 0, 0);

        footerImage = new ImageView(context);
        footerImage.setScaleType(ScaleType.CENTER);
        footerImage.setImageResource(R.drawable.pull_to_duanbian);
        footerImage.setPadding(0, 0, 0, 0);
        footerLayout.addView(footerImage, wrapParams);
        footerLayout.addView(footerText, wrapParams);
        footerText.setText("更多...");
        // The footer starts hidden and is shown only by load-more on idle scrolling or by
        // onRefreshComplete on an empty result.
        footerLayout.setVisibility(View.GONE);
        if (this.getFooterViewsCount() > 0) {
            this.removeFooterView(footerLayout);
        }
        this.addFooterView(footerLayout);


        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundColor(Color.rgb(225, 225, 225));
        bottomLayout.setGravity(Gravity.CENTER);

        // The list listens to its own scrolling; a later setOnScrollListener call from outside
        // would replace this and stop load-more and sticky headers, so setOnMyScrollListener is
        // the way to observe scroll-state changes.
        setOnScrollListener(this);

        // Both rotations turn about the image centre; fillAfter keeps the final angle once the
        // animation ends.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
        /* 表头状态 */
        refreshState = STATE_REFRESHED;
        refreshEnabled = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Cached here because onTouchEvent starts a pull only when it is 0, and dispatchDraw clips
        // the sticky header when it is 0 or 1.
        this.firstVisibleItem = firstVisibleItem;
        if (this.drawSectionHeader && getAdapter() != null && visibleItemCount != 0) {
            this.stickyPosition = firstVisibleItem;
            View viewTop = getChildAt(0);
            RelativeLayout sectionTop = null;
            if (viewTop != null) {
                // Rows are expected to hold a RelativeLayout with id section; without one
                // stickyHeaderView becomes null and nothing is drawn over the list.
                sectionTop = (RelativeLayout) viewTop.findViewById(R.id.section);
                this.stickyHeaderView = sectionTop;
                this.stickyOffset = 0;
            }
            View viewSecond = getChildAt(1);
            if (viewSecond != null) {
                if (sectionTop != null) {
                    // When the second row rises into the first row's section area, the header is
                    // pushed up by the overlap; for example, with a section height of 40 and a
                    // second row top of 30, stickyOffset is -10.
                    if (viewSecond.getTop() <= sectionTop.getHeight()) {
                        this.stickyOffset = viewSecond.getTop()
                                - sectionTop.getHeight();
                        viewSecond.findViewById(R.id.section);
                    } else if (viewSecond.getTop() == 0) {
                        this.stickyHeaderView = sectionTop;
                        postInvalidate();
                        this.stickyOffset = 0;
                    }
                }
            }
        }
        if (sectionEnabled && visibleItemCount != 0 && getChildAt(0) != null) {
            // Once the first row is partly above the top edge, that whole row becomes the view
            // dispatchDraw paints pinned at the top.
            if (getChildAt(0).getTop() < 0) {
                this.stickyHeaderView = getChildAt(0);
            }
            if (this.stickyHeaderView != null) {
                postInvalidate();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The external listener is told of every state change before this class does its own
        // footer handling.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(scrollState);
        }
        switch (scrollState) {
            /* 停止滚动时 */
            case OnScrollListener.SCROLL_STATE_IDLE:
                // Load-more needs the list scrolled away from the top, the last row visible and no
                // refresh running; getCount includes header and footer rows, so with 10 items it
                // is 12, and last position 11 means the footer is on screen.
                if (view.getFirstVisiblePosition() != 0
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && refreshState == STATE_REFRESHED) {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage.startAnimation(footerSpinAnimation);
                    footerLayout.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText(" 加载中...");
                    if (refreshListener != null) {
                        refreshListener.onLoadMore();
                    }
                }
                break;
            /* 正在滚动时 */
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
            /* 滚动做出了抛的动作 */
            case OnScrollListener.SCROLL_STATE_FLING:
                Log.i("appDebug", "SCROLL_STATE_FLING");
                // A fling hides the footer; it reappears when scrolling next stops at the end.
                footerLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With refresh disabled, every touch goes straight to ListView handling.
        if (refreshEnabled)
        {
            int y;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // touchStartX is recorded on each press so ACTION_MOVE can compare horizontal
                    // and vertical travel.
                    touchStartX = (int) event.getX();
                    if (firstVisibleItem == 0 && !pulling) {
                        pulling = true;
                        touchStartY = (int) event.getY();
                    }
                    break;
                /* 手指释放时 */
                case MotionEvent.ACTION_UP:
                    // On release, a pull below the threshold collapses back to idle, while one
                    // past it starts a refresh with the header fully shown.
                    if (refreshState != STATE_REFRESHING
                            && refreshState != STATE_REFRESHFAILED) {
                        if (refreshState == STATE_UPREFRESH) {
                            refreshState = STATE_REFRESHED;
                            updateHeaderState();
                        }
                        if (refreshState == STATE_DOWNREFRESH) {
                            refreshState = STATE_REFRESHING;
                            updateHeaderState();
                            /* 刷新数据开始 */
                            notifyRefresh();
                        }
                    }
                    pulling = false;
                    readyToRefresh = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // An unfinished pull snaps back without a refresh.
                    if (refreshState == STATE_UPREFRESH || refreshState == STATE_DOWNREFRESH) {
                        refreshState = STATE_REFRESHED;
                        updateHeaderState();
                    }
                    pulling = false;
                    readyToRefresh = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int temp = (int) event.getY();
                    // A drag that began lower in the list starts the pull from the point where the
                    // list reached its top.
                    if (!pulling && firstVisibleItem == 0) {
                        pulling = true;
                        touchStartY = temp;
                    }
                    if (refreshState != STATE_REFRESHING && pulling
                            && refreshState != STATE_REFRESHFAILED) {
                        if (refreshState == STATE_DOWNREFRESH) {
                            // setSelection(0) keeps the list pinned at its top while the header is
                            // being pulled.
                            this.setSelection(0);
                            // The drag is divided by three before comparing with headerHeight;
                            // with a height of 80, a 150-pixel drag gives 50 and stays below the
                            // threshold, while 300 gives 100 and passes it.
                            if (((temp - touchStartY) / 3 < headerHeight)
                                    && (temp - touchStartY) > 0) {
                                refreshState = STATE_UPREFRESH;
                                updateHeaderState();
                            } else if (temp - touchStartY <= 0) {
                                refreshState = STATE_REFRESHED;
                                updateHeaderState();
                            }
                        }
                        if (refreshState == STATE_UPREFRESH) {
                            this.setSelection(0);
                            if ((temp - touchStartY) / 3 >= headerHeight) {
                                refreshState = STATE_DOWNREFRESH;
                                readyToRefresh = true;
                                updateHeaderState();
                            } else if (temp - touchStartY <= 0) {
                                refreshState = STATE_REFRESHED;
                                updateHeaderState();
                            }
                        }
                        // Because this check comes after the other two, the first downward move
                        // from idle only reaches the below-threshold state; passing the threshold
                        // takes a later move event.
                        if (refreshState == STATE_REFRESHED) {
                            if (temp - touchStartY > 0) {
                                refreshState = STATE_UPREFRESH;
                                updateHeaderState();
                            }
                        }
                        // The header follows the finger only while vertical travel exceeds
                        // horizontal travel, so a mostly sideways swipe does not drag it.
                        if (Math.abs(touchStartX - event.getX()) < Math.abs(temp
                                - touchStartY)) {
                            if (refreshState == STATE_UPREFRESH) {
                                // For a height of 80 and a 150-pixel drag, the padding is -80 + 50
                                // = -30, so 50 pixels of the header are visible.
                                y = -headerHeight + (temp - touchStartY) / 3;
                                headerLayout.setPadding(0, y, 0, 0);
                            }
                        }
                        if (refreshState == STATE_DOWNREFRESH) {
                            // Past the threshold the header keeps growing; a 300-pixel drag with a
                            // height of 80 gives a padding of 100 - 80 = 20.
                            y = (temp - touchStartY) / 3 - headerHeight;
                            headerLayout.setPadding(0, y, 0, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The event always reaches ListView as well, so normal scrolling and clicks keep working
        // during a pull.
        return super.onTouchEvent(event);
    }

    private void updateHeaderState() {
        switch (refreshState) {
            case STATE_DOWNREFRESH:
                headerText.setText("松开刷新");
                break;
            case STATE_UPREFRESH:
                // Dropping back below the threshold cancels the pending refresh; the header text
                // stays as it was.
                if (readyToRefresh) {
                    readyToRefresh = false;
                }
                break;
            case STATE_REFRESHING:
                /* 刷新中 */
                headerLayout.setPadding(0, 0, 0, 0);
                headerText.setText("正在刷新");
                progressImage.startAnimation(spinAnimation);
                break;
            case STATE_REFRESHED:
                headerText.setText("刷新完成");
                // Restoring the negative padding hides the header again and stops the spinner.
                headerLayout.setPadding(0, headerHeight * -1, 0, 0);
                progressImage.clearAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            // 忽略绘制子项时的越界异常
        }
        if (this.drawSectionHeader) {
            int listPaddingLeft = getListPaddingLeft();
            int listPaddingTop = getListPaddingTop();
            if (this.stickyHeaderView != null) {
                canvas.save();
                // Near the top, the sticky header is clipped to its own height so it does not
                // paint over rows below it.
                if (firstVisibleItem == 1 || firstVisibleItem == 0) {
                    canvas.clipRect(listPaddingLeft, listPaddingTop,
                            listPaddingLeft + stickyHeaderView.getWidth(),
                            stickyHeaderView.getHeight());
                }
                // The translation adds stickyOffset, so a negative offset draws the header partly
                // above the list top.
                canvas.translate(listPaddingLeft, listPaddingTop
                        + this.stickyOffset);
                this.drawChild(canvas, this.stickyHeaderView,
                        getDrawingTime());
                canvas.restore();
            }
            // When the list is back at its first row and the section sits at top 0, the overlay is
            // dropped because the row's own header is already in place.
            if ((this.stickyHeaderView != null
                    && this.stickyPosition == 0 && this.stickyHeaderView
                    .getTop() == 0)) {
                this.stickyHeaderView = null;
                postInvalidate();
            }
        }
        // In section mode the pinned row is drawn at the list padding without any offset, clipped
        // to its own size.
        if (this.sectionEnabled && this.stickyHeaderView != null) {
            canvas.save();
            int listPaddingLeft = getListPaddingLeft();
            int listPaddingTop = getListPaddingTop();
            canvas.clipRect(listPaddingLeft, listPaddingTop, listPaddingLeft
                    + stickyHeaderView.getWidth(), stickyHeaderView
                    .getHeight());
            this.drawChild(canvas, this.stickyHeaderView, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Registering a listener this way also enables pull-to-refresh; the two-argument form lets the
     * caller leave it disabled.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener,
                                     boolean enabled) {
        this.refreshListener = refreshListener;
        refreshEnabled = enabled;
    }

    /**
     * 刷新已经完成
     */
    public final void onRefreshComplete() {
        Log.i("appDebug", "--onRefreshComplete--");
        // Nothing happens unless setAdapter(BaseAdapter) stored the adapter, so the header would
        // stay in the refreshing state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            refreshState = STATE_REFRESHED;
            lastUpdateTime = DateUtils.getCurrentTime("HH:mm:ss");
            updateHeaderState();
            // With items present the footer is hidden; with none it stays visible but empty.
            if (adapter.getCount() > 0) {
                footerLayout.setVisibility(View.GONE);
                footerImage.setVisibility(View.GONE);
                footerImage.clearAnimation();
                footerText.setText("...");
            } else {
                footerLayout.setVisibility(View.VISIBLE);
                footerImage.setVisibility(View.GONE);
                footerImage.clearAnimation();
                footerText.setText("");
            }
        }
    }

    /**
     * 设置底部view的背景色
     */
    public void setFootViewColor(int resId) {
        if (footerText != null) {
            footerText.setBackgroundResource(resId);
        }
    }

    /**
     * 设置脚布局状态
     *
     * @param state 0:加载完成 1:加载中
     */
    public final void setFooterState(int state) {
        // State 1 calls the stored adapter, so setAdapter(BaseAdapter) must have run first; values
        // other than 0 and 1 do nothing.
        if (state == 1) {
            adapter.notifyDataSetChanged();
            footerImage.setVisibility(View.VISIBLE);
            footerImage.startAnimation(footerSpinAnimation);
            footerLayout.setVisibility(View.GONE);
            footerText.setText(" 加载中...");
        } else if (state == 0) {
            footerImage.setVisibility(View.GONE);
            footerImage.clearAnimation();
            ListAdapter adapterS = getAdapter();
            if (adapterS != null) {
                // getAdapter counts header and footer rows, so with one of each and 3 items the
                // count is 5, which is above 2, and the completion text is shown.
                if (adapterS.getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText("全部加载完成");
                } else {
                    footerText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 通知刷新
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    protected void measureChild(View child, int widthMeasureSpec,
                                int heightMeasureSpec) {
        super.measureChild(child, widthMeasureSpec, heightMeasureSpec);
        // The child is measured again with measureView's specs, and this second measurement is the
        // one that remains.
        measureView(child);
    }

    /**
     * Measures a view outside any layout pass; a positive layout height is used exactly, otherwise
     * the height is UNSPECIFIED so the view reports its natural height.
     */
    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // Views not yet added to a parent have no LayoutParams, so full width and wrapped height
        // are assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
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
     * 设置列表的适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        // The adapter is kept in its own field because onRefreshComplete and setFooterState call
        // notifyDataSetChanged on it.
        lastUpdateTime = DateUtils.getCurrentTime("HH:mm:ss");
        this.adapter = adapter;
        super.setAdapter(this.adapter);
    }

    /**
     * 开始刷新
     */
    public final void startRefresh() {
        // Starts a refresh without a gesture: the header is shown fully, the spinner runs and
        // onRefresh is called, and isRefreshing stays true until onRefreshComplete.
        refreshState = STATE_REFRESHING;
        updateHeaderState();
        notifyRefresh();
    }

    /**
     * 设置滚动监听器
     */
    public void setOnMyScrollListener(OnMyScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 判断是否正在刷新
     */
    public final boolean isRefreshing() {
        return refreshState == STATE_REFRESHING;
    }
}
