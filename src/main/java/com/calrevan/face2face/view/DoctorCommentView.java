package com.calrevan.face2face.view;

import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.entity.UserCommentModel;

import java.util.ArrayList;

/**
 * View for a doctor's profile and comments, with separate loading, empty and error states for the
 * comment list.
 */
public interface DoctorCommentView {

	public void showDoctor(Doctor doctor);
	public void showDoctorError(String error);
	public void showDoctorComments(ArrayList<UserCommentModel> comments, int appendSize);
	public void hideDoctorComments();
	public void showEmptyComments();
	public void showCommentLoading();
	public void hideCommentLoading();

}
