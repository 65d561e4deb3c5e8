/*
 * Shows the forum tab: a header banner of article images that pages by itself, above a list of
 * entry tiles parsed from the stored consultations JSON, where each tile opens a native screen or
 * a web page according to its type. onViewCreated finds the views, and onActivityCreated, which
 * the fragment lifecycle calls after it, builds the adapter, starts both loads and registers one
 * receiver for connectivity, banner, consultation and reminder broadcasts. Banner state in
 * bannerViews, articles and pointViews is shared by loadBanner, BannerPageListener and
 * BannerHandler, which keeps the current page and schedules each advance on the main thread. The
 * hasActivityCenter flag, set by checkActivityCenter, gates all reminder badge work.
 */
package com.calrevan.forum.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.misc.RefreshTabPointsEvent;
import com.calrevan.common.reminder.ReminderCenter;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.view.AutoScrollViewPager;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.AcePackEntity;
import com.calrevan.forum.entity.Articles;
import com.calrevan.forum.supports.ActivityCenterReminder;
import com.calrevan.forum.supports.ForumHttpRequests;
import com.calrevan.forum.ui.activity.ForumActivity;
import com.calrevan.forum.ui.adapter.AcePackAdapter;
import com.calrevan.forum.ui.adapter.MyAdapter;
import com.calrevan.forum.ui.presenter.activity.ActivityCenterRemind;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import eku.framework.http.HttpClient2;
import eku.framework.rx.RxBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumFragment extends BaseFragment {

    TextView titleName;
    ListView forumList;
    AutoScrollViewPager bannerPager;
    LinearLayout pointContainer;

    public ActivityCenterRemind presenter;

    private View headView;
    private List<View> bannerViews;
    /**
     * One indicator dot per distinct article, so the two-article case has two dots even though it
     * builds four views.
     */
    private ImageView[] pointViews;
    private AcePackAdapter adapter;
    /**
     * Banner articles, matching the order the banner views were built in. After a failed or empty
     * parse it holds one blank Articles, so it still has the same length as the single placeholder
     * view.
     */
    private List<Articles> articles;
    /**
     * Entry tiles in list order. Entity i sits at list row i + 1 because the banner header takes
     * row 0. loadEntities and parseEntities replace this list with a new one instead of editing
     * it.
     */
    List<AcePackEntity> entities;
    private ConnectionChangeReceiver receiver;
    private RelativeLayout bannerLayout;
    /**
     * Entity index of the last tapped tile, already shifted past the header row.
     */
    private int position;
    /**
     * True once checkActivityCenter has seen an entry of type 4. Every loadEntities resets it, and
     * the reminder fetch and badge update run only while it is set.
     */
    private boolean hasActivityCenter;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.forum_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ActivityCenterRemind(getActivity().getApplicationContext());
        adapter = new AcePackAdapter(getActivity());
        // forumList is already set here because onViewCreated runs before onActivityCreated.
        forumList.setAdapter(adapter);
        loadEntities();
        this.loadBanner();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.calrevan.client.action.update_forum_banner");
        intentFilter.addAction("update_forum_consultations");
        receiver = new ConnectionChangeReceiver();
        // The same receiver instance is registered globally here and with LocalBroadcastManager
        // below, so onDestroy must unregister it from both.
        getActivity().registerReceiver(receiver, intentFilter);

        final IntentFilter remindFilter = new IntentFilter();
        remindFilter.addAction("UPDATE_ACTIVITY_CENTER_REMIND");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, remindFilter);

        final ActivityCenterReminder remindNode = new ActivityCenterReminder("活动中心");
        ReminderCenter.getInstance().addNode(remindNode, 28);
        // The badge starts from the reminder node's current visibility. Later changes arrive
        // through the UPDATE_ACTIVITY_CENTER_REMIND broadcast.
        adapter.setShowBadge(remindNode.isReminderVisible());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(
            final View view,
            final Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        titleName = (TextView) view.findViewById(R.id.common_title_name);
        forumList = (ListView) view.findViewById(R.id.lv_forum_list);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.forum_grid_item_headview, null);
        bannerPager = (AutoScrollViewPager) headView.findViewById(R.id.vp_forum_banner);
        pointContainer = (LinearLayout) headView.findViewById(R.id.ll_view_pager_point);
        bannerLayout = (RelativeLayout) headView.findViewById(R.id.rl_forum_banner);
        forumList.setOnItemClickListener(ForumItemClickListener.create(this));
        view.findViewById(R.id.left_layout).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.iv_title_line).setVisibility(View.GONE);
        // The header becomes list row 0, so each tile's row is its entities index plus one, and
        // onItemClick undoes that shift. It is added here, before onActivityCreated sets the
        // adapter.
        forumList.addHeaderView(headView);
        titleName.setText(R.string.forum_str_ace_pack);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && hasActivityCenter) {
            presenter.loadOnlineArticles();
        }
    }

    private void loadEntities() {
        // Clearing the flag first means a reload whose entries no longer contain type 4 turns
        // reminder work off.
        hasActivityCenter = false;
        this.entities = new ArrayList<>();
        // The stored consultations JSON is mapped on an io thread and gathered into one list,
        // which ForumRefreshAction receives on the main thread. An error goes to ForumLoadAction
        // instead.
        Observable.just(AppSettings.getInstance().getConsultations())
                .flatMap(ForumStringMapper.create(this))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ForumRefreshAction.create(this), ForumLoadAction.create(this));
    }

    /**
     * Pushes the current entities to the adapter without touching reminders.
     */
    final void onDataChanged() {
        updateAdapter();
    }

    final void onDataReset() {
        updateAdapter();
        // Reminder articles are fetched only when the parsed entries contain a type 4 item. The
        // flag is read here, on the main thread once the parse has set it, not when the tab is
        // created. onHiddenChanged repeats this each time the tab is shown again.
        if (hasActivityCenter) {
            presenter.loadOnlineArticles();
        }
    }

    private void updateAdapter(
    ) {
        this.adapter.setEntities(this.entities);
    }

    /**
     * Sets hasActivityCenter when the entity has type 4 and emits nothing, because the returned
     * Observable is empty. It never clears the flag; only loadEntities does that.
     */
    final Observable checkActivityCenter(
            final AcePackEntity entity
    ) {
        if (entity.getType() == 4) {
            hasActivityCenter = true;
        }
        return Observable.empty();
    }

    /**
     * Replaces fragment.entities with the parsed list, then runs ForumEntityMapper over every
     * entry in a pass subscribed at once on the calling thread. That pass finishes before the
     * returned Observable emits the same entries. Malformed JSON makes parseArray throw before the
     * list is replaced.
     */
    static Observable parseEntities(
            final ForumFragment fragment,
            final String json
    ) {
        fragment.entities = new ArrayList<>(JSON.parseArray(json, AcePackEntity.class));
        Observable.from(fragment.entities).map(ForumEntityMapper.create(fragment)).subscribe();
        return Observable.from(fragment.entities);
    }

    /**
     * Routes four actions. Connectivity changes and the banner update both rebuild the banner. The
     * consultations update reloads the entries. The reminder action, registered only with
     * LocalBroadcastManager, sets the badge from its IsNeedShowRemind extra, which defaults to
     * false.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(
                final Context context,
                final Intent intent
        ) {
            final String action = intent.getAction();
            if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                loadBanner();
            } else if (action.equalsIgnoreCase("com.calrevan.client.action.update_forum_banner")) {
                loadBanner();
            } else if (action.equalsIgnoreCase("update_forum_consultations")) {
                // Update consultations data.
                loadEntities();
            } else if (action.equalsIgnoreCase("UPDATE_ACTIVITY_CENTER_REMIND")) {
                final boolean isNeedShowRemind = intent.getBooleanExtra("IsNeedShowRemind", false);
                updateActivityCenterRemind(isNeedShowRemind);
            }
        }
    }

    /**
     * Opens the entry's link in the webkit route with clickType=1 appended: "a/p" becomes
     * "a/p?clickType=1" and "a/p?x=2" becomes "a/p?x=2&clickType=1". Nothing opens when the list
     * or entry is null or the link is empty.
     */
    private void openEntityUrl(int position, String title) {
        Intent intent = new Intent();
        if (null == entities) {
            return;
        }
        AcePackEntity entity = entities.get(position);
        if (null == entity) {
            return;
        }
        String url = entity.getUrlLink();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            url = url + "&clickType=1";
        } else {
            url = url + "?clickType=1";
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        UrlRouter.create(getActivity())
                .allowExternal()
                .openWithIntent("eku_activity://android_user/webkit", intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued banner messages stops BannerHandler from paging the pager after the
        // fragment is destroyed.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        getActivity().unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    private void loadBanner() {
        // Queued advances from the previous banner are dropped first, since this rebuild replaces
        // bannerViews and the handler.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        BannerPageListener listener = new BannerPageListener();
        // The old dots are removed so a rebuild does not add a second set.
        if (pointContainer.getChildCount() > 0) {
            pointContainer.removeAllViews();
        }

        // The height follows the screen width by a fixed ratio: a 1080 px wide screen gives 1080 /
        // 2.4671… ≈ 437.8, truncated to 437.
        int bannerHeight = (int) (DeviceUtils.getScreenWidth(getActivity()) / 2.4671052631578947);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerLayout.setLayoutParams(layoutParams);
        bannerViews = new ArrayList<View>();
        // A null or malformed stored string ends in the catch with articles null, which the next
        // check treats like an empty list.
        try {
            List<Articles> mArticles = JSON.parseArray(AppSettings.getInstance().getStrArticles(),
                    Articles.class);
            articles = new ArrayList<Articles>(mArticles);
        } catch (Exception e) {
            e.printStackTrace();
            articles = null;
        }
        if (articles == null || articles.size() <= 0) {
            // Fallback: one non-clickable placeholder with scrolling off, no new handler and no
            // page listener. It is paired with one blank Articles so the adapter gets a list of
            // the same length as its views.
            bannerViews = new ArrayList<View>();
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.default_banner_pic);
            imageView.setLayoutParams(layoutParams);
            imageView.setClickable(false);
            imageView.setEnabled(false);
            bannerViews.add(imageView);
            articles = new ArrayList<Articles>();
            articles.add(new Articles());
            bannerPager.setAdapter(new MyAdapter(bannerViews, getActivity(), articles));
            bannerPager.setCanScroll(false);
            bannerPager.setCurrentItem(0);
            return;
        }

        // Each image shows the default banner while loading, on failure or for an empty URI. It is
        // cached on disk and decoded as RGB_565, which uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.default_banner_pic)
                .showImageOnFail(R.drawable.default_banner_pic)
                .showImageForEmptyUri(R.drawable.default_banner_pic)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .build();
        for (int i = 0; i < articles.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setTag(i);
            imageView.setLayoutParams(layoutParams);
            String imageUrl = ImageUrlUtils.getOriginalUrl(
                    articles.get(i).getPic());
            ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
            bannerViews.add(imageView);
            // With exactly two articles the loop restarts once. After views 0 and 1, i becomes -1,
            // so views 2 and 3 are built again from articles 0 and 1, giving four views tagged 0,
            // 1, 0, 1. Once four views exist the condition fails and the loop ends normally.
            if (articles.size() == 2 && bannerViews.size() == 2 && i == articles.size() - 1) {
                i = -1;
            }
        }

        // The start page is a multiple of the view count, so its remainder is 0 and the first view
        // shows first. For example, 3 views give 30000, and 30000 % 3 = 0.
        int currentPage = bannerViews.size() * 10000;
        bannerHandler = new BannerHandler(this, currentPage);
        if (bannerViews.size() == 1) {
            bannerViews.get(0).setOnClickListener(ForumTabClickListener.create(this));
        }

        // The duplicated two-article banner gets two dots, one per article, not one per view.
        if (articles.size() == 2
                && bannerViews.size() == 4) {
            pointViews = new ImageView[articles.size()];
        } else {
            pointViews = new ImageView[bannerViews.size()];
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.leftMargin = 8;
        params.rightMargin = 8;
        for (int i = 0; i < pointViews.length; i++) {
            pointViews[i] = new ImageView(getActivity());
            // The first dot is lit to match the start page, whose view index is 0.
            if (i == 0) {
                pointViews[i].setBackgroundResource(R.drawable.forum_banner_point_hl);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.forum_banner_point_nor);
            }
            pointViews[i].setLayoutParams(params);
            pointContainer.addView(pointViews[i]);
        }
        MyAdapter adapter = new MyAdapter(bannerViews, getActivity(), articles);
        bannerPager.setAdapter(adapter);
        bannerPager.setOnPageChangeListener(listener);
        // A single article neither scrolls nor auto-advances. Otherwise the pager starts at the
        // multiple computed above, and message 0 makes the first advance after 10000 ms.
        if (articles.size() == 1) {
            bannerPager.setCanScroll(false);
            bannerPager.setCurrentItem(0);
        } else {
            bannerPager.setCanScroll(true);
            bannerPager.setCurrentItem(bannerViews.size() * 10000);
            bannerHandler.sendEmptyMessageDelayed(0, 10000);
        }
    }

    private BannerHandler bannerHandler;

    /**
     * Runs the autoplay on the main-thread looper it is created on. currentPage mirrors the pager.
     * Messages 0 and 1 step it and schedule the next advance 10000 ms later, message 3 only
     * schedules, and message 4 takes the page the user landed on from arg1.
     */
    private static final class BannerHandler extends Handler {
        private ForumFragment forumFragment;
        private int currentPage;

        protected BannerHandler(ForumFragment forumFragment, int currentPage) {
            this.forumFragment = forumFragment;
            this.currentPage = currentPage;
        }

        @Override
        public final void handleMessage(Message msg) {
            if (null == forumFragment) {
                return;
            }
            // Every message, whatever its what, first drops the queued advance. So message 2,
            // which has no case, and message 4 both stop autoplay until a later 0, 1 or 3, or an
            // idle scroll state, schedules another, and repeated schedules collapse to one.
            if (forumFragment.bannerHandler.hasMessages(1)) {
                forumFragment.bannerHandler.removeMessages(1);
            }
            switch (msg.what) {
                case 0: //更新图片
                    // Stepping past Integer.MAX_VALUE would overflow, so the page restarts at the
                    // view count plus 10000. For example, 4 views give 10004, whose remainder is
                    // 0.
                    if (currentPage == Integer.MAX_VALUE) {
                        currentPage = forumFragment.bannerViews.size() + 10000;
                    } else {
                        currentPage++;
                    }
                    forumFragment.bannerPager.setCurrentItem(currentPage);//切换当前显示的图片
                    forumFragment.bannerHandler.sendEmptyMessageDelayed(1, 10000);
                    break;
                case 3: //延迟后继续轮播
                    forumFragment.bannerHandler.sendEmptyMessageDelayed(1, 10000);
                    break;

                case 4: //更新页码
                    currentPage = msg.arg1;
                    break;

                case 1: //继续轮播
                    if (currentPage == Integer.MAX_VALUE) {
                        currentPage = forumFragment.bannerViews.size() + 10000;
                    } else {
                        currentPage++;
                    }
                    forumFragment.bannerPager.setCurrentItem(currentPage);//切换当前显示的图片
                    forumFragment.bannerHandler.sendEmptyMessageDelayed(1, 10000);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    final class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrollStateChanged(int state) {
            //拖动时暂停自动轮播，停止拖动后恢复
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // Message 2 works only through the removal at the top of handleMessage. Idle
                    // queues a fresh advance.
                    bannerHandler.sendEmptyMessage(2);
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    bannerHandler.sendEmptyMessageDelayed(1, 10000);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            // The selected page goes to the handler as arg1 of message 4, so the next advance
            // steps from where the user swiped to.
            bannerHandler.sendMessage(Message.obtain(bannerHandler, 4, position, 0));

            // index maps the pager position to a view: with 3 views, position 30001 gives 1, which
            // lights the second dot. The second branch shifts a negative remainder back into
            // 0..size-1.
            int index = position % bannerViews.size();
            if (index < 0) {
                index = position % bannerViews.size() + bannerViews.size();
            }
            // In the four-view case, indexes 0 and 2 were built from article 0 and indexes 1 and 3
            // from article 1, so they light dot 0 and dot 1 respectively.
            if (articles.size() == 2 && bannerViews.size() == 4) {
                if (index == 0 || index == 2) {
                    pointViews[0].setBackgroundResource(R.drawable.forum_banner_point_hl);
                    pointViews[1].setBackgroundResource(R.drawable.forum_banner_point_nor);
                } else {
                    pointViews[0].setBackgroundResource(R.drawable.forum_banner_point_nor);
                    pointViews[1].setBackgroundResource(R.drawable.forum_banner_point_hl);
                }
            } else {
                for (int i = 0; i < pointViews.length; i++) {//设置选中的图片对应的点选中
                    pointViews[i].setBackgroundResource(R.drawable.forum_banner_point_hl);
                    if (index != i) {
                        pointViews[i].setBackgroundResource(R.drawable.forum_banner_point_nor);
                    }
                }
            }
        }
    }

    /**
     * position indexes articles. For example, id 12 opens baseUrl + "/article/view.htm?id=12".
     */
    final void openArticle(
            final int position
    ) {
        // Uses the same title and url extras and webkit route as openEntityUrl, but builds the url
        // from the article id rather than a stored link.
        final Intent intent = new Intent();
        intent.putExtra("title", articles.get(position).getTitle());
        intent.putExtra("url", HttpClient2.baseUrl + "/article/view.htm?id=" + articles.get(position).getId());
        UrlRouter.create(getActivity())
                .allowExternal()
                .openWithIntent("eku_activity://android_user/webkit", intent);
    }

    final void onItemClick(
            final int position
    ) {
        // Row 0 is the banner header, so list row 1 maps to entities index 0.
        this.position = position - 1;
        AcePackEntity entity = entities.get(this.position);
        // Type 1 opens ForumActivity. Types 2 to 5 log the entrance click with their type and open
        // the entry link, with a title only for 4 and 5. Type 6 opens the link without logging,
        // and any other type opens nothing.
        if (entity.getType() == 1) {
            Intent intent = new Intent(getActivity(), ForumActivity.class);
            startActivity(intent);
        } else if (entity.getType() == 2) {
            ForumHttpRequests.logEntranceClick(getActivity(), 2);
            openEntityUrl(this.position, "");
        } else if (entity.getType() == 3) {
            ForumHttpRequests.logEntranceClick(getActivity(), 3);
            openEntityUrl(this.position, "");
        } else if (entity.getType() == 4) {// 活动中心
            ForumHttpRequests.logEntranceClick(getActivity(), 4);
            openEntityUrl(this.position, getString(R.string.forum_activity_center));
            // The activity center entry also clears its badge and has the presenter save the
            // current reminder ids.
            updateActivityCenterRemind(false);
            presenter.saveRemindIds();
        } else if (entity.getType() == 5) {//新世纪医院
            ForumHttpRequests.logEntranceClick(getActivity(), 5);
            openEntityUrl(this.position, getString(R.string.new_century_hospital));
        } else if (entity.getType() == 6) {
            openEntityUrl(this.position, "");
        }
        // Any tapped entry with a title, whatever its type, reports a click event carrying that
        // title under part.
        String title = entity.getTitle();
        if (!TextUtils.isEmpty(title)) {
            final HashMap<String, String> data = new HashMap<String, String>();
            data.put("part", title);
            ClickEventUtils.onEvent(2, data);
        }
    }

    private void updateActivityCenterRemind(
            final boolean isNeedShowRemind
    ) {
        // Without a type 4 entry there is no badge to change, so the flag is neither saved nor
        // shown. A reminder broadcast that arrives before the parse sets the flag is dropped.
        if (hasActivityCenter) {
            presenter.saveRemindFlag(isNeedShowRemind);
            adapter.setShowBadge(isNeedShowRemind);
            adapter.notifyDataSetChanged();

            // Posts the RefreshTabPointsEvent only while the fragment is attached to an activity.
            if (null != getActivity()) {
                RxBus.getInstance().post(new RefreshTabPointsEvent());
            }
        }
    }
}
