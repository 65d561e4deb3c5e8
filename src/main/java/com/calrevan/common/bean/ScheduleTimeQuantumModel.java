/*
 * Serializable bean for one schedule slot: its begin and end time, weekday, booking status, place
 * (hospital name, address, room and a Face2FaceLocation), a registration type with its money
 * amount, and two preformatted display strings. The accessors store and return values with no
 * checks, so no order between the times and no range for any field is enforced here.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class ScheduleTimeQuantumModel implements Serializable {

    /**
     * Fixed at 1L, so instances serialized earlier stay readable while the fields keep their names
     * and types; changing it makes them unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Nothing here keeps beginTime at or below endTime; each setter stores any value.
     */
    private long beginTime;
    private long endTime;
    private int dayOfWeek;
    /**
     * The only value named here is STATUS_FREE (1); a new instance starts at 0, which is not that
     * value.
     */
    private int status;
    private String hospitalName;
    private String hospitalAddress;
    private String roomAddress;
    /**
     * Serializing an instance with a non-null location works only if Face2FaceLocation is itself
     * Serializable.
     */
    private Face2FaceLocation hospitalLocation;
    private int scheduleRegistrationType;
    /**
     * Kept as a double, so sums and comparisons of amounts carry floating-point rounding.
     */
    private double scheduleRegistrationTypeMoney;
    /**
     * Not derived from the time or address fields in this class; both strings are set on their own
     * and can fall out of step when those fields change.
     */
    private String formatAddress;
    private String formatTimeStr;

    /** A slot that can still be booked. */
    public static final int STATUS_FREE = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public Face2FaceLocation getHospitalLocation() {
        return hospitalLocation;
    }

    public void setHospitalLocation(Face2FaceLocation hospitalLocation) {
        this.hospitalLocation = hospitalLocation;
    }

    public int getScheduleRegistrationType() {
        return scheduleRegistrationType;
    }

    public void setScheduleRegistrationType(int scheduleRegistrationType) {
        this.scheduleRegistrationType = scheduleRegistrationType;
    }

    public double getScheduleRegistrationTypeMoney() {
        return scheduleRegistrationTypeMoney;
    }

    public void setScheduleRegistrationTypeMoney(double scheduleRegistrationTypeMoney) {
        this.scheduleRegistrationTypeMoney = scheduleRegistrationTypeMoney;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatTimeStr() {
        return formatTimeStr;
    }

    public void setFormatTimeStr(String formatTimeStr) {
        this.formatTimeStr = formatTimeStr;
    }

}
