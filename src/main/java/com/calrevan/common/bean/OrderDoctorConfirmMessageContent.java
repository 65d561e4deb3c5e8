/*
 * Carries a doctor's confirmation for an order: advice text, symptom strings, a medicine list, a
 * count, and a begin and end time. It is a plain serializable bean with no logic.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDoctorConfirmMessageContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String doctorAdvice;
    private List<String> symptoms;
    private List<OrderMedicine> medicines;
    /**
     * Boxed Integer, so it is null when not set, unlike the long times, which default to 0;
     * unboxing a null into an int throws NullPointerException.
     */
    private Integer totalTimes;
    /**
     * The two times are set separately, and the bean enforces no order between them.
     */
    private long beginTime;
    private long endTime;

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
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

    public Integer getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(Integer totalTimes) {
        this.totalTimes = totalTimes;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
