/*
 * Loads a doctor's details, follows or unfollows a doctor, and opens a doctor's video through
 * FaceToFaceBookingApi. It passes itself as the callback for every call except the video call, and
 * renders the replies on a DoctorCommentView. Each reply hook checks the view first, so once
 * detach sets it to null, late replies are dropped. A detail body with an info key becomes a
 * Doctor with its videos and more-video link attached; the Doctor is shown first, then its
 * comments and total.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.VideoModel;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.DetailCallback;
import com.calrevan.face2face.entity.UserCommentModel;
import com.calrevan.face2face.view.DoctorCommentView;

import java.util.ArrayList;

public final class DetailPresenter implements DetailCallback, DetailListener {

    private DoctorCommentView view;

    public DetailPresenter(DoctorCommentView view) {
        this.view = view;
    }


    /**
     * Both follow hooks show a fixed text first, then switch the follow state in the view.
     */
    @Override
    public void onCancelSuccess() {
        if(view != null){
            // showDoctorMessage carries the success text for cancelling a follow.
            view.showDoctorMessage("取消成功！");
            view.showAttentionCancelled();
        }
    }

    @Override
    public void onAttentionSuccess() {
        if(view != null){
            // showDoctorMessage also shows the follow success text.
            view.showDoctorMessage("关注成功！");
            view.showAttentionAdded();
        }
    }

    @Override
    public final void getDoctorInfo(int did) {
        FaceToFaceBookingApi.getDoctorInfo(did, this);
    }

    @Override
    public final void attentionDoctor(Context context, int did) {
        FaceToFaceBookingApi.attentionDoctor(context, did, this);
    }

    @Override
    public final void cancelAttention(Context context, int did) {
        FaceToFaceBookingApi.cancelAttention(context, did,  this);
    }

    @Override
    public final void viewDoctorVideo(int did) {
        FaceToFaceBookingApi.viewDoctorVideo(did);
    }

    @Override
    public final void onDetailLoaded(JSONObject body) {
        if (view != null) {
            // Only the info key is checked; videos, commentList, commentTotal and moreVideoURL are
            // read as given, so a missing commentTotal reads as 0 through getIntValue.
            if (body.containsKey("info")) {
                Log.e("info",body.toString());
                Doctor doctor = JSON.parseObject(body.getString("info"), Doctor.class);
                ArrayList<VideoModel> videos = (ArrayList<VideoModel>) JSON.parseArray(body.getString("videos"), VideoModel.class);
                ArrayList<UserCommentModel> comments = (ArrayList<UserCommentModel>) JSON.parseArray(body.getString("commentList"), UserCommentModel.class);
                int commentTotal = body.getIntValue("commentTotal");
                String videoURL = body.getString("moreVideoURL");
                // The videos and link are stored on the Doctor before showDoctor, so the view
                // receives them together.
                doctor.setVideos(videos);
                doctor.setMoreVideoURL(videoURL);
                view.showDoctor(doctor);
                view.showDoctorComments(comments,commentTotal);
            }else{
                // The failure path matches onError: an error text and then the load error view.
                view.showDoctorMessage("请求失败！");
                view.showDoctorLoadError();
            }
        }
    }

    @Override
    public final void onEmpty() {
        if (view != null) view.showDoctorEmpty();
    }

    @Override
    public final void onError(String msg) {
        if (view != null) {
            view.showDoctorMessage(msg);
            view.showDoctorLoadError();
        }
    }

    /**
     * After this call every reply hook ignores its reply, while the request methods still send,
     * since they do not use the view.
     */
    @Override
    public final void detach() {
        view = null;
    }
}
