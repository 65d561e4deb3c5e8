/*
 * Handles the "last_data_action" local broadcast for the open order detail. It hides the
 * activity's loading layout and reads the timeline model serialized under "data". It applies that
 * model only when it is newer: it rebinds the screen, scrolls to the last timeline entry and
 * broadcasts a status reset.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calrevan.client.ui.face2face.model.Face2FaceTimelineModel;

/** 新消息受信器 */
public class Face2FaceDetailActivity$NewMsgReceiver extends BroadcastReceiver
{
	final Face2FaceDetailActivity activity;

	public Face2FaceDetailActivity$NewMsgReceiver(Face2FaceDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("last_data_action"))
		{
			activity.loadingLayout.setVisibility(View.GONE);
			//加载最新消息回调
			Face2FaceTimelineModel timelineModel = (Face2FaceTimelineModel) intent.getSerializableExtra("data");

			// Newer means a strictly larger timeline process, e.g. 4 over 3. An equal or smaller
			// process leaves the current screen untouched.
			if(timelineModel.getFaceToFaceOrder().getTimeLineProcess() > activity.timelineModel.getFaceToFaceOrder().getTimeLineProcess())
			{
				activity.timelineModel = timelineModel;
				activity.bindTimeline(activity.timelineModel);
				activity.timelineList.setSelection(activity.timelineModel.getFaceToFaceTimeLineList().size() - 1);
				activity.sendResetStatus();
			}


		}

	}

}
