package com.calrevan.face2face.view;

import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.holder.SearchKeywordItem;

import java.util.ArrayList;

/**
 * View for a doctor list, with count, paging, empty and error states, plus schedule keyword items.
 */
public interface DoctorListView {

	public void clearDoctors();
	public void showScheduleItems(ArrayList<SearchKeywordItem> keywords);
	public void showDoctorsError(String error);
	public void showDoctorCount(int count);
	public void showDoctors(int size, ArrayList<Doctor> names, boolean fromStart);
	public void hideDoctors();
	public void showDoctorMessage(String error);
	public void showDoctorPage(int size);
	public void showDoctorEmpty();

}
