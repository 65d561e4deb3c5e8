/*
 * Doctor search actions that ListPresenter implements: name suggestions for a key, a first-page
 * search, and loading the next page with the same filters.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

public interface DoctorSearchListener {

    void fuzzyCueDoctor(Context context, String key);

    void searchDoctor(Context context, String areaCode,String provincialCode,String deptCode,String professional,String titleTypeId,String key);

    void loadMore(Context context, String areaCode,String locationCode,String deptCode,String professional,String titleTypeId,String key);

}
