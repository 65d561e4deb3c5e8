/*
 * Receives the face-to-face info page states: loading shown and hidden, network, error and info
 * messages, a system text message, the launch model, time-quantum schedules and the Face2FaceInfo
 * bundle.
 */
package com.calrevan.face2face.view;

import com.calrevan.common.bean.ScheduleTimeQuantumModel;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.face2face.entity.Face2FaceInfo;
import com.calrevan.face2face.model.Face2FaceUserLaunchModel;

import java.util.ArrayList;

public interface Face2FaceInfoView {

	public void showInfoNetError();
	public void showTextMessage(TextMessage sysMessages);
	public void showLaunchModel(Face2FaceUserLaunchModel launch);
	public void showInfoError(String error);
	public void showInfoLoading();
	public void showInfoMessage(String message);
	public void showSchedules(ArrayList<ScheduleTimeQuantumModel> schedules);
	public void hideInfoLoading();
	public void showFaceInfo(Face2FaceInfo info);

}
