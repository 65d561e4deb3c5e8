/*
 * Parcelable factory for MyComplaintEntity.ResultBean: createFromParcel delegates all reading to
 * its Parcel constructor, and newArray returns an array of null slots.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultBeanCreator implements Parcelable.Creator<MyComplaintEntity.ResultBean> {
    public final MyComplaintEntity.ResultBean createFromParcel(Parcel source) {
        return new MyComplaintEntity.ResultBean(source);
    }

    public final MyComplaintEntity.ResultBean[] newArray(int size) {
        return new MyComplaintEntity.ResultBean[size];
    }
}
