/*
 * Serializable pair of an ArrayList of medicines and an ArrayList of symptom strings; both are
 * stored and returned as given, and either may be null. The medicines field is reached through
 * getOrderMedicines and setOrderMedicines.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.OrderMedicine;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderMedicineMsg implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<OrderMedicine> medicines;
    private ArrayList<String> symptoms;

    public ArrayList<OrderMedicine> getOrderMedicines() {
        return medicines;
    }

    public ArrayList<String> getSymptoms() {
        return symptoms;
    }

    public void setOrderMedicines(ArrayList<OrderMedicine> orderMedicines) {
        this.medicines = orderMedicines;
    }

    public void setSymptoms(ArrayList<String> symptoms) {
        this.symptoms = symptoms;
    }

}
