/*
 * Serializable record of a check project with public fields and no logic; the three
 * IBABY_DOCTOR_ENTRANCE_TYPE constants name the int values 0 to 2 for comparison with type.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

public class IBabyCheckProject implements Serializable {
    public static final int IBABY_DOCTOR_ENTRANCE_TYPE_AIDING_BACK = 0;
    public static final int IBABY_DOCTOR_ENTRANCE_TYPE_DAODAO = 1;
    public static final int IBABY_DOCTOR_ENTRANCE_TYPE_DIAGNOSIS = 2;
    public int id;
    public String name;
    public String define;
    public String imgUrl;
    public String url;
    public int type;
}
