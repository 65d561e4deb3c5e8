/*
 * Pairs convertTimeRuleName with a userRefundRatio double; both setters store their argument as
 * given, so no range is enforced on the ratio and it reads 0.0 until set.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class Face2FaceMissRuleConfigModel implements Serializable {


	private String convertTimeRuleName ;
	private double userRefundRatio ;

	public String getConvertTimeRuleName() {
		return convertTimeRuleName;
	}
	public void setConvertTimeRuleName(String convertTimeRuleName) {
		this.convertTimeRuleName = convertTimeRuleName;
	}
	public double getUserRefundRatio() {
		return userRefundRatio;
	}
	public void setUserRefundRatio(double userRefundRatio) {
		this.userRefundRatio = userRefundRatio;
	}
}
