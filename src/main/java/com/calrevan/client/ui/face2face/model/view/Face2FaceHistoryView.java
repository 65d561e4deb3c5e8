package com.calrevan.client.ui.face2face.model.view;

import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;

import java.util.ArrayList;

/**
 * The finished visits as their presenter sees the screen: a request starts; a page of visits (the
 * screen's noMoreData is true while more pages remain: its list then shows it loads more; the first
 * page, which replaces the list and shows the empty hint when it has none; whether visits are
 * offered where the user is); the people the visits were for; an error; the end of
 * loading more.
 */
public interface Face2FaceHistoryView {

    void onLoadStart();

    void showOrders(ArrayList<Face2FaceHisotryOrderModel> orderModels, boolean noMoreData, boolean showEmptyHint, boolean isOrdered);

    void onContacters(ArrayList<Face2FaceContacterModel> contacters);

    void showError(String error);

    void stopLoadMore();

    /** A request got no answer: the screen offers to load again. */
    void onRetry();
}
