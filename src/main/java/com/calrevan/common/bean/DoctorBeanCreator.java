/*
 * Parcelable factory for MyComplaintEntity.ResultBean.DoctorBean: createFromParcel hands the
 * Parcel to the bean's Parcel constructor, which does all the reading, and newArray returns an
 * array of nulls.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DoctorBeanCreator implements Parcelable.Creator<MyComplaintEntity.ResultBean.DoctorBean> {
    public final MyComplaintEntity.ResultBean.DoctorBean createFromParcel(Parcel source) {
        return new MyComplaintEntity.ResultBean.DoctorBean(source);
    }

    public final MyComplaintEntity.ResultBean.DoctorBean[] newArray(int size) {
        return new MyComplaintEntity.ResultBean.DoctorBean[size];
    }
}
