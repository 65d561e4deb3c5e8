/*
 * Activity that adds nothing to the framework's default creation.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.os.Bundle;

public class DiagnoseDetailActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
