/*
 * BaseMessage subclass whose payload, OrderMedicineMsg, wraps a list of OrderMedicine entries.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicineMessage extends BaseMessage {

	private OrderMedicineMsg orderMedicineMsg;
	
	/**
	 * Static nested, so it serializes without an enclosing MedicineMessage. Its getter returns the
	 * stored list itself, possibly null.
	 */
	public static final class OrderMedicineMsg implements Serializable{
		private static final long serialVersionUID = 1L;
		
		private ArrayList<OrderMedicine> medicines;

		public final void setMedicines(ArrayList<OrderMedicine> medicines) {
			this.medicines = medicines;
		}

		public final ArrayList<OrderMedicine> getMedicines() {
			return medicines;
		}
		
	}

	public void setOrderMedicineMsg(OrderMedicineMsg orderMedicineMsg) {
		this.orderMedicineMsg = orderMedicineMsg;
	}

	public OrderMedicineMsg getOrderMedicineMsg() {
		return orderMedicineMsg;
	}
	
	
}
