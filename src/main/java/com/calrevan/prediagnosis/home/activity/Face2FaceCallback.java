/*
 * Drives the face-to-face consultation request for TalkActivity: onStart shows the progress
 * indicator, onFinish and onError hide it, and onData turns the JSON reply into a Face2FaceInfo
 * and hands it to openFaceToFace.
 */
package com.calrevan.prediagnosis.home.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FaceInfo;
import com.calrevan.common.callback.ApiAdapter;

/**
 * 一对一面诊回调
 *
 */
final class Face2FaceCallback extends ApiAdapter {
  final TalkActivity activity;

  @Override
  public final void onStart() {
    activity.showProgress();
  }

  @Override
  public final void onFinish() {
    activity.dismissProgress();
  }

  @Override
  public final void onData(JSONObject data) {
    // The data goes back through a JSON string so fastjson can bind its fields onto Face2FaceInfo.
    Face2FaceInfo face2FaceInfo = JSONObject.parseObject(data.toJSONString(), Face2FaceInfo.class);
    TalkActivity.openFaceToFace(activity, face2FaceInfo);
  }

  Face2FaceCallback(TalkActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onError(String msg) {
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    activity.dismissProgress();
  }
}
