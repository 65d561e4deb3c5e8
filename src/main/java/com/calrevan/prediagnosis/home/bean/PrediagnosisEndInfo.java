/*
 * Serializable result bean with public fields: the summary text, an openId, the recommended check
 * projects, the doctor's suggestion, and the prediagnosis and referral orders plus the referral
 * order id.
 */
package com.calrevan.prediagnosis.home.bean;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.DoctorConfirmMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 导导结束时返回数据的实体类
 */
public class PrediagnosisEndInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    /** 小结 **/
    public String prompt;

    /** iBaby openID 用来跳转iBaby商城 **/
    public String ibabyOpenId;

    /** 导导订单推荐的检查类型 **/
    public ArrayList<IBabyCheckProject> iBabyCheckProjects;

    /** 医生建议 **/
    public DoctorConfirmMessage doctorSuggestionMessage;

    /** 转诊单id **/
    public long referralOrderId;

    /** 导导订单 **/
    public DiagnoseInfo prediagnosisOrder;

    /** 转诊单 **/
    public DiagnoseInfo referralOrder;
}
