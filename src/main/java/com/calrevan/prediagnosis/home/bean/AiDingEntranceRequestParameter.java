/*
 * Serializable request parameters: a click type, a check project id and a message type.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 准备请求的参数
 */
public class AiDingEntranceRequestParameter implements Serializable{
	
	private static final long serialVersionUID = 1L;
	//1：普通访问 2：预约访问
	public int clickType;
	//健检项目id
	public int ibabyCheckProjectId;
	//类型 600：当推送消息为AI顶健检预约提醒时（其他保留字段）
	public int type;
}
