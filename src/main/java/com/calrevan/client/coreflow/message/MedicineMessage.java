/*
 * Wraps an order's recommended medicines and symptoms for a chat message: the message holds one
 * OrderMedicineMsg, and that holds the two lists. MessageCollection.msgSearchMedicine builds one
 * with a single medicine and type 9.
 */
package com.calrevan.client.coreflow.message;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * 订单药品消息
 **/
public class MedicineMessage extends BaseMessage implements Serializable {

	private OrderMedicineMsg orderMedicineMsg;

	public void setOrderMedicineMsg(OrderMedicineMsg orderMedicineMsg) {
		this.orderMedicineMsg = orderMedicineMsg;
	}

	public OrderMedicineMsg getOrderMedicineMsg() {
		return orderMedicineMsg;
	}

	public static final class OrderMedicineMsg implements Serializable {

		private static final long serialVersionUID = 1L;
		
		private ArrayList<OrderMedicine> medicines;
		private ArrayList<String> symptoms;

		/**
		 * The setters store the given list itself, so later edits to that list show through, and
		 * the getters return null until a list is set.
		 */
		public final void setOrderMedicines(ArrayList<OrderMedicine> medicines) {
			this.medicines = medicines;
		}

		public final ArrayList<OrderMedicine> getOrderMedicines() {
			return medicines;
		}

		public final void setSymptoms(ArrayList<String> symptoms) {
			this.symptoms = symptoms;
		}

		public final ArrayList<String> getSymptoms() {
			return symptoms;
		}

	}

}
