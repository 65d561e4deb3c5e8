/*
 * Referral message that adds public fields about a doctor and a hospital (names, grade, title,
 * clinical year, avatar, video and doctor id), which are set and read directly.
 */
package com.calrevan.common.bean;

public class BasePointReferralMessage extends BaseReferralMessage {

	//医院名字
    public String hospitalName;
    //科室名字
    public String hospitalDepartmentName;
    
    public String doctorHospitalDepartmentName;
    
    //医院等级
    public String hospitalGrade;
    
    public String titleTypeName;
    
    public int clinicalYear;
    
    public String   name;
    
    public String avatar;
    
    public String   video;
    
    public int  doctorId;
	
}
