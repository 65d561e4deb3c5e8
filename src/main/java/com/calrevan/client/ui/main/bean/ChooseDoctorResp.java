package com.calrevan.client.ui.main.bean;

import com.calrevan.common.bean.Doctor;
import com.calrevan.prediagnosis.home.city.bean.CityBean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of a city or doctor choice for a public order's visit: the city, its doctors and the
 * tip shown above them.
 */
public class ChooseDoctorResp implements Serializable {
    private static final long serialVersionUID = 1L;

    private CityBean doctorCity;
    private List<Doctor> doctors;
    private String tip;

    public CityBean getDoctorCity() {
        return doctorCity;
    }

    public void setDoctorCity(CityBean doctorCity) {
        this.doctorCity = doctorCity;
    }

    public List<Doctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<Doctor> doctors) {
        this.doctors = doctors;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
