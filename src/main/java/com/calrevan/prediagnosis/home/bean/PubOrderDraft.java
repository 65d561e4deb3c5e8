package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 免费问题提问成功后，医生推履历信息的实体类
 */
public class PubOrderDraft implements Serializable
{
    /**订单类型**/
    public int orderSourceType;

    /**订单业务类型**/
    public int orderSourceBusinessType;

    /**  2:快速预约 5答疑删除，小结推履历  28 vip转诊单    43复诊绿卡   45问题支持 **/
    public int sourceType;

    /**  VIP显示文案 转诊单  到到结束  图文结束 **/
    public String vipEnumValue;

    /**
     *
     * 问题描述
     *
     * 导导需要显示，但是图文不需要显示
     *
     * */
    public String msg;

    /** 关联订单 **/
    public long sourceOrderId;
}
