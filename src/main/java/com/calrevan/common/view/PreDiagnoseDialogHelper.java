/*
 * Holds an activity and a talk id and shows a confirm/close dialog from string resources.
 * Confirming runs StartTalkAction, which reads both fields back from this helper to open the talk.
 */
package com.calrevan.common.view;

import android.app.Activity;

import com.calrevan.common.R;

public final class PreDiagnoseDialogHelper {
	Activity activity;
	long talkId;

	public PreDiagnoseDialogHelper(Activity activity, long talkId){
		this.activity = activity;
		this.talkId = talkId;
	}

	public final void showPreDiagnoseDialog(){
		// A new DialogHelper is made for each call, so each dialog has its own helper.
		DialogHelper dialogHelper = new DialogHelper();
		dialogHelper.showConfirmCloseDialog(activity,
		                                    activity.getString(R.string.prompt),
		                                    activity.getString(R.string.msg_double_pre_diagnose_content),
		                                    activity.getString(R.string.msg_double_pre_diagnose_confirm),
		                                    new StartTalkAction(this));
	}

}
