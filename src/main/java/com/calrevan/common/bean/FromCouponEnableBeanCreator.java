/*
 * Parcelable factory for FromCouponEnableBean: createFromParcel delegates reading to its Parcel
 * constructor, and newArray returns an array of null slots.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FromCouponEnableBeanCreator implements Parcelable.Creator<FromCouponEnableBean> {
    public final FromCouponEnableBean createFromParcel(Parcel source) {
        return new FromCouponEnableBean(source);
    }

    public final FromCouponEnableBean[] newArray(int size) {
        return new FromCouponEnableBean[size];
    }
}
