/*
 * Pairs a navigation version number with a list of entries whose type is imported from the
 * prediagnosis home bean package.
 */
package com.calrevan.client.ui.main.bean;

import com.calrevan.prediagnosis.home.bean.NavagationEnty;

import java.io.Serializable;
import java.util.ArrayList;

public class NavigationList implements Serializable {
	public int navigationVersion;
	public ArrayList<NavagationEnty> navigationList;
}
