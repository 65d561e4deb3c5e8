/*
 * Holds only two int constants, 1 and 2, and has no fields or methods.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 组合服务的实体
 * 
 */
public class ServiceEnty implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 服务是否已经购买过
	 */
	public static final int SERVICE_TYPE_1 = 1;
	
	/**
	 * 服务是否可以购买
	 */
	public static final int SERVICE_TYPE_2 = 2;
}
