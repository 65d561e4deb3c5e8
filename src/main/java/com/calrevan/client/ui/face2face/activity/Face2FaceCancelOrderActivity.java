/*
 * Screen for cancelling a face-to-face order that leaves the decisions to a CancelOrderPresenter.
 * ButterKnife binds the views, and then the presenter reads the intent. The presenter pushes
 * adapters, dialogs, toasts and loading state back through the CancelOrderView methods. Clicks on
 * the back area and submit button, and taps on a cancel reason, are forwarded to the presenter,
 * which reads the typed reason through getCancelReason. The free-text input starts hidden and is
 * shown only when showKeyboard is called.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.adapter.CancelReasonAdapter;
import com.calrevan.client.ui.face2face.adapter.Face2FaceMissRuleAdapter;
import com.calrevan.client.ui.face2face.presenter.CancelOrderPresenter;
import com.calrevan.client.ui.face2face.presenter.impl.CancelOrderPresenterImpl;
import com.calrevan.client.ui.face2face.view.CancelOrderView;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.MyListView;

public class Face2FaceCancelOrderActivity extends EkuActivity implements AdapterView.OnItemClickListener,CancelOrderView {

	@Bind(R.id.left_text)
	TextView left_text;
	@Bind(R.id.common_title_name)
	TextView common_title_name;
	@Bind(R.id.lv_status_view)
	ListviewStatusView lv_status_view;
	@Bind(R.id.sv_content)
    ScrollView sv_content;
	@Bind(R.id.lv_cancel_reason)
    MyListView lv_cancel_reason;
	@Bind(R.id.lv_cancle_rule)
	MyListView lv_cancle_rule;
	@Bind(R.id.et_cancel_input)
	EditText et_cancel_input;
	@Bind(R.id.btn_cancel_submit)
	Button btn_cancel_submit;
	
	CancelOrderPresenter cancelPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face2face_cancel_order2);
		// Binding must happen before the fields are used on the following lines, because they are
		// null until then.
		ButterKnife.bind(this);
		left_text.setText(getString(R.string.back));
		common_title_name.setText(getString(R.string.title_cancel_face2face));
		lv_cancel_reason.setOnItemClickListener(this);
	    
	    hideKeyboard();
		
		// The presenter is created and given the intent only after binding and listener setup, so
		// any view methods it calls during handleIntent find the fields set.
		cancelPresenter = new CancelOrderPresenterImpl(this,this);
		cancelPresenter.handleIntent(getIntent());
	}
	
	@OnClick({R.id.rlyt_layout_left_btn,R.id.btn_cancel_submit})
	public void whenClick(View view){
		cancelPresenter.onViewClick(view);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		cancelPresenter.onReasonSelected(position);
	}
	
	@Override
	public final void setCancelReasonAdapter(CancelReasonAdapter adapter) {
		lv_cancel_reason.setAdapter(adapter);
	}

	@Override
	public final void setMissRuleAdapter(Face2FaceMissRuleAdapter adapter) {
		lv_cancle_rule.setAdapter(adapter);
	}

	@Override
	public final void showKeyboard() {
		// The input is made visible before focus is requested, because a GONE view cannot take
		// focus.
		et_cancel_input.setVisibility(View.VISIBLE);
		et_cancel_input.requestFocus();
		InputMethodManager imm = (InputMethodManager) et_cancel_input.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_cancel_input, 0);
	}

	@Override
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the input's window token and then hides the input too, so this stays the reverse of
		// showKeyboard.
		imm.hideSoftInputFromWindow(et_cancel_input.getWindowToken(), 0);
		et_cancel_input.setVisibility(View.GONE);
	}

	@Override
	public final void showCancelDialog(){
		new CommonDialogBuilder()
        .showDialog(this,
                getString(R.string.cancel_order_face_to_face_title),
                getString(R.string.cancel_order_face_to_face_subtitle_1),
                getString(R.string.cancel_order_face_to_face_subtitle_2),
                getString(R.string.cancel_reason_btn_resource),
                new CancelConfirmListener2(this));
	}

	@Override
	public final void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public final void closePage(){
		finish();
	}
	
	@Override
	public final String getCancelReason(){
		// Returns the text untrimmed, which is an empty string when nothing was typed.
		return et_cancel_input.getText().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is destroyed and requests are cancelled before unbind nulls the fields, so
		// callbacks are stopped while the views still exist.
		cancelPresenter.destroy();
		ApiClient.cancelRequests(this);
		ButterKnife.unbind(this);
	}

	@Override
	public final void showLoading() {
		showProgressDialog();
	}

	@Override
	public final void hideLoading() {
		dismissProgressDialog();
	}

	

}
