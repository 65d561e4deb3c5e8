/*
 * Fetches the user's coin records one page at a time and keeps them in one list shared through the
 * singleton. A screen sets its IFullDataRequest, then calls load with a page number. The reply
 * callback checks the code, clears the list for page 1, appends that page's rows, and tells the
 * listener the page number and whether more follow. A non-zero code is turned into a failure, so
 * the listener hears onFailure and the list stays as it was.
 */
package com.calrevan.client.ui.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.entity.KangDaMoneyRecord;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's coin (康币) records, newest first, loaded a page at a time
 * (/account/kb_record_list.json) into one shared list: page 1 replaces it, later pages add to it.
 */
public final class FullDataManager {

    /** Told when a page has come in (the shared list holds it) or has failed. */
    public interface IFullDataRequest {
        /**
         * hasNext comes from the reply page's "hasNext"; getBooleanValue gives false when it is
         * absent.
         */
        void onLoaded(int page, boolean hasNext);

        void onFailure(String message);
    }

    private static FullDataManager instance;

    private final List<KangDaMoneyRecord> records = new ArrayList<KangDaMoneyRecord>();
    /**
     * Only one listener is kept; setting another replaces it, and with null the replies still fill
     * the list but nobody is told.
     */
    private IFullDataRequest request;

    /**
     * synchronized, so two threads arriving first cannot each build an instance.
     */
    public static synchronized FullDataManager getInstance() {
        if (instance == null) {
            instance = new FullDataManager();
        }
        return instance;
    }

    /**
     * This is the live list, not a copy, so it changes as later pages arrive.
     */
    public List<KangDaMoneyRecord> getRecords() {
        return records;
    }

    public void setIFullDataRequest(IFullDataRequest request) {
        this.request = request;
    }

    public void load(Activity activity, final int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        HttpClient2.getInstance().post(activity, "/account/kb_record_list.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                JSONObject json = (JSONObject) data;
                // A failed code goes through this callback's own onError, which passes the
                // server's "_msg" to onFailure.
                if (code != 0) {
                    onError(code, json.getString("_msg"));
                    return;
                }
                JSONObject pageJson = json.getJSONObject("page");
                JSONArray rows = pageJson.getJSONArray("result");
                // The list is cleared only once page 1 has come back, so a failed refresh keeps
                // the rows shown.
                if (page == 1) {
                    records.clear();
                }
                // When "result" is missing, no rows are added but the listener is still told of
                // the page.
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    records.add(rows.getJSONObject(i).toJavaObject(KangDaMoneyRecord.class));
                }
                if (request != null) {
                    request.onLoaded(page, pageJson.getBooleanValue("hasNext"));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (request != null) {
                    request.onFailure(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
