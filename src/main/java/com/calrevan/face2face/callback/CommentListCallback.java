/*
 * Delivers a comment list body, an error text, or a names body.
 */
package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

public interface CommentListCallback {

    void onResult(JSONObject body);

    void onError(String msg);

    void onNamesResult(JSONObject body);

}
