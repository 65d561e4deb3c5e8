package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderMedicine;

import java.util.List;

/**
 * The message a user sends back to a doctor with an earlier consultation: its symptoms, the
 * medicines given and the user's note.
 */
public class OrderUserSendBackMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    private String memo;
    private List<String> symptoms;
    private List<OrderMedicine> medicines;
    private long createTime;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

    public List<OrderMedicine> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<OrderMedicine> medicines) {
        this.medicines = medicines;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
