/*
 * Extends the base message with one medicine list that only a getter exposes.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderMedicine;

import java.util.ArrayList;

/**
 * A medicine message (type 9) that carries its medicines itself.
 */
public class OrderMedicineMessage extends BaseMessage {
    private static final long serialVersionUID = 1L;

    /**
     * No initial value and no setter here, so the getter returns null unless the field is filled
     * some other way.
     */
    private ArrayList<OrderMedicine> orderMedicines;

    public ArrayList<OrderMedicine> getOrderMedicines() {
        return orderMedicines;
    }
}
