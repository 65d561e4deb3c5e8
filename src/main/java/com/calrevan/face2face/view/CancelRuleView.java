/*
 * Declares what a cancel-rule screen must support: showing, clearing or hiding rules and their
 * empty or message states, setting the reason and rule adapters, showing or dismissing the dialog,
 * and reading the selected reason as a String.
 */
package com.calrevan.face2face.view;

import com.calrevan.face2face.adapter.CancelReasonAdapter;
import com.calrevan.face2face.adapter.Face2FaceMissRuleAdapter;

public interface CancelRuleView {

	public void clearRules();
	public void showRules();
	public void showRuleEmpty();
	public void showRuleMessage(String error);
	public void setReasonAdapter(CancelReasonAdapter adapter);
	public void hideRules();
	public String getSelectedReason();
	public void setRuleAdapter(Face2FaceMissRuleAdapter adapter);
	public void dismissRuleDialog();
	public void showRuleDialog();
	
}
