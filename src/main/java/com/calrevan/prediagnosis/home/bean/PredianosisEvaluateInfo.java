package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 评价信息
 */
public class PredianosisEvaluateInfo implements Serializable
{

    /** 评论生成方式：1.系统打分 2.用户手动评论 **/
    public int evaluateType;

    /**  综合评分或推荐分 **/
    public String evaluation;

    /** 导导订单id **/
    public long orderId;
}
