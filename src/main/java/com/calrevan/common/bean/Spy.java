/*
 * Serializable class with no fields or methods beyond its version id.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class Spy implements Serializable {

    private static final long serialVersionUID = 1L;

}
