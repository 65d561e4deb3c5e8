package com.calrevan.face2face.view;

import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.entity.UserCommentModel;

import java.util.ArrayList;

/**
 * View for a doctor's profile and comments, its follow state, and the page's empty and error
 * states.
 */
public interface DoctorCommentView {

	public void showDoctor(Doctor doctor);
	public void showDoctorMessage(String message);
	public void showDoctorComments(ArrayList<UserCommentModel> comments, int appendSize);
	public void showAttentionCancelled();
	public void showDoctorEmpty();
	public void showDoctorLoadError();
	public void showAttentionAdded();

}
