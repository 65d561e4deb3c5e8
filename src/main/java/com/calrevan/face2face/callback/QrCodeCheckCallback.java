package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by QrCodeCheckPresenter; onResult and onFailure both carry the server result code.
 */
public interface QrCodeCheckCallback {

    void onResult(int resultCode, JSONObject body);

    void onError(String msg);

    void onSuccess();

    void onFailure(int resultCode, JSONObject body);

}
