/*
 * A serializable bean describing one complaint: three integer codes, a creation time, the doctor
 * concerned and several texts, each with a plain getter and setter that stores the value as given.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class ComplaintModel implements Serializable {

    /**
     * Kept fixed; changing it makes instances serialized earlier fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given with no range check; an unset code reads 0.
     */
    private int businessType;
    private int complaintFor;
    private int complaintStatus;
    private long createTime;
    /**
     * Serialized with the bean, so a non-null Doctor must itself be Serializable or writing the
     * object throws NotSerializableException.
     */
    private Doctor doctor;
    /**
     * Any of these texts reads null when not set.
     */
    private String orderConfigTypeName;
    private String processingResults;
    private String reasonName;
    private String supplement;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getComplaintFor() {
        return complaintFor;
    }

    public void setComplaintFor(int complaintFor) {
        this.complaintFor = complaintFor;
    }

    public int getComplaintStatus() {
        return complaintStatus;
    }

    public void setComplaintStatus(int complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public String getOrderConfigTypeName() {
        return orderConfigTypeName;
    }

    public void setOrderConfigTypeName(String orderConfigTypeName) {
        this.orderConfigTypeName = orderConfigTypeName;
    }

    public String getProcessingResults() {
        return processingResults;
    }

    public void setProcessingResults(String processingResults) {
        this.processingResults = processingResults;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

}
