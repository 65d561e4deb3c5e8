/*
 * Response bean extending BaseHttpBean that adds a coupon info object and a text string, each with
 * a plain getter and setter.
 */
package com.calrevan.common.bean;

/**
 * 分享送优惠券模型
 *
 */
public class ShareCoupon extends BaseHttpBean {

    private ShareCouponInfo shareCouponInfo;

    private String shareCouponText;

    public ShareCouponInfo getShareCouponInfo() {
        return shareCouponInfo;
    }

    public void setShareCouponInfo(ShareCouponInfo shareCouponInfo) {
        this.shareCouponInfo = shareCouponInfo;
    }

    public String getShareCouponText() {
        return shareCouponText;
    }

    public void setShareCouponText(String shareCouponText) {
        this.shareCouponText = shareCouponText;
    }

}
