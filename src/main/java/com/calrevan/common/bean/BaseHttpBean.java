/*
 * A serializable bean with one integer code, which reads 0 until setCode stores one.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class BaseHttpBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
