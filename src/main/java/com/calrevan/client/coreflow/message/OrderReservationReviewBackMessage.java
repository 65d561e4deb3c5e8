/*
 * Message for a reservation review-back: symptoms, OrderMedicine entries, an int day, an id, two
 * free-text info fields and an int status. Every setter stores its argument exactly as given.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderMedicine;

import java.io.Serializable;
import java.util.List;

public class OrderReservationReviewBackMessage extends BaseMessage implements Serializable{

    /**
     * Status constants 1 to 4. setStatus doesn't check against them, and an unset status reads
     * back as 0, which matches none of them.
     */
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;

    /**
     * Both lists are stored by reference, so a caller that changes a list after setting it changes
     * this message too.
     */
    private List<String> symptoms;

    private List<OrderMedicine> medicines;

    /**
     * Left at 0 until setDay is called; nothing here limits its range.
     */
    private int day;

    private long reservationReviewBackId;

    private String reservationReviewBackInfo;

    /**
     * Independent of reservationReviewBackInfo: setting one leaves the other as it was, null if
     * never set.
     */
    private String reservationReviewBackInfo2;

    private int status;

    public String getReservationReviewBackInfo2() {
        return reservationReviewBackInfo2;
    }

    public void setReservationReviewBackInfo2(String reservationReviewBackInfo2) {
        this.reservationReviewBackInfo2 = reservationReviewBackInfo2;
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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getReservationReviewBackInfo() {
        return reservationReviewBackInfo;
    }

    public void setReservationReviewBackInfo(String reservationReviewBackInfo) {
        this.reservationReviewBackInfo = reservationReviewBackInfo;
    }
    public long getReservationReviewBackId() {
        return reservationReviewBackId;
    }

    public void setReservationReviewBackId(long reservationReviewBackId) {
        this.reservationReviewBackId = reservationReviewBackId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
