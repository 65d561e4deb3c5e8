/*
 * Public fields of one navigation entry, such as name, title, icon, link, type, status and rank,
 * with no methods.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class NavagationEnty implements Serializable {
	public String name;
	public String title;
	public String icon;
	public String description;
	public int type;
	public String urlLink;
	public int id;
	public long addTime;
	public int serviceType;
	public int status;
	public int rank;
}
