/*
 * Parcelable bean that passes a coupon-related type code and an OrderCouponInfos object between
 * Android components. It writes the type as an int and the coupon info through Java serialization.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FromCouponEnableBean implements Parcelable {

    /**类型*/
    private int type;
    /**优惠券相关信息*/
    private OrderCouponInfos orderCouponInfos;

    public final int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public final OrderCouponInfos getOrderCouponInfos() {
        return orderCouponInfos;
    }

    public void setOrderCouponInfos(OrderCouponInfos orderCouponInfos) {
        this.orderCouponInfos = orderCouponInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, int first and then
        // the serializable object; swapping either side corrupts both values.
        dest.writeInt(this.type);
        dest.writeSerializable(this.orderCouponInfos);
    }

    public FromCouponEnableBean() {
    }

    protected FromCouponEnableBean(Parcel in) {
        this.type = in.readInt();
        // The cast assumes the stored object is an OrderCouponInfos. A null written earlier reads
        // back as null.
        this.orderCouponInfos = (OrderCouponInfos) in.readSerializable();
    }

    public static final Creator<FromCouponEnableBean> CREATOR = new FromCouponEnableBeanCreator();

    @Override
    public String toString() {
        return "FromCouponEnableBean{" +
                "type=" + type +
                ", orderCouponInfos=" + orderCouponInfos +
                '}';
    }

}
