/*
 * Generic one-method callback that hands a value of type T to its implementer.
 */
package com.calrevan.client.coreflow;

public interface ReceiverCallBack<T> {
	public void callback(T t);
}
