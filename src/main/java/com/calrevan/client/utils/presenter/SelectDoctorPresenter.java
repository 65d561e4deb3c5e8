package com.calrevan.client.utils.presenter;

import android.content.Context;

/**
 * The older public-order requests of one screen (implemented in impl.SelectDoctorPresenterImpl).
 */
public interface SelectDoctorPresenter {
    void selectCity(Context context, long pubOrderId, long cityId, int pageNo);

    /** Books a visit with the doctor for the public order. */
    void selectDoctor(Context context, long pubOrderId, long did);
}
