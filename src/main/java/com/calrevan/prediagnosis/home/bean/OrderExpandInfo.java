/*
 * Serializable holder for a value, display name and enum name, plus a checked flag. The flag
 * starts false, changes only through setChecked, and is read with getCheckStatus.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 订单扩展信息
 * 快速预约服务类型、特化服务类型
 */
public class OrderExpandInfo implements Serializable
{
	/**
	 * Fixed serial version, so Java serialization accepts older copies as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 值 **/
	private int value;

	/** 显示名 **/
	private String displayName;

	/** 枚举名 **/
	private String enumValue;

	/** 默认未选中状态 **/
	private boolean isChecked = false;

	/** 设置选中状态 **/
	public void setChecked(boolean checked){
		isChecked = checked;
	}

	/** 获得选中状态 **/
	public boolean getCheckStatus(){
		return isChecked;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setEnumValue(String enumValue)
	{
		this.enumValue = enumValue;
	}

	public String getEnumValue()
	{
		return enumValue;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
