/*
 * View contract for a prediagnosis end page. It opens by diagnosis id, or by prediagnosis id plus
 * an order id. It shows videos, end info, notices and errors, wraps loading between onLoadStart
 * and onLoadEnd, and takes raw JSON results and a close signal.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.VideoModel;
import com.calrevan.prediagnosis.home.bean.PrediagnosisEndInfo;

import java.util.ArrayList;

public interface PrediagnosisEndView {

    void onLoadStart();

    void openEndPageWithOrder(Activity activity, long prediagnosisId, long rtOrderId);

    void openEndPage(Activity activity, long diagId);

    void showVideos(ArrayList<VideoModel> videos);

    void showEndInfo(PrediagnosisEndInfo endInfo);

    void showEndError(String error);

    void onJsonResult(int pageType, JSONObject result);

    void showNotice(String noticeString);

    void onLoadEnd();

    void onClose();

}
