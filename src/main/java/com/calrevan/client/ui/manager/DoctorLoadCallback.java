package com.calrevan.client.ui.manager;

import com.calrevan.common.bean.Doctor;

/** Hears the doctor {@link DoctorLoader} read, or why he could not be read. */
public interface DoctorLoadCallback {

    void onDoctorLoaded(Doctor doctor);

    void onFailed(String message);
}
