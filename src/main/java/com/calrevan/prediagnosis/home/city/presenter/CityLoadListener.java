package com.calrevan.prediagnosis.home.city.presenter;

import android.content.Context;

/**
 * Loads home data for the given city code and area code.
 */
public interface CityLoadListener {

    /**
     * 获取城市数据
     * @param context   context
     * @param cityCode  城市code
     * @param areaCode  区code
     */
    void loadHome(Context context, String cityCode, long areaCode);

}
