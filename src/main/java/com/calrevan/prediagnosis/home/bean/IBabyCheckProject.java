/*
 * Serializable bean for one check item with id, image, name, link and description. The three
 * constants name the type values 0, 1 and 2 listed on that field.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * iBaby检查项目
 */
public class IBabyCheckProject implements Serializable
{

    public static final int IBABY_DOCTOR_ENTRANCE_TYPE_AIDING_BACK = 0;
    public static final int IBABY_DOCTOR_ENTRANCE_TYPE_DAODAO = 1;
    public static final int IBABY_DOCTOR_ENTRANCE_TYPE_DIAGNOSIS = 2;


    public int id;

    public String imgUrl;

    public String name;

    public String url;


    /** 0:问医生，1:到到，2:诊所 **/
    public int type;

    public String define;
}
