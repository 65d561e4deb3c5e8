/*
 * Public string fields for a publish banner: sub head, main head, picture and colour.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class HomePublishBackground implements Serializable{
	public String publishSubHead;
	public String publishMainHead;
	public String pic;
	public String publishColor;
}
