/*
 * Loads my visits page by page. loadData and loadMore both go through load, which posts pageNo. On
 * success the view gets the orders, whether there is a next page, and the clinic flag and count.
 * On failure, stop ends the refresh for page 1 or the load-more for later pages.
 */
package com.calrevan.client.ui.face2face.model.controller.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.model.controller.MyFace2FaceController;
import com.calrevan.client.ui.face2face.model.view.MyFace2FaceView;
import com.calrevan.common.bean.MyFace2FaceModel;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * My face-to-face visits not yet met, a page at a time, from /face_to_face/my_orders.json
 * (page{result, hasNext}, hasMyClinicData, clinicCount).
 */
public class MyFace2FaceControllerImpl implements MyFace2FaceController {

    private final MyFace2FaceView view;
    /** The last page shown. */
    private int page;

    public MyFace2FaceControllerImpl(MyFace2FaceView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // This restarts at page 1 whatever page was shown before.
        load(1);
    }

    @Override
    public void loadMore() {
        load(page + 1);
    }

    private void load(final int pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageNo));
        HttpClient2.getInstance().post(null, "/face_to_face/my_orders.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int errCode, T data) {
                JSONObject json = (JSONObject) data;
                // A server error shows its _msg, ends the matching spinner and leaves page as it
                // was.
                if (errCode != 0) {
                    view.showError(json.getString("_msg"));
                    stop(pageNo);
                    return;
                }
                JSONObject result = json.getJSONObject("page");
                // page advances only on success. For example, with page 2 shown, loadMore asks for
                // 3; if that fails, page stays 2, so the next loadMore asks for 3 again.
                page = pageNo;
                ArrayList<MyFace2FaceModel> orders = new ArrayList<MyFace2FaceModel>(
                        JSON.parseArray(result.getString("result"), MyFace2FaceModel.class));
                view.showOrders(orders, result.getBooleanValue("hasNext"), pageNo,
                        json.getBooleanValue("hasMyClinicData"), json.getIntValue("clinicCount"));
                // On success only page 1 ends the refresh here; stopLoadMore is called only from
                // the failure paths.
                if (pageNo == 1) {
                    view.stopRefresh();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // On a network failure errCode and msg are not used; the no-network state is shown
                // instead.
                view.showNoNetwork();
                stop(pageNo);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void stop(int pageNo) {
        if (pageNo == 1) {
            view.stopRefresh();
        } else {
            view.stopLoadMore();
        }
    }
}
