/*
 * Describes one day's entry in Doctor's latestFaceToFaceDayScheduleTables list: the day, its slot
 * list and slot count, and the hospital, address and map location for that day. Nothing here sorts
 * these entries or checks one against another.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LatestFaceToFaceDayScheduleModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The day is held twice, as a long and as an int; the setters are independent, so code that
     * changes one must set the other itself.
     */
    private long date;
    private int dateInt;
    private String weekStr;
    /**
     * A separate count, not derived from scheduleTables, so it can disagree with
     * scheduleTables.size(); the count stays 0 and the list null until set.
     */
    private int scheduleCount;
    private ArrayList<ScheduleTimeQuantumModel> scheduleTables;
    /**
     * The hospital fields belong to each day, so two days in one Doctor's list may name different
     * hospitals.
     */
    private int hospitalId;
    private String hospitalName;
    private String hospitalAddress;
    private String roomAddress;
    private Face2FaceLocation addressLocation;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDateInt() {
        return dateInt;
    }

    public void setDateInt(int dateInt) {
        this.dateInt = dateInt;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public int getScheduleCount() {
        return scheduleCount;
    }

    public void setScheduleCount(int scheduleCount) {
        this.scheduleCount = scheduleCount;
    }

    public ArrayList<ScheduleTimeQuantumModel> getScheduleTables() {
        return scheduleTables;
    }

    public void setScheduleTables(ArrayList<ScheduleTimeQuantumModel> scheduleTables) {
        this.scheduleTables = scheduleTables;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public Face2FaceLocation getAddressLocation() {
        return addressLocation;
    }

    public void setAddressLocation(Face2FaceLocation addressLocation) {
        this.addressLocation = addressLocation;
    }

}
