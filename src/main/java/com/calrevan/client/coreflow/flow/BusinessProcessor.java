/*
 * Keeps one lazily created processor that saves order-flow choices into a shared BusinessCache:
 * the order tab is stored as given, while a null patient is refused with a NullPointerException
 * before anything is cached.
 */
package com.calrevan.client.coreflow.flow;

import com.calrevan.client.coreflow.business.BusinessCache;
import com.calrevan.client.coreflow.customer.PatientData;
import com.calrevan.client.coreflow.order.OrderTab;

/**
 * 下单流程构建
 */
public final class BusinessProcessor implements BusinessProcess{
	private static volatile BusinessProcessor businessProcessor;
	private static BusinessCache businessCache;
	
	public static BusinessProcessor getInstance(){
		// Checked outside and again inside the lock, so only the first caller builds the instance;
		// volatile makes the finished object visible to other threads.
		if(businessProcessor == null){
			synchronized (BusinessProcessor.class) {
				if(businessProcessor == null){
					businessProcessor = new BusinessProcessor();
				}
			}
		}
		return businessProcessor;
	}
	
	private BusinessProcessor(){
		businessCache = new BusinessCache();
	}

	@Override
	public final void choiceOrderType(OrderTab orderTab) {
		businessCache.cacheOrderTab(orderTab);
	}
	
	@Override
	public final void choicePatientData(PatientData patientData){
		if(patientData == null){
			throw new NullPointerException("预诊对象不能为空");
		}
		businessCache.cacheSickBaseInfo(patientData);
	}

}
