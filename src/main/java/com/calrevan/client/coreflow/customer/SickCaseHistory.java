/*
 * A serializable bean with a getter and a setter per field; the two lists start empty, so a record
 * whose lists are never set still returns empty lists, not null.
 */
package com.calrevan.client.coreflow.customer;

import com.calrevan.common.bean.OrderMedicine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One earlier consultation of a patient, as the server sends it: who, the symptoms, the medicines. */
public class SickCaseHistory implements Serializable {

    /**
     * Fixed at 1, so stored copies read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long orderId;
    private String name;
    private int gender;
    private String ageStr;
    private List<String> symptoms = new ArrayList<String>();
    /**
     * Typed ArrayList because setMedicines takes one; getMedicines still hands it out as a plain
     * List.
     */
    private ArrayList<OrderMedicine> medicines = new ArrayList<OrderMedicine>();

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 1 a boy or man, 2 a girl or woman. */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    /**
     * Setters keep the list passed in, not a copy, and getters return that same list, so a
     * caller's edits change this record.
     */
    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

    public List<OrderMedicine> getMedicines() {
        return medicines;
    }

    public void setMedicines(ArrayList<OrderMedicine> medicines) {
        this.medicines = medicines;
    }
}
