package com.calrevan.client.ui.manager;

import com.alibaba.fastjson.JSONObject;

/** What a Kangda coins screen hears of its request: the reply's data, or why it failed. */
public interface KangdaMoneyListener {

    void onLoaded(JSONObject data);

    void onFailed(String message);
}
