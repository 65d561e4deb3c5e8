/*
 * Serializable pair of a rule name and a user refund ratio, stored as given with no range checks.
 * With no explicit serialVersionUID, Java derives one from the class structure.
 */
package com.calrevan.client.ui.face2face.model;

import java.io.Serializable;

public class Face2FaceMissRuleConfigModel implements Serializable {

    /**
     * @Desc 规则名称配置
     */
    private String convertTimeRuleName;
    /**
     * @Desc 用户退款比率
     */
    private double userRefundRatio;

    public String getConvertTimeRuleName() {
        return convertTimeRuleName;
    }

    public void setConvertTimeRuleName(String convertTimeRuleName) {
        this.convertTimeRuleName = convertTimeRuleName;
    }

    public double getUserRefundRatio() {
        return userRefundRatio;
    }

    /**
     * Stores the double unchanged; nothing here fixes whether it is a fraction or a percentage, or
     * limits its range.
     */
    public void setUserRefundRatio(double userRefundRatio) {
        this.userRefundRatio = userRefundRatio;
    }
}
