/*
 * Drives the health page's WebView through fields it shares with the activity: pendingUrl,
 * loadFinished, errorCount, timer and the status view. Mission links are caught both in
 * shouldOverrideUrlLoading and in onPageStarted; either way the view starts an order instead of
 * loading the page. Each real page start restarts a single timeout timer. An error or the timeout
 * stops the view and shows a retry, which resets the error count before reloading.
 */
package com.calrevan.client.ui.forum.activity;

import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.calrevan.common.bean.OrderType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.manager.DoctorManager;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.callback.DetailCallback;

/**
 * Page events of the health-check page. A real page becomes pendingUrl (the page a reload shows)
 * and shows the loading state until it finishes; a load that fails, or that has not finished within
 * the timer's 15 seconds, stops and offers a reload. A "http://banner_mission/..." link is an order
 * the page asks the app to start: "prediagnosis" an empty order, "prediagnosis_to_ta?did=N" an
 * empty appointment order with doctor N, once the doctor's details have come from the server.
 */
final class GoHealthyWebViewClient extends WebViewClient {

    private final GoHealthyActivity activity;

    GoHealthyWebViewClient(GoHealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Ordinary URLs return false so the WebView loads them itself; mission links are consumed
        // here.
        if (GoHealthyActivity.isNotBannerMissionUrl(url)) {
            return false;
        }
        startMission(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        // A mission URL can start loading without passing through shouldOverrideUrlLoading, for
        // example when it is loaded directly rather than by a link. The view is stopped here
        // before the order starts.
        if (!GoHealthyActivity.isNotBannerMissionUrl(url)) {
            GoHealthyActivity.stopWebView(view);
            startMission(url);
            return;
        }
        activity.pendingUrl = url;
        activity.loadFinished = false;
        activity.lv_status_view.showLoading("");
        // Cancelling the previous timer keeps an older page's timeout from showing an error over
        // the new page.
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        // The timer runs 15000 ms in 1000 ms ticks, and the ticks are ignored. onFinish shows the
        // error only if loadFinished is still false by then.
        activity.timer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long left) {
            }

            @Override
            public void onFinish() {
                if (!activity.loadFinished) {
                    showError(activity.webView);
                }
            }
        }.start();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // After an error, the finish event of the failed page must not hide the retry view.
        // errorCount stays above zero until the retry resets it.
        if (!GoHealthyActivity.isNotBannerMissionUrl(url) || activity.errorCount > 0) {
            return;
        }
        GoHealthyActivity.markLoadFinished(activity);
        activity.lv_status_view.hide();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A nonzero count also stops the chrome client's progress updates from replacing the error
        // state.
        activity.errorCount++;
        showError(view);
    }

    private void showError(WebView view) {
        GoHealthyActivity.stopWebView(view);
        activity.lv_status_view.showNetError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is reset before reloading; otherwise the reload's finish would be
                // ignored and the error view would stay.
                GoHealthyActivity.resetErrorCount(activity);
                activity.reloadPage();
            }
        });
    }

    private void startMission(String url) {
        Uri uri = Uri.parse(url);
        String mission = uri.getLastPathSegment();
        // Any other mission name starts nothing, but the URL has still been consumed and does not
        // load.
        if ("prediagnosis".equals(mission)) {
            activity.startOrder(activity, OrderType.EmptyOrder.getOrderType(), null);
        } else if ("prediagnosis_to_ta".equals(mission) && uri.getQueryParameter("did") != null) {
            // The doctor is fetched first because the appointment order is started with a Doctor.
            // The did value must be a decimal integer for parseInt.
            new DoctorManager().loadDoctor(Integer.parseInt(uri.getQueryParameter("did")), new DetailCallback() {
                @Override
                public void onDetailLoaded(JSONObject data) {
                    // The doctor comes from the info field of the detail reply, which is parsed as
                    // JSON text.
                    Doctor doctor = JSON.parseObject(data.getString("info"), Doctor.class);
                    activity.startOrder(activity, OrderType.EmptyAppointOrder.getOrderType(), doctor);
                }

                @Override
                public void onAttentionSuccess() {
                }

                @Override
                public void onCancelSuccess() {
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
