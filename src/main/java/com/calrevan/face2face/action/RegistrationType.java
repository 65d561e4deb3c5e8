/*
 * Serializable pair of a name and a description text.
 */
package com.calrevan.face2face.action;

import java.io.Serializable;

public class RegistrationType implements Serializable{
	public String name;
	public String desc;
}
