package com.calrevan.client.ui.doctor.activity;

import com.calrevan.client.entity.PrediagnosisOrder;

/**
 * One of the user's consultations with the doctor of the doctor page, with its id (to open it); the
 * page lists them newest first.
 */
public class DoctorRecord extends PrediagnosisOrder implements Comparable<DoctorRecord> {

    @Override
    public int compareTo(DoctorRecord other) {
        return Long.compare(other.getCreateTime(), getCreateTime());
    }
}
