package com.calrevan.client.ui.face2face.model.view;

import com.calrevan.common.bean.MyFace2FaceModel;

import java.util.ArrayList;

/**
 * My face-to-face visits as their controller sees the screen: a page of visits (page is the page's
 * number, 1 for the first; whether the user has clinics near and how many visits he has had, for
 * the empty page), no network, an error, the end of a refresh or of loading more.
 */
public interface MyFace2FaceView {

    void showOrders(ArrayList<MyFace2FaceModel> resultList, boolean more, int page, boolean hasMyClinicData, int clinicCount);

    void showNoNetwork();

    void showError(String msg);

    void stopRefresh();

    void stopLoadMore();
}
