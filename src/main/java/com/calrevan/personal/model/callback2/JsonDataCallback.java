package com.calrevan.personal.model.callback2;

import com.alibaba.fastjson.JSONObject;

public interface JsonDataCallback {

    void onStart5();

    void onFailure2(String msg);

    void onSuccess4(String data);

    void onResponse(int status_code, JSONObject jsonObject);
}
