/*
 * Carries the order tab and sick info chosen while recommending a doctor: tabSelect and sickSelect
 * store each choice, each later call replaces the earlier one, and both getters return null until
 * set.
 */
package com.calrevan.client.coreflow;

import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.client.coreflow.order.OrderTab;

/**
 *  推荐医生过程所用数据
 *
 */
public class PrepareData extends DiagnosisData{
	
	private OrderTab mOrderTab;
	public void tabSelect(OrderTab tab){
		mOrderTab = tab;
	}
	
	private SickInfoEntity mSickInfoEntity;
	public void sickSelect(SickInfoEntity sickInfoEntity){
		mSickInfoEntity = sickInfoEntity;
	}
	
	public OrderTab getOrderTab(){
		return mOrderTab;
	}
	
	public SickInfoEntity getSickInfoEntity(){
		return mSickInfoEntity;
	}
}
