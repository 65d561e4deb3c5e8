/*
 * Pages through the finished visits: refresh asks for page 1 and loadMore for the page after the
 * last one that loaded, both through load. A successful answer records its page number and hands
 * the view the contacts' names and that page of visits, marking page 1 as the page that starts the
 * list. A server error shows its _msg, and a request with no answer calls onRetry; in both cases
 * stopLoadMore is called only for pages past the first.
 */
package com.calrevan.client.ui.face2face.model.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.model.presenter.Face2FaceHistoryPresenter;
import com.calrevan.client.ui.face2face.model.view.Face2FaceHistoryView;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The finished visits, a page at a time, from /face_to_face/history_orders.json (page{result,
 * hasNext}; faceToFaceContact: the names of the people they were for; isOpenCity: whether visits
 * are offered where the user is, which the empty page tells).
 */
public class Face2FaceHistoryPresenterImpl implements Face2FaceHistoryPresenter {

    private final Face2FaceHistoryView view;
    /**
     * The last page that loaded without error, 0 until then, so loadMore before any refresh asks
     * for page 1. It changes only on success, so if a loadMore for page 3 fails, the next loadMore
     * asks for page 3 again.
     */
    private int page;

    public Face2FaceHistoryPresenterImpl(Face2FaceHistoryView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(page + 1);
    }

    private void load(final int pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageNo));
        HttpClient2.getInstance().post(null, "/face_to_face/history_orders.json", params, new HttpCallback() {
            @Override
            public void onStart() {
                view.onLoadStart();
            }

            @Override
            public <T> void onSuccess(int errCode, T data) {
                JSONObject json = (JSONObject) data;
                if (errCode != 0) {
                    view.showError(json.getString("_msg"));
                    // Page 1 comes only from refresh, so only the later pages, which come from
                    // loadMore, end the load-more state.
                    if (pageNo > 1) {
                        view.stopLoadMore();
                    }
                    return;
                }
                page = pageNo;
                ArrayList<Face2FaceContacterModel> contacters = new ArrayList<Face2FaceContacterModel>();
                // Each name becomes a contact model that holds only the name, and the list goes to
                // the view with every page.
                for (String name : JSON.parseArray(json.getString("faceToFaceContact"), String.class)) {
                    Face2FaceContacterModel contacter = new Face2FaceContacterModel();
                    contacter.setName(name);
                    contacters.add(contacter);
                }
                view.onContacters(contacters);
                JSONObject result = json.getJSONObject("page");
                // hasNext fills the view's noMoreData slot and isOpenCity its isOrdered slot,
                // while pageNo == 1 tells the view that this page starts the list.
                view.showOrders(new ArrayList<Face2FaceHisotryOrderModel>(
                                JSON.parseArray(result.getString("result"), Face2FaceHisotryOrderModel.class)),
                        result.getBooleanValue("hasNext"), pageNo == 1, json.getBooleanValue("isOpenCity"));
            }

            @Override
            public void onError(int errCode, String msg) {
                view.onRetry();
                if (pageNo > 1) {
                    view.stopLoadMore();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
