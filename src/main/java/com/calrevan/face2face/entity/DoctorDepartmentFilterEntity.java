package com.calrevan.face2face.entity;

import java.util.List;

/**
 * One department of the doctor list filter, parsed from AppSettings.getFilterDepartments(). A
 * department of -1 is the all-departments entry; subDoctorDepartmentTag holds its sub-departments.
 */
public class DoctorDepartmentFilterEntity {

    private String name;
    private int department;
    private List<DoctorDepartmentFilterEntity> subDoctorDepartmentTag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public List<DoctorDepartmentFilterEntity> getSubDoctorDepartmentTag() {
        return subDoctorDepartmentTag;
    }

    public void setSubDoctorDepartmentTag(List<DoctorDepartmentFilterEntity> subDoctorDepartmentTag) {
        this.subDoctorDepartmentTag = subDoctorDepartmentTag;
    }
}
