/*
 * Declares read access to a patient's base record and order extension info.
 */
package com.calrevan.client.coreflow.customer;

import com.calrevan.common.bean.SickInfoEntity;

import com.calrevan.prediagnosis.home.bean.OrderExpandInfo;

public interface PatientData {
	public SickInfoEntity getSickBaseInfo();

	public OrderExpandInfo getSickExtInfo();
}
