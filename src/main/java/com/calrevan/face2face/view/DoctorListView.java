package com.calrevan.face2face.view;

import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.holder.SearchKeywordItem;

import java.util.ArrayList;

/**
 * View for a doctor list, with refresh, paging and message states, the selected city, plus search
 * suggestions.
 */
public interface DoctorListView {

	public void completeRefresh();
	public void showSuggestions(ArrayList<SearchKeywordItem> keywords);
	public void showSelectedCity(String city);
	public void showMessageResource(int resId);
	public void showDoctors(int size, ArrayList<Doctor> names, boolean fromStart);
	public void showNoMoreDoctors();
	public void showDoctorMessage(String error);
	public void showPageError(int page);
	public void clearSuggestions();

}
