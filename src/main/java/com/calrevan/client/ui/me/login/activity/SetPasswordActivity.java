/*
 * Makes a user set a password before entering the app. The password field has text, focus and
 * eye-button listeners attached, and submit passes the trimmed text to SetPasswordPresenter, which
 * calls back through SetPasswordView. The back key does not leave this screen; it only shows a
 * toast. A result with code 0 hides the keyboard, records a password flag in a per-user preference
 * store, opens MainEntrance and finishes. Other results and errors keep the screen open and show
 * the message.
 */
package com.calrevan.client.ui.me.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.me.login.mvp.presenter.SetPasswordPresenter;
import com.calrevan.client.ui.me.login.mvp.presenter.impl.SetPasswordPresenterImpl;
import com.calrevan.client.ui.me.login.mvp.view.SetPasswordView;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.ScreenUtils;
import com.calrevan.client.views.LoadingDialog;

public class SetPasswordActivity extends EkuActivity implements View.OnClickListener, SetPasswordView {

    EditText passwordInput;
    Button submitButton;
    ImageView eyeButton;
    ImageView clearButton;

    private SetPasswordPresenter presenter;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_password);

        passwordInput = (EditText) getView(R.id.experience_edit);
        submitButton = (Button) getView(R.id.complate_button);
        eyeButton = (ImageView) getView(R.id.experience_eye);
        clearButton = (ImageView) getView(R.id.experience_clean);
        submitButton.setOnClickListener(this);
        // Submit starts with the disabled background; only the background is set here.
        submitButton.setBackgroundResource(
                R.drawable.button_disabled_background);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        eyeButton.setOnTouchListener(new EyeTouchListener(this));

        presenter = new SetPasswordPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.openSoftInput(500);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听手机返回键

        // handle starts as true, so the back case reports the key as consumed and the activity
        // does not finish. Other keys fall back to the default handling.
        boolean handle = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 当前登录页面不能返回
                Toast.makeText(SetPasswordActivity.this, getString(R.string.must_set_password),
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }

        return handle;
    }

    @Override
    public final void showLoading() {
        // A new dialog is created on each call and kept in progressDialog so that dismissProgress
        // can close it.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public final void onSetPasswordResult(int code, String message) {
        // The dialog is closed before branching, so both success and failure end with no spinner.
        dismissProgress();
        switch (code) {
            case 0:

                // 成功

                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the window token of the focused view before this
                // screen is left.
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), 0);
                // The value 2 is stored under is_set_pwd in a store named "common" followed by the
                // current user id, so each user has a separate record.
                new PreferenceStore(EkuApplication.appContext,
                        "common" + AppConfig2.getInstance().getUserId()).putInt("is_set_pwd",
                                2);
                // 跳转主页面
                startActivity(new Intent(this, MainEntrance.class));
                finish();
                break;

            default:
                // Any non-zero code keeps the user on this screen and only shows the message.
                Toast.makeText(EkuApplication.appContext, message,
                        Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public final void onSetPasswordError(String error) {
        dismissProgress();
        Toast.makeText(EkuApplication.appContext, error,
                Toast.LENGTH_SHORT).show();
    }

    private void dismissProgress() {
        // The null check makes repeated calls do nothing, and clearing the field stops the same
        // dialog from being dismissed twice.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final void showMessage(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Asks ApiClient to cancel requests tied to this activity once it is destroyed.
        ApiClient.cancelRequests(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.complate_button:
                // Leading and trailing spaces are trimmed before the presenter receives the
                // password.
                presenter.setPassword(this,
                        passwordInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

}
