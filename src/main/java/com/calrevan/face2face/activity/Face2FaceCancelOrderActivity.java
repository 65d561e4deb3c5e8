/*
 * Lets the user cancel an order by choosing a reason from a list, optionally typing one, reading
 * the miss rules and submitting. All decisions sit in a CancelReasonController (a
 * CancelReasonPresenter), which reads the launching Intent in init and drives the screen through
 * the CancelRuleView methods. Through them it sets both list adapters, shows or hides the
 * free-text field, asks for confirmation in a two-button dialog, shows toasts and progress, and
 * closes the screen. Reason taps go to the presenter by position, and onDestroy detaches it.
 */
package com.calrevan.face2face.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.MyListView;
import com.calrevan.face2face.R;
import com.calrevan.face2face.adapter.CancelReasonAdapter;
import com.calrevan.face2face.adapter.Face2FaceMissRuleAdapter;
import com.calrevan.face2face.presenter.CancelReasonController;
import com.calrevan.face2face.presenter.CancelReasonPresenter;
import com.calrevan.face2face.view.CancelRuleView;
import com.calrevan.lib_viewshelper.ListviewStatusView;

import eku.framework.http.HttpClient2;

public class Face2FaceCancelOrderActivity extends EkuActivity implements
        AdapterView.OnItemClickListener, CancelRuleView {

    TextView leftText;
    TextView titleText;

    ListviewStatusView statusView;

    ScrollView contentScroll;

    MyListView cancelReasonList;

    MyListView missRuleList;

    EditText cancelInput;

    Button submitButton;

    /**
     * Created only after the views and listeners are set up, and detached in onDestroy.
     */
    CancelReasonController presenter;
    private RelativeLayout leftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face2face_activity_cancel_order);
        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);

        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);

        contentScroll = (ScrollView) findViewById(R.id.sv_content);

        cancelReasonList = (MyListView) findViewById(R.id.lv_cancel_reason);
        missRuleList = (MyListView) findViewById(R.id.lv_cancle_rule);

        cancelInput = (EditText) findViewById(R.id.et_cancel_input);
        submitButton = (Button) findViewById(R.id.btn_cancel_submit);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(CancelOrderClickListener.create(this));
        submitButton.setOnClickListener(CancelOrderSubmitClickListener.create(this));
        leftText.setText(getString(R.string.str_back));
        titleText.setText(getString(R.string.face2face_activity_cancel_title));
        cancelReasonList.setOnItemClickListener(this);
        // Runs before the presenter exists, so the free-text field starts hidden and the keyboard
        // closed.
        this.showRules();
        this.presenter = new CancelReasonPresenter(this, this);
        this.presenter.init(getIntent());
    }

    /**
     * Public entry that passes any clicked view to presenter.onClick.
     */
    public void whenClick(View view) {
        this.presenter.onClick(view);
    }

    @Override
    public final void setReasonAdapter(CancelReasonAdapter adapter) {
        this.cancelReasonList.setAdapter(adapter);
    }

    @Override
    public final void setRuleAdapter(Face2FaceMissRuleAdapter adapter) {
        this.missRuleList.setAdapter(adapter);
    }

    /**
     * Shows the free-text field, gives it focus and raises the keyboard; showRules below does the
     * reverse.
     */
    @Override
    public final void clearRules() {
        this.cancelInput.setVisibility(View.VISIBLE);
        this.cancelInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.cancelInput
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(this.cancelInput, 0);
    }

    @Override
    public final void showRules() {
        // The keyboard is closed using the field's window token before the field is set to GONE.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.cancelInput.getWindowToken(), 0);
        this.cancelInput.setVisibility(View.GONE);
    }

    /**
     * Opens the submit confirmation dialog; CancelOrderDialogListener receives the button choice
     * with this activity.
     */
    @Override
    public final void hideRules() {
        new DialogHelper().showTwoButtonDialog(Face2FaceCancelOrderActivity.this, getString(R.string.face2face_cancel_reason_submit_title),
                getString(R.string.face2face_cancel_reason_submit_confirm_content),
                getString(R.string.face2face_cancel_reason_submit_confirm_ok),
                getString(R.string.face2face_cancel_reason_submit_confirm_cancel),
                new CancelOrderDialogListener(this));

    }

    @Override
    public final void showRuleMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Closes the screen; nothing else is shown first.
     */
    @Override
    public final void showRuleEmpty() {
        finish();
    }

    /**
     * Returns only the typed text, which is empty while the field is hidden and nothing was typed;
     * the list choice goes to the presenter separately through selectReason.
     */
    @Override
    public final String getSelectedReason() {
        return this.cancelInput.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after super.onDestroy(), then re-initialises HttpClient2 with
        // this activity.
        this.presenter.detach();
        HttpClient2.getInstance();
        HttpClient2.init(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only the row position is passed; the presenter maps it to a reason.
        this.presenter.selectReason(position);
    }

    @Override
    public final void showRuleDialog() {
        this.showProgress();
    }

    @Override
    public final void dismissRuleDialog() {
        this.dismissProgress();
    }
}
