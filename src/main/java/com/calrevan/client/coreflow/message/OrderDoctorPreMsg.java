/*
 * Serializable holder for a doctor's profile shown before an order: name, title, avatar, hospital,
 * department as both a numeric id and a display name, and a video link with its picture. Every
 * field is a plain get/set pair with no validation, so any field may be null.
 */
package com.calrevan.client.coreflow.message;

import java.io.Serializable;

public class OrderDoctorPreMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String avatar;

    /**
     * Boxed Integer, so an unset department stays null rather than 0; callers that unbox it must
     * check first.
     */
    private Integer department;

    private String departmentName;

    private String hospitalName;

    private String name;

    private String title;

    /**
     * video and videoPic are set independently; nothing here requires one when the other is
     * present.
     */
    private String video;

    private String videoPic;

    public String getAvatar() {
        return avatar;
    }

    public Integer getDepartment() {
        return department;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDepartment(Integer department) {
        this.department = department;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

}
