package com.calrevan.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this needs DoctorConfirmMessage and DiagnoseInfo to be Serializable too;
 * IBabyCheckProject already is.
 */
public class PrediagnosisEndInfo implements Serializable {
    //订单id
    public long referralOrderId;
    //确定信息
    public DoctorConfirmMessage doctorSuggestionMessage;
    //诊单
    public DiagnoseInfo prediagnosisOrder;
    public String prompt;
    public String ibabyOpenId;
    //检查项目
    public ArrayList<IBabyCheckProject> iBabyCheckProjects;
}
