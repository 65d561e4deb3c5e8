package com.calrevan.client.ui.face2face.model.presenter;

/**
 * Loads the finished visits: the first page again, or the next page.
 */
public interface Face2FaceHistoryPresenter {

    void refresh();

    void loadMore();
}
