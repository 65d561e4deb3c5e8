/*
 * Parcelable holder for an id, a list of OrderCouponInfos and an enable count; writeToParcel
 * flattens it, and CREATOR, through ToCouponEnableBeanCreator, rebuilds it with the protected
 * Parcel constructor.
 */
package com.calrevan.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ToCouponEnableBean implements Parcelable {
    private long             id;                        // id
    private List<OrderCouponInfos> coupons;                   // 可用优惠券列表
    private int              enableCount;               // 可用优惠券个数

    public final long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public final List<OrderCouponInfos> getCoupons() {
        return coupons;
    }

    /**
     * Sets the coupons list; enableCount is not recomputed from it, so callers set both.
     */
    public void setArrays(List<OrderCouponInfos> coupons) {
        this.coupons = coupons;
    }

    public final int getEnableCount() {
        return enableCount;
    }

    public void setEnableCount(int enableCount) {
        this.enableCount = enableCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The Parcel constructor reads long, list, int in this same order; changing one side
        // without the other misreads every later value.
        dest.writeLong(this.id);
        dest.writeList(this.coupons);
        dest.writeInt(this.enableCount);
    }

    public ToCouponEnableBean() {

    }

    protected ToCouponEnableBean(Parcel in) {
        this.id = in.readLong();
        // readList appends into an existing list, so an empty one is created first.
        this.coupons = new ArrayList<OrderCouponInfos>();
        in.readList(this.coupons, OrderCouponsVo.class.getClassLoader());
        this.enableCount = in.readInt();
    }

    public static final Creator<ToCouponEnableBean> CREATOR = new ToCouponEnableBeanCreator();
}
