/*
 * Creator behind ToCouponEnableBean.CREATOR: createFromParcel runs the bean's Parcel constructor,
 * and newArray returns an array of null slots.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ToCouponEnableBeanCreator implements Parcelable.Creator<ToCouponEnableBean> {
    public final ToCouponEnableBean createFromParcel(Parcel source) {
        return new ToCouponEnableBean(source);
    }

    public final ToCouponEnableBean[] newArray(int size) {
        return new ToCouponEnableBean[size];
    }
}
