package com.calrevan.client.ui.face2face.model.controller;

/**
 * Loads my face-to-face visits: the first page again, or the next page.
 */
public interface MyFace2FaceController {

    void loadData();

    void loadMore();
}
