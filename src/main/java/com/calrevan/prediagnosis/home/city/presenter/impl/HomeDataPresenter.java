/*
 * Requests home data by submitting the user's geolocation and handles the reply as its own
 * callback. loadHome starts the request; onStart hides the view's loading state, onError passes
 * the error to the view, and onResult caches several parts of the reply in AppSettings, sends
 * broadcasts so other screens can refresh, and finally hands the reply's message to the view.
 */
package com.calrevan.prediagnosis.home.city.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StringKeys;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.home.bean.NavagationEnty;
import com.calrevan.prediagnosis.home.city.callback.ResponseCallback;
import com.calrevan.prediagnosis.home.city.presenter.CityLoadListener;
import com.calrevan.prediagnosis.home.city.view.HomeView;

/**
 * home Data
 * <p/>
 */
public final class HomeDataPresenter implements ResponseCallback, CityLoadListener {

    //view层接口
    private HomeView homeView;

    public HomeDataPresenter(HomeView view) {
        this.homeView = view;
    }

    /**
     * 获取首页数据
     *
     * @param context  context
     * @param cityCode 地区code
     */
    @Override
    public void loadHome(Context context, String cityCode, long areaCode) {
        // Passing this as the callback routes the reply to onStart, onResult and onError below.
        PrediagnosisApi.submitUserGeolocation(context, cityCode, areaCode, this);
    }

    /**
     * 获取数据开始
     */
    @Override
    public void onStart() {
        homeView.hideLoading();
    }

    /**
     * 返回获取数据
     *
     * @param method 请求方式
     * @param jData  返回body
     */
    @Override
    public void onResult(int method, JSONObject jData) {

        // Each banner's content goes to the setting for its businessType 1 to 4; any other type,
        // including 0 when the key is missing, is ignored, and a later banner of the same type
        // overwrites an earlier one.
        JSONArray jArray = jData.getJSONArray("publishBanner");
        AppSettings.getInstance();
        if (jArray != null) {
            for (int i = 0; i < jArray.size(); i++) {
                JSONObject jObjItem = jArray.getJSONObject(i);

                int businessType = jObjItem.getIntValue("businessType");

                if (businessType == 1) {
                    AppSettings.setFreeContent(jObjItem.getString("content"));

                } else if (businessType == 2) {
                    AppSettings.setAppointContent(jObjItem.getString("content"));

                } else if (businessType == 3) {
                    AppSettings.setAppointClinicContent(jObjItem.getString("content"));

                } else if (businessType == 4) {
                    AppSettings.setPublishOrderContent(jObjItem.getString("content"));
                }
            }
        }

        JSONArray homePublishBackgroundsJsonArr = jData.getJSONArray("homePublishBackgrounds");
        // Absent backgrounds leave the previously cached value in place.
        if (null != homePublishBackgroundsJsonArr) {
            AppSettings.setHomePublishBackgrounds(homePublishBackgroundsJsonArr.toJSONString());
        }

        // The activity entry is always written, as an empty string when the key is missing, and
        // the broadcast after it is sent either way.
        if (jData.containsKey("homeActivityEntry")) {
            AppSettings.putValue(StringKeys.HOME_ACTIVITY_ENTRY, jData.getJSONObject("homeActivityEntry").toJSONString());
        } else {
            AppSettings.putValue(StringKeys.HOME_ACTIVITY_ENTRY, "");
        }
        Intent activityEntryIntent = new Intent();
        activityEntryIntent.setAction("home_activity_enter_action");
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(activityEntryIntent);
        // Articles and consultations are announced through Context.sendBroadcast, not the local
        // broadcast manager, so their receivers must be registered with the context.
        jArray = jData.getJSONArray("articles");
        if (jArray != null) {
            AppSettings.setStrArticles(jArray.toJSONString());
            //发广播
            Intent intent = new Intent();
            intent.setAction("com.calrevan.client.action.update_forum_banner");
            PrediagnosisContext.getContext().sendBroadcast(intent);

        }

        //显示&隐藏帖子,定位信息
        boolean isShowFaxian = false;
        // The first navigation item with serviceType 1 is sent with the show action; if none has
        // it the hide action is sent, and without a navigationList no broadcast goes out.
        JSONArray navigationList = jData.getJSONArray("navigationList");
        NavagationEnty navagationEnty = null;
        Intent intent = new Intent();
        if (null != navigationList) {
            for (int i = 0; i < navigationList.size(); i++) {
                String islistStr = navigationList.getString(i);
                navagationEnty = JSON.parseObject(islistStr, NavagationEnty.class);
                if (null != navagationEnty && navagationEnty.serviceType == 1) {
                    isShowFaxian = true;
                    break;
                }
            }
            if (isShowFaxian) {
                intent.putExtra("COMMUNITY_ENTY_KEY", navagationEnty);
                intent.setAction("LOCATIO_SHOW_COMMUNITY");
            } else {
                intent.setAction("LOCATION_HIDE_COMMUNITY");
            }
            LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
        }


        // Like articles, consultations are cached and announced only when present.
        jArray = jData.getJSONArray("consultations");
        if (jArray != null) {
            AppSettings.setConsultations(jArray.toJSONString());
            //发广播
            Intent mIntent = new Intent();
            mIntent.setAction("update_forum_consultations");
            PrediagnosisContext.getContext().sendBroadcast(mIntent);

        }
        //处理数据
        homeView.showHomeData(method, MessageUtils.getMsg(jData));
    }

    /**
     * 获取数据失败
     *
     * @param strError 错误码
     */
    @Override
    public void onError(String strError) {
        homeView.showError(strError);
    }

}
