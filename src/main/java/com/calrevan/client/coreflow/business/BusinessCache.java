/*
 * Stores an OrderTab and a PatientData in one static SparseArray under the keys ORDER_TAB and
 * PATIENT. The writers are instance methods, so every instance shares one store, and a null
 * argument leaves the earlier entry in place.
 */
package com.calrevan.client.coreflow.business;

import android.util.SparseArray;

import com.calrevan.client.coreflow.customer.PatientData;
import com.calrevan.client.coreflow.order.OrderTab;

/**业务数据缓存区**/
public final class BusinessCache {
	
	public static final int ORDER_TAB = 0x1;
	public static final int PATIENT = 0x2;
	
	private static final SparseArray<Object> dataCacheArea = new SparseArray<Object>();
	
	public final void cacheOrderTab(OrderTab orderTab){
		if(orderTab != null){
			dataCacheArea.put(ORDER_TAB, orderTab);
		}
	}
	
	public final void cacheSickBaseInfo(PatientData data){
		if(data != null){
			dataCacheArea.put(PATIENT, data);
		}
	}
}
