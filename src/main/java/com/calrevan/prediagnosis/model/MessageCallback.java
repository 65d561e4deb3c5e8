package com.calrevan.prediagnosis.model;

import com.calrevan.common.bean.BaseMessage;

import java.util.ArrayList;

/**
 * Indicate the event of loading message from local storage.
 */
public interface MessageCallback
{
	/**
	 * OrderDiagnoseResolver calls this only for draft orders.
	 */
	public void onMessagesLoaded(ArrayList<BaseMessage> data);
}
