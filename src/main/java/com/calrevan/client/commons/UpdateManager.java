/*
 * Declares an Activity subclass whose only member is a static string that starts empty.
 */
package com.calrevan.client.commons;

import android.app.Activity;

public class UpdateManager extends Activity
{
	static private String lastUpdateUrl = "";
}
