package com.calrevan.personal.model.callback2;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {
    void onNotice(String msg);

    void onToast(String msg);

    void onStart6();

    void onResponse2(int code, JSONObject json);
}
