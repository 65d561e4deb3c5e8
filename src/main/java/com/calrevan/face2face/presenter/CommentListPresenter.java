/*
 * Loads a doctor's user comments page by page. refresh restarts at page 1 and loadMore asks for
 * the current pageNo; both replies go through parsePage. The first page replaces the list on the
 * view, later pages are appended, and the next page number comes from the response.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.CommentListCallback;
import com.calrevan.face2face.entity.UserCommentModel;
import com.calrevan.face2face.view.CommentListView;

import java.util.ArrayList;

public final class CommentListPresenter implements CommentListCallback, ScrollListener {
    private CommentListView view;

    /**
     * Page to request next: set to 1 by refresh and to the server's nextPage after each reply
     * whose hasNext is true.
     */
    public int pageNo = 1;
    public int pageSize = 10;

    public CommentListPresenter(CommentListView view) {
        this.view = view;
    }

    @Override
    public final void refresh(Context context, int doctorId) {
        // 首页从1开始
        this.pageNo = 1;
        FaceToFaceBookingApi.listDoctorComments(context, doctorId, pageNo, pageSize, this);
    }

    @Override
    public final void onResult(JSONObject response) {
        if (view != null) {
            parsePage(response);
        }
    }

    private void parsePage(JSONObject response) {
        if (response.containsKey("page")) {
            JSONObject pageObject = response.getJSONObject("page");
            if (pageObject.containsKey("result")) {
                String result = pageObject.getString("result");
                ArrayList<UserCommentModel> commentList = (ArrayList<UserCommentModel>) JSONObject.parseArray(result, UserCommentModel.class);
                // pageNo still holds the page just requested here, because it is advanced only
                // after this call.
                if (pageNo == 1) {
                    view.showComments(commentList, pageObject.getBoolean("hasNext"));
                } else {
                    view.appendComments(commentList, pageObject.getBoolean("hasNext").booleanValue());
                }
            }
            // Example: a page 1 reply with hasNext true and nextPage 2 sets pageNo to 2 for the
            // next loadMore; when hasNext is false pageNo is left as it was.
            if (pageObject.getBoolean("hasNext")) {
                pageNo = pageObject.getIntValue("nextPage");
            }
        }
    }

    @Override
    public final void loadMore(Context context, int doctorId) {
        FaceToFaceBookingApi.listDoctorComments(context, doctorId, pageNo, pageSize, this);
    }

    /**
     * Parsed exactly like onResult, so both replies update the list the same way.
     */
    @Override
    public final void onNamesResult(JSONObject response) {
        if (view != null) {
            parsePage(response);
        }
    }

    @Override
    public final void onError(String message) {
        if (view != null) {
            view.showCommentsError(message);
        }
    }

    @Override
    public final void detach() {
        view = null;
    }
}
