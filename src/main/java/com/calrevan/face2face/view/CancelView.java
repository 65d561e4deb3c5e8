package com.calrevan.face2face.view;

import com.calrevan.face2face.entity.CancelContent;

/**
 * Driven by CancelCheckPresenter. showMessage carries both server messages and parse errors.
 */
public interface CancelView {

	public void showCancelContent(CancelContent content);
	public void showMessage(String message);
	public void showLoading();
	public void hideLoading();

}
