/*
 * Receives TimelinePresenter's output; showTimeline gets the raw result code, so the
 * implementation does any code checks.
 */
package com.calrevan.face2face.view;

import com.calrevan.common.bean.Face2FaceTimelineModel;

public interface TimelineView {

	public void showTimeline(int resultCode, String message, Face2FaceTimelineModel timeline);
	public void showTimelineError(String error);
	public void showTimelineProgress();

}
