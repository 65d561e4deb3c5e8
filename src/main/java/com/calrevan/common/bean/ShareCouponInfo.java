/*
 * Serializable holder of share content for one coupon package config: its id, title, desc text, a
 * share link and a share picture link, all stored and returned through plain accessors with no
 * checks.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class ShareCouponInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so an unset instance reports 0 rather than null.
     */
    private long couponPackageConfigId;
    private String title;
    private String desc;
    private String shareURL;
    private String wxSharePicURL;

    public long getCouponPackageConfigId() {
        return couponPackageConfigId;
    }

    public void setCouponPackageConfigId(long couponPackageConfigId) {
        this.couponPackageConfigId = couponPackageConfigId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getWxSharePicURL() {
        return wxSharePicURL;
    }

    public void setWxSharePicURL(String wxSharePicURL) {
        this.wxSharePicURL = wxSharePicURL;
    }

}
