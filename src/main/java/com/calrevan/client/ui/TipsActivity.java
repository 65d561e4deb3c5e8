/*
 * Shows tips through the TipsManager singleton only when the "diagnosis" extra equals 1; any other
 * value, including a missing extra read as 0, leaves just the activity_tip layout.
 */
package com.calrevan.client.ui;

import android.os.Bundle;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.TipsManager;

public class TipsActivity extends BaseFragmentActivity {

	private int diagnosisType;

	private TipsManager tipsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);
				
		tipsManager = TipsManager.getInstance();

		diagnosisType = getIntent().getIntExtra("diagnosis", 0);		

		switch(diagnosisType)
		{
		case 1:
			tipsManager.showTips(this);
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
