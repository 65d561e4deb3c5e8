package com.calrevan.client.coreflow.flow;

import com.calrevan.client.coreflow.customer.PatientData;
import com.calrevan.client.coreflow.order.OrderTab;

/**
 * 主流程
 */
public interface BusinessProcess {

	/**
	 * 下单流程：选择订单类型
	 * @param orderTab 订单类型标识位
	 */
	void choiceOrderType(OrderTab orderTab);
	
	/**
	 * 下单流程：选择病人信息
	 * @param patientData 病人信息
	 */
	void choicePatientData(PatientData patientData);

}
