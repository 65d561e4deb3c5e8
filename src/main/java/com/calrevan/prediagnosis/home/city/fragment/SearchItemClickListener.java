/*
 * Broadcasts "set_city_action" for a tapped search result with an empty place name, the city's id
 * as place code and its name with every 市 removed.
 */
package com.calrevan.prediagnosis.home.city.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.home.city.bean.CityBean;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchCityFragment cityFragment;

    SearchItemClickListener(SearchCityFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // filteredCities is null between onPause and the next filter, so taps then send nothing;
        // the list has no header, so the position indexes it directly.
        if (cityFragment.filteredCities != null) {
            CityBean cityBean = cityFragment.filteredCities.get(position);
            //设置城市
            Intent intent = new Intent("set_city_action");
            intent.putExtra("placeName", "");
            intent.putExtra("placeCode", cityBean.getId());
            intent.putExtra("setCity", cityBean.getName().replace("市", ""));
            LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);

        }
    }
}
