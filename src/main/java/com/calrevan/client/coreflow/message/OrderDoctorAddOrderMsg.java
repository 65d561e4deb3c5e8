/*
 * Message holding what a doctor adds to an order: symptom strings, OrderMedicine entries, a
 * confirm time, an order id and review feedback text. Each value is set and read through plain
 * accessors, with no checks and no copying.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderMedicine;

import java.io.Serializable;
import java.util.List;

/**
 * 代用诊 药方
 *
 */
public class OrderDoctorAddOrderMsg extends BaseMessage implements Serializable{

    /**
     * The setter keeps the caller's list itself, so later edits to that list show through
     * getSymptoms. The medicines list behaves the same way.
     */
    private List<String> symptoms;

    private List<OrderMedicine> medicines;

    private long doctorConfirmOrderTime;

    private long detailOrderId;

    private String reviewFeedBackText;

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

    public long getDoctorConfirmOrderTime() {
        return doctorConfirmOrderTime;
    }

    public void setDoctorConfirmOrderTime(long doctorConfirmOrderTime) {
        this.doctorConfirmOrderTime = doctorConfirmOrderTime;
    }

    /**
     * The OldOrderID accessor pair is the only way to read or write detailOrderId; no accessor
     * here is named after that field.
     */
    public long getOldOrderID() {
        return detailOrderId;
    }

    public void setOldOrderID(long oldOrderID) {
        this.detailOrderId = oldOrderID;
    }

    public String getReviewFeedBackText() {
        return reviewFeedBackText;
    }

    public void setReviewFeedBackText(String reviewFeedBackText) {
        this.reviewFeedBackText = reviewFeedBackText;
    }
}
