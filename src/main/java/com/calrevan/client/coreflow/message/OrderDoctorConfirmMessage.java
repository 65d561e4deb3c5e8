package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderMedicine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单医生确认消息, as the older screens read it: the doctor's confirmation of the order carries the
 * medicines prescribed.
 */
public class OrderDoctorConfirmMessage extends BaseMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<OrderMedicine> medicines = new ArrayList<OrderMedicine>();

    public List<OrderMedicine> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<OrderMedicine> medicines) {
        this.medicines = medicines;
    }
}
