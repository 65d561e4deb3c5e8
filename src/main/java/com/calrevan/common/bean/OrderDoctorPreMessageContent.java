/*
 * Plain public-field record of a doctor's profile: ids, department, years in practice, names,
 * avatar, title, hospital and two video strings. Fields are assigned directly, with no checks.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class OrderDoctorPreMessageContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 医生ID
	 */
	public int did;

	/**
	 * 科室ID
	 */
	public int department;
	/**
	 * 科室名称
	 */
	public String departmentName;

	/**
	 * 执业年限
	 */
	public int clinicalYear;

	/**
	 * 医生真实姓名
	 */
	public String name;

	/**
	 *医生头像地址
	 */
	public String avatar;
	/**
	 * 职务
	 */
	public String title;
	/**
	 * 所在医院名称
	 */
	public String hospitalName;
	/**
	 * 所在医院科室
	 */
	public String doctorHospitalDepartmentName;

	public String video;

	public String videoPic;
}
