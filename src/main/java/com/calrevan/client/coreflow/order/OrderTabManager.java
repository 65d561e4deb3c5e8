/*
 * Builds the list of order tabs from the tab JSON held in AppConfig2 and looks tabs up by type or
 * by id to return their names.
 */
package com.calrevan.client.coreflow.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.commons.AppConfig2;
import com.google.gson.Gson;

import java.util.ArrayList;

public class OrderTabManager {
    /**
     * Stays null until parseTabJSON first finds non-empty tab JSON.
     */
    private ArrayList<OrderTab> mList;
    private Gson gson = new Gson();

    public ArrayList<OrderTab> parseTabJSON() {
        AppConfig2.ensureLoaded();
        String tabJSON = AppConfig2.getTabJson();
        if (!TextUtils.isEmpty(tabJSON)) {
            // Parsing happens once per instance, so later calls return the cached list even if the
            // config text changes.
            if(mList==null){
                mList = new ArrayList<>();
                JSONArray array = JSON.parseArray(tabJSON);
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        // Each array element is taken back out as a JSON string and mapped with
                        // Gson; elements that map to null are skipped.
                        OrderTab tab = gson.fromJson(array.getString(i), OrderTab.class);
                        if (tab != null) {
                            mList.add(tab);
                        }
                    }
                }
            }
        }
        return mList;
    }

    public ArrayList<OrderTab> getList(){
        return mList;
    }

    public String getSkinDiagnose(int tabId) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                // Matches on the tab type, while getTabName matches on the id; the first match
                // wins, and "" comes back when nothing matches or nothing was parsed.
                if (tabId == mList.get(i).getType()) {
                    return mList.get(i).getName();
                }
            }
        }
        return "";
    }

    public String getTabName(int tabId) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (tabId == mList.get(i).getId()) {
                    return mList.get(i).getName();
                }
            }
        }
        return "";
    }
}
