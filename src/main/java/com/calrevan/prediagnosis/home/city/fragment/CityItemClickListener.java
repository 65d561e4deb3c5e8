/*
 * Turns a tap on a city row into a local "set_city_action" broadcast carrying an empty place name,
 * the city's id as place code and its name with every 市 removed.
 */
package com.calrevan.prediagnosis.home.city.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.home.city.bean.CityBean;

/**
 * 选择城市点击事件
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityListFragment cityFragment;

    CityItemClickListener(CityListFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取城市名称
        if (position < 1) {
            // Position 0 is the header view that CityListFragment adds to the list, so a tap on it
            // sends nothing.
            return;
        }
        // Row positions are shifted by one for the header, e.g. position 3 reads cities.get(2).
        CityBean cityBean = cityFragment.cities.get(position - 1);
        Intent intent = new Intent("set_city_action");
        intent.putExtra("placeName", "");
        intent.putExtra("placeCode", cityBean.getId());
        intent.putExtra("setCity", cityBean.getName().replace("市", ""));
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
    }
}
