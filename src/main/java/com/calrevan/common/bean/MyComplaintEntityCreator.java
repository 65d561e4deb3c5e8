/*
 * Parcelable factory for MyComplaintEntity: createFromParcel delegates reading to its Parcel
 * constructor, and newArray returns an array of null slots.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MyComplaintEntityCreator implements Parcelable.Creator<MyComplaintEntity> {
    public final MyComplaintEntity createFromParcel(Parcel source) {
        return new MyComplaintEntity(source);
    }

    public final MyComplaintEntity[] newArray(int size) {
        return new MyComplaintEntity[size];
    }
}
