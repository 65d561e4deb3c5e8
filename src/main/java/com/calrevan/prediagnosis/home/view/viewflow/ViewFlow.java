/*
 * Holds only a window of page views, the adapter positions from currentPage minus sideBuffer to
 * currentPage plus sideBuffer, laid side by side one width apart, and the scroll offset picks the
 * page on show. A swipe or an auto flow message snaps within that window through the Scroller.
 * When the scroll ends, computeScroll rebuilds the window around the new page with resetPages,
 * which reuses the views it already holds. Adapter changes rebuild the window as well. Auto flow
 * runs on a Handler message that reposts itself while autoFlow is on, and it is removed on stop or
 * detach.
 */
package com.calrevan.prediagnosis.home.view.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.calrevan.prediagnosis.R;

import java.util.ArrayList;

/**
 * Horizontal pager over the views of an adapter: one page fills the view, a swipe or the auto
 * flow moves to the next one. The auto flow moves forward every time span and wraps to the first
 * page. With left scrolling off, a swipe can only move forward.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Fling speed in pixels per second above which a release moves one page, whatever the scroll
     * position.
     */
    private static final int SNAP_VELOCITY = 1000;
    private static final int MSG_FLOW = 1;

    private Adapter adapter;
    private final ArrayList<View> pages = new ArrayList<View>();
    /** The adapter position on show. */
    private int currentPage;
    /** The adapter position of the first page held. */
    private int firstPosition;
    /**
     * Set when a snap starts; computeScroll then rebuilds the window once, after that scroll has
     * finished.
     */
    private boolean windowMoved;
    /**
     * Pages held on each side of the current one; 2 holds up to five views.
     */
    private int sideBuffer = 2;
    private boolean leftScrollable = true;
    private long timeSpan = 3000L;
    private boolean autoFlow;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastMotionX;
    private boolean dragging;
    private int touchSlop;
    private int maximumVelocity;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetPages();
        }

        @Override
        public void onInvalidated() {
            resetPages();
        }
    };

    private final Handler flowHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only acts while autoFlow is on and more than one page is held; otherwise nothing is
            // reposted, so the flow stays stopped until startAutoFlow.
            if (msg.what == MSG_FLOW && autoFlow && pages.size() > 1) {
                if (currentPage + 1 < adapter.getCount()) {
                    snapToPage(currentPage + 1);
                } else {
                    // At the last adapter position the flow goes straight back to position 0 with
                    // no scroll, because setSelection rebuilds the window there.
                    setSelection(0);
                }
                flowHandler.sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
            }
            return true;
        }
    });

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
        sideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 2);
        a.recycle();
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
    }

    public void setLeftScrollable(boolean leftScrollable) {
        this.leftScrollable = leftScrollable;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlow() {
        autoFlow = true;
        // Pending messages are removed first, so repeated calls cannot stack several flows.
        flowHandler.removeMessages(MSG_FLOW);
        flowHandler.sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
    }

    public void stopAutoFlow() {
        autoFlow = false;
        flowHandler.removeMessages(MSG_FLOW);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is dropped, so changes to that adapter no longer rebuild
            // this view.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currentPage = 0;
        resetPages();
    }

    /**
     * Holds the views of the pages within the side buffer around the current one (an adapter may
     * count without end); a page kept from the last window is bound again in its old view.
     */
    private void resetPages() {
        ArrayList<View> old = new ArrayList<View>(pages);
        int oldFirst = firstPosition;
        removeAllViewsInLayout();
        pages.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0) {
            // currentPage is clamped into the adapter range: when the data shrinks from 10 items
            // to 4, page 7 becomes 3.
            currentPage = Math.max(0, Math.min(currentPage, count - 1));
            firstPosition = Math.max(0, currentPage - sideBuffer);
            // With sideBuffer 2 and page 5 of 10, the window covers positions 3 to 7; the long
            // arithmetic keeps currentPage + sideBuffer from overflowing.
            int last = (int) Math.min((long) count - 1, (long) currentPage + sideBuffer);
            for (int position = firstPosition; position <= last; position++) {
                int index = position - oldFirst;
                // A position held before keeps its old view as convert, at index position minus
                // oldFirst: position 4 with oldFirst 2 reuses old view 2.
                View convert = index >= 0 && index < old.size() ? old.get(index) : null;
                View page = adapter.getView(position, convert, this);
                pages.add(page);
                addViewInLayout(page, -1, generateDefaultLayoutParams(), true);
            }
        } else {
            currentPage = 0;
            firstPosition = 0;
        }
        // Scrolls so the current page's slot, its index in the window times the width, is on
        // screen; before layout the width is 0, and onLayout sets the offset once the size
        // changes.
        scrollTo((currentPage - firstPosition) * getWidth(), 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getSelectedView() {
        int index = currentPage - firstPosition;
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    @Override
    public void setSelection(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        scroller.forceFinished(true);
        currentPage = position;
        resetPages();
    }

    public int getSelectedItemPosition() {
        return currentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View page : pages) {
            page.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.get(i);
            // Page i sits i widths from the left, so a scroll offset of i times the width shows
            // it.
            page.layout(i * width, 0, (i + 1) * width, page.getMeasuredHeight());
        }
        if (changed) {
            scrollTo((currentPage - firstPosition) * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position; once the scroll is done, a pending window
        // move rebuilds the pages so the new current page has buffers on both sides again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (windowMoved) {
            // the scroll to the new page has ended: the window follows it
            windowMoved = false;
            resetPages();
        }
    }

    /** Scrolls to the page at the adapter position (one within the window). */
    private void snapToPage(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // The target is clamped to the held pages, so a single snap moves at most to the edge of
        // the window.
        currentPage = Math.max(firstPosition, Math.min(position, firstPosition + pages.size() - 1));
        int delta = (currentPage - firstPosition) * getWidth() - getScrollX();
        // The duration is twice the distance in pixels, so a 1080 px move takes 2160 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        windowMoved = true;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastMotionX = ev.getX();
            // A touch that lands while a snap is still scrolling is taken at once, so the pager
            // can catch the page.
            dragging = !scroller.isFinished();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pages.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                // With left scrolling off, a drag cannot go left of the current page's slot.
                int minX = leftScrollable ? 0 : (currentPage - firstPosition) * getWidth();
                int maxX = (pages.size() - 1) * getWidth();
                int target = Math.max(minX, Math.min(maxX, getScrollX() + deltaX));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                // Without a fling the nearest page wins: an offset of 1700 at width 1080 gives
                // (1700 + 540) / 1080 = 2 within the window. Math.max keeps a zero width from
                // dividing by zero.
                int page = firstPosition + (getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1);
                // A fast move to the right (positive velocity) goes back one page, but only away
                // from position 0 and only with left scrolling on; a fast move to the left goes
                // forward one page.
                if (velocityX > SNAP_VELOCITY && currentPage > 0 && leftScrollable) {
                    page = currentPage - 1;
                } else if (velocityX < -SNAP_VELOCITY) {
                    page = currentPage + 1;
                }
                snapToPage(page);
                // The tracker is released after each gesture and obtained again on the next touch
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending flow messages are dropped, so the handler no longer drives a detached view.
        flowHandler.removeMessages(MSG_FLOW);
    }
}
