/*
 * Outcomes of a doctor detail load and of following or unfollowing, as DetailPresenter handles
 * them.
 */
package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

public interface DetailCallback {

    void onDetailLoaded(JSONObject data);

    void onAttentionSuccess();

    void onCancelSuccess();

    void onEmpty();

    void onError(String msg);

}
