/*
 * Holds a registration type's name and description in public fields without accessors.
 */
package com.calrevan.client.ui.face2face.model;

import java.io.Serializable;

public class RegistrationType implements Serializable{
    public String desc;
    public String name;
}
