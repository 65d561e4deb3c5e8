/*
 * Serializable record of one prescribed medicine: id, name and generic name, begin time, amount,
 * continueDays, externalUse, unit, number, usage, an appended description and advice. Every
 * accessor stores or returns its field unchanged. Numbers default to 0 and strings to null.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class OrderMedicine implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Read and written through setId and getId, not through accessors named after the field.
     */
    private int medicineId;

    private String name;
    /**
     * A raw long; nothing here checks or converts it.
     */
    private long beginTime;
    private double amount;
    private int continueDays;
    private int externalUse;
    private String genericName;
    private String unit;
    /**
     * number and continueDays are plain ints with no range checks, so zero or negative values are
     * kept as given.
     */
    private int number; //次数
    private String usage;
    private String appendDesc;
    /**
     * Read and written through getAdvice and setAdvice, whose spelling differs from the field
     * name.
     */
    private String advise; //医嘱

    public void setId(int medicineId) {
        this.medicineId = medicineId;
    }
    public void setAppendDesc(String appendDesc){
        this.appendDesc = appendDesc;
    }
    public String getAppendDesc(){
        return appendDesc;
    }
    public int getId() {
        return medicineId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * The field, getter and this setter are all double, so fractional amounts are kept, for
     * example setAmount(0.5) reads back as 0.5.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public void setExternalUse(int externalUse) {
        this.externalUse = externalUse;
    }

    public int getExternalUse() {
        return externalUse;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
    public void setAdvice(String advice){
        this.advise = advice;
    }
    public String getAdvice(){
        return advise;
    }
}
