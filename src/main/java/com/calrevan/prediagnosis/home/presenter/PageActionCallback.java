/*
 * Page contract that combines lifecycle hooks (start, resume, pause, stop, destroy) with opening a
 * page by type, handling an Intent, showing an error and receiving a JSON result keyed by page
 * type.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

public interface PageActionCallback {

    void onStart();

    void openPageType(Context context, int targetPageType);

    void handleIntent(Intent intent);

    void showPageError(String error);

    void onResult(int pageType, JSONObject message);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
