/*
 * Broadcasts "set_city_action" for a tapped hot city, with an empty place name, the city's value
 * as a numeric place code and its display name with every 市 removed.
 */
package com.calrevan.prediagnosis.home.city.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.home.city.bean.HotCityBean;

final class HotCityItemClickListener implements AdapterView.OnItemClickListener {

    final CityListFragment cityFragment;

    HotCityItemClickListener(CityListFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header, so the position indexes hotCities directly.
        HotCityBean hotCity = cityFragment.hotCities.get(position);
        Intent intent = new Intent("set_city_action");
        intent.putExtra("placeName", "");
        // value must be a decimal long; otherwise Long.parseLong throws NumberFormatException and
        // nothing is sent.
        intent.putExtra("placeCode", Long.parseLong(hotCity.value));
        intent.putExtra("setCity", hotCity.displayName.replace("市", ""));
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);

    }
}
