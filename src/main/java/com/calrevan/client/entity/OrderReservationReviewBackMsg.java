/*
 * Holds a reservation review-back message: prescribed medicines, symptom strings, a day count, two
 * info texts, the record id and a status, all behind plain accessors. The setters store the lists
 * by reference and the getters return those same references, so changes made through a returned
 * list show up in this object. Unlike the Ext class in this package, it does not implement
 * Serializable.
 */
package com.calrevan.client.entity;

import com.calrevan.common.bean.OrderMedicine;

import java.util.List;

public class OrderReservationReviewBackMsg {

	/**
	 * Both lists stay null until they are set, so code that iterates over them needs a null check.
	 */
	private List<OrderMedicine> medicines;
	private List<String> symptoms;
	private int day;
	private String reservationReviewBackInfo;
    private String reservationReviewBackInfo2;

	private long reservationReviewBackId;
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
