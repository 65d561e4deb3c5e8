/*
 * Serializable holder for a doctor's confirmation of an order: the medicines, the symptom strings
 * and a review feedback text, set and read through plain accessors with no checks.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.OrderMedicine;

import java.io.Serializable;
import java.util.List;

public class OrderDoctorConfirmMsg implements Serializable {

    /**
     * A fixed id keeps deserialization from failing on a computed-id mismatch after compatible
     * edits to the class.
     */
    private static final long serialVersionUID = 1L;
    private List<OrderMedicine> medicines;
    private String reviewFeedBackText;
    private List<String> symptoms;

    public List<OrderMedicine> getMedicines() {
        return medicines;
    }

    public String getReviewFeedBackText() {
        return reviewFeedBackText;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public void setMedicines(List<OrderMedicine> medicines) {
        this.medicines = medicines;
    }

    public void setReviewFeedBackText(String reviewFeedBackText) {
        this.reviewFeedBackText = reviewFeedBackText;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

}
