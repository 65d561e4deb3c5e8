/*
 * Serializable record of one button click and its two price-config ids, all kept as public int
 * fields.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

public class UserClickLog implements Serializable {

    private static final long serialVersionUID = 1L;
    public int buttonNo;
    public int priceConfigId;
    public int timePriceConfigId;
}
