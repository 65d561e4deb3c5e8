package com.calrevan.client.ui.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * navigationList stays null until assigned. navigationVersion defaults to 0.
 */
public class NavigationList implements Serializable {
	public int navigationVersion;
	public ArrayList<NavagationEnty> navigationList;
}
