/*
 * Shows the community section as a web page in a WebView, with a title bar, a back control that is
 * hidden at first, and a status view for loading and retry. The fragment is the passive view for a
 * CommunityPresenter. onActivityCreated builds CommunityPresenterImpl, passes it the fragment
 * arguments, sets up the WebView and then calls start. After that the presenter drives the screen
 * through the page, status, title and client methods. Every view method depends on the ButterKnife
 * binding made in onCreateView.
 */
package com.calrevan.client.ui.community.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.ui.community.presenter.CommunityPresenter;
import com.calrevan.client.ui.community.presenter.impl.CommunityPresenterImpl;
import com.calrevan.client.ui.community.view.CommunityView;
import com.calrevan.client.ui.face2face.activity.Face2FaceSendActivity;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.activity.MainTabListener;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.ListviewStatusView;

public class IntoCommunityFragment extends BaseFragment implements CommunityView, MainTabListener {

    @Bind(R.id.leftLayout)
    RelativeLayout leftLayout;
    @Bind(R.id.left_text)
    TextView left_text;
    @Bind(R.id.commonTitleName)
    TextView commonTitleName;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.fragment_listView_status)
    ListviewStatusView lvStatusView;

    @BindString(R.string.community_title)
    String COMMUNITY_TITLE;
    @BindString(R.string.back_text)
    String LEFT_TEXT;

    private CommunityPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on attach, so MainEntrance can reach this fragment through the
        // MainTabListener interface.
        MainEntrance.setMainTabListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_into_community, container, false);
        // Binding fills the five @Bind views and the two @BindString strings, and routes
        // leftLayout clicks to backKeyClick. Every later use of those fields depends on this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the starting title. The presenter can replace it through setTitle.
        commonTitleName.setText(COMMUNITY_TITLE);
        // The back control stays hidden until the presenter calls showLeftLayout.
        hideLeftLayout();
        // Images load automatically only from API 19. On older devices they stay off until
        // showStatusLoading or showWebView turns them on.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        // The presenter is created and given the arguments before the WebView settings are
        // applied. start is called only after all settings are in place, so the first page loads
        // with them.
        presenter = new CommunityPresenterImpl(this);
        presenter.init(getArguments());
        if (webView != null) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setSaveEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // 8 * 1024 * 1024 = 8,388,608 bytes, which caps the application cache at 8 MB. The
            // cache is stored in the app's cache directory.
            webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
            String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            if (android.os.Build.VERSION.SDK_INT > 11) {
                webView.setSaveFromParentEnabled(true);
            }
        }
        presenter.start();
    }

    @Override
    public final void stopWebLoading() {
        // WebView timers are shared by the whole process, so pausing here stops JavaScript timers
        // in every WebView. loadPage resumes them before it loads again.
        webView.stopLoading();
        webView.pauseTimers();
    }

    @Override
    public final void showNetworkError(View.OnClickListener retryListener) {
        // The WebView is hidden and the status view is shown first. Then the retry button, tied to
        // the caller's listener, replaces the loading indicator.
        showStatusLoading();
        lvStatusView.showRetry(retryListener);
    }

    @Override
    public final synchronized void loadPage(String url) {
        webView.resumeTimers();
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Timers are resumed before destroy because pauseTimers affects every WebView in the
            // process. Otherwise a paused state would outlive this page.
            webView.resumeTimers();
            webView.removeAllViews();
            webView.destroy();
        }
        // unbind sets webView to null, so when onDestroy runs after this method its WebView block
        // is skipped and the view is not destroyed twice.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        if (webView != null) {
            webView.resumeTimers();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void showStatusLoading() {
        lvStatusView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        lvStatusView.showLoading("");
    }

    @OnClick(R.id.leftLayout)
    public void backKeyClick(View view) {
        presenter.goBack(webView);
    }

    @Override
    public final void hideLeftLayout() {
        leftLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showLeftLayout() {
        leftLayout.setVisibility(View.VISIBLE);
        left_text.setText(LEFT_TEXT);
    }

    @Override
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void showWebView() {
        // Visibility is swapped only while the status view is animating. Either way, image loading
        // is turned on and the presenter is told the page is shown.
        if (lvStatusView.isAnimating()) {
            lvStatusView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        refreshWebView();
    }

    @Override
    public final void refreshWebView() {
        // The presenter gets the WebView itself, so it can work on the live page.
        presenter.onWebViewShown(webView);
    }

    @Override
    public final void openPubOrder(int sourceType) {
        // The source type is stored in a per-user preference file named "common" plus the user id,
        // under "home_source_type". MainEntrance is then opened with the PUBORDER tab as the
        // "order_normal" extra.
        Context context = EkuApplication.appContext;
        AppConfig2.getInstance();
        String prefName = "common" + AppConfig2.getUserId();
        new PreferenceStore(context, prefName).putInt("home_source_type", sourceType);
        Intent intent = new Intent(getActivity(), MainEntrance.class);
        intent.putExtra("order_normal", ModuleTab.PUBORDER.getTab());
        startActivity(intent);
    }

    @Override
    public final void openFace2FaceSend(Doctor doctor, int type, int sourceType, int hospitalId) {
        Context context = EkuApplication.appContext;
        AppConfig2.getInstance();
        String prefName = "common" + AppConfig2.getUserId();
        // This uses the same per-user preference file as openPubOrder but a different key,
        // "sourceType". The bundle carries the Doctor as a Serializable, a fixed action string,
        // type under "selectDate" and the hospital id.
        new PreferenceStore(context, prefName).putInt("sourceType", sourceType);
        Intent intent = new Intent(getActivity(), Face2FaceSendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        bundle.putString("action", "eku_client_face2face_user_send_need_date");
        bundle.putInt("selectDate", type);
        bundle.putInt("hospitalId", hospitalId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public final void setWebViewClient(WebViewClient webViewClient) {
        // The presenter supplies the WebView's clients through these two setters, so page
        // callbacks go to presenter code and not to this fragment.
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public final void setTitle(String title) {
        commonTitleName.setText(title);
    }
}
