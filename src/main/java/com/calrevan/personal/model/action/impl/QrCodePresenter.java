/*
 * Checks scanned QR content with the server and routes scanned links to web pages. scan sends the
 * content to AccountApi.checkSpyQrCode, which reports back through onStart, onResultAt, onError
 * and onComplete. handleScanUrl works locally: it reads qrCodeSourceType from the link, logs an
 * entrance and opens the web route. Every view call checks for null, so release stops updates to
 * the view.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.R;
import com.calrevan.personal.model.action.ScanActions;
import com.calrevan.personal.model.callback.QrCodeCallback;
import com.calrevan.personal.model.callback2.QrCodeCheckView;
import com.calrevan.utils.StringUtils;

@SuppressWarnings("all")
public final class QrCodePresenter implements QrCodeCallback, ScanActions {

    private QrCodeCheckView view;

    public QrCodePresenter(QrCodeCheckView view) {
        this.view = view;
    }

    @Override
    public void scan(Context context, String content) {
        AccountApi.checkSpyQrCode(context, content, this);
    }

    @Override
    public void handleScanUrl(Context context, String url) {
        // 从链接参数中取出 qrCodeSourceType，决定打开哪个页面
        int qrCodeSourceType = 0;
        // The last matching segment wins, and a non-numeric value is only logged. For example,
        // "a=1&qrCodeSourceType=2" gives 2. The url is split at '?' and '&', so the key may also
        // directly follow '?'.
        String[] paramsArray = url.split("[?&]");
        for (String paramStr : paramsArray) {
            if (paramStr.contains("qrCodeSourceType=")) {
                try {
                    // replace removes the key wherever it occurs in the segment, so a segment such
                    // as "xqrCodeSourceType=3" becomes "x3", fails to parse, and leaves the
                    // previous value.
                    qrCodeSourceType = Integer.parseInt(paramStr.replace("qrCodeSourceType=", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Type 3 logs entrance 3 and opens the page with the go_healthy_title string; type 2 logs
        // entrance 5 with the new_century_hospital title; any other value, including 0 when the
        // key is absent, opens nothing.
        if (qrCodeSourceType == 3) {
            AccountApi.addEntranceInfoLog(context, 3);
            String title = context.getString(R.string.go_healthy_title);
            Intent intent = new Intent();
            if (!StringUtils.isEmpty(url)) {
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                // The whole scanned url, query included, is passed as the page to load.
                UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
            }
        } else if (qrCodeSourceType == 2) {
            AccountApi.addEntranceInfoLog(context, 5);
            String title = context.getString(R.string.new_century_hospital);
            Intent intent = new Intent();
            if (!StringUtils.isEmpty(url)) {
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
            }
        }
    }

    @Override
    public void onStart() {
        if (view != null) view.onRequestStart();
    }

    @Override
    public void onResultAt(int code, JSONObject response, long spyQrCodeId) {
        // onFinish runs first, so the loading state ends on every result code before the branch
        // below.
        if (view != null) view.onFinish();
        switch (code) {
            case 0:
                // Only this branch passes spyQrCodeId on to the view.
                if (view != null) view.onCodeAccepted(spyQrCodeId);
                break;
            case 9069:
                if (view != null) view.onCodeInvalid();
                break;
            case 9070:
                if (view != null) view.onFailure(MessageUtils.getMsg(response));
                break;
            case 9071:
                if (view != null) view.onSuccess(MessageUtils.getMsg(response));
                break;
            case 9072:
                if (view != null) view.onCancelError(MessageUtils.getMsg(response));
                break;
            // Any code not listed asks the view to retry and toasts the server message; the toast
            // shows even with no view.
            default:
                if (view != null) view.onRetry();
                ToastUtils.showToast(MessageUtils.getMsg(response));
                break;
        }
    }

    @Override
    public void onError(String msg) {
        // Unlike the default branch above, the toast here is skipped once release has run.
        if (view != null) {
            view.onFinish();
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onComplete() {
        if (view != null) view.onCodeInvalid();
    }

    @Override
    public void release() {
        view = null;
    }
}
