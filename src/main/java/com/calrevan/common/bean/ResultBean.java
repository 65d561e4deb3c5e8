/*
 * Holds one entry with a long id, name, mobile, several int codes, an end time and four flags. It
 * also holds two nested serializable groups: CouponRuleBean, with a type code and four money
 * amounts, and CouponRestrictionBean, with a list of integer codes and a rule code. Serializing an
 * entry writes the nested beans too, so each implements Serializable with its own
 * serialVersionUID. The class shares its simple name with MyComplaintEntity.ResultBean, so code in
 * this package that means the nested one must name it as MyComplaintEntity.ResultBean.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String mobile;
    /**
     * status, useStatus and enable are three separate int codes, each 0 until set; nothing here
     * derives one from another.
     */
    private int status;
    private int useStatus;
    private int enable;
    private int count;
    private long endTime;
    /**
     * All four flags default to false and are set independently of each other.
     */
    private boolean checked;
    private boolean history;
    private boolean pay;
    private boolean useable;
    /**
     * Both nested beans are null until set, so callers must check for null before reading their
     * amounts or codes.
     */
    private CouponRuleBean couponRule;
    private CouponRestrictionBean couponRestriction;

    /**
     * Holds a type code with discount, cutMoney, fullMoney and money as primitive doubles, so
     * unset amounts read 0.0; the bean itself applies none of them.
     */
    public static class CouponRuleBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int couponType;
        private double discount;
        private double cutMoney;
        private double fullMoney;
        private double money;

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getCutMoney() {
            return cutMoney;
        }

        public void setCutMoney(double cutMoney) {
            this.cutMoney = cutMoney;
        }

        public double getFullMoney() {
            return fullMoney;
        }

        public void setFullMoney(double fullMoney) {
            this.fullMoney = fullMoney;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

    }
    /**
     * businessType is a list of boxed Integer, null until set. Comparing its elements with ==
     * compares Integer references and holds only within the small cached range, so equals is
     * needed.
     */
    public static class CouponRestrictionBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<Integer> businessType;
        private int restrictionRule;

        /**
         * Returns the stored list, so edits through it change this restriction.
         */
        public List<Integer> getBusinessType() {
            return businessType;
        }

        public void setBusinessType(List<Integer> businessType) {
            this.businessType = businessType;
        }

        public int getRestrictionRule() {
            return restrictionRule;
        }

        public void setRestrictionRule(int restrictionRule) {
            this.restrictionRule = restrictionRule;
        }

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isUseable() {
        return useable;
    }

    public void setUseable(boolean useable) {
        this.useable = useable;
    }

    public CouponRuleBean getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(CouponRuleBean couponRule) {
        this.couponRule = couponRule;
    }

    public CouponRestrictionBean getCouponRestriction() {
        return couponRestriction;
    }

    public void setCouponRestriction(CouponRestrictionBean couponRestriction) {
        this.couponRestriction = couponRestriction;
    }

}
