/*
 * Collects a new password and sends it through SetPasswordPresenter. The presenter reports back
 * through the SetPasswordView methods: showLoading opens a dialog, and onSetPasswordResult and
 * onSetPasswordError close it through dismissLoading before acting on the outcome. loadingDialog
 * is the state shared by these calls. The eye icon switches the field between hidden and visible
 * text, and focus changes are mirrored on the underline view.
 */
package com.calrevan.personal.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.R;
import com.calrevan.personal.model.action.SetPasswordActions;
import com.calrevan.personal.model.action.impl.SetPasswordPresenter;
import com.calrevan.personal.model.callback2.SetPasswordView;

import eku.framework.http.HttpClient2;

/**
 * Screen where the user must set a password. Back is blocked, and the screen closes only through
 * onSetPasswordResult with code 0 or 2106.
 */
public class SetPasswordActivity extends EkuActivity implements SetPasswordView {

    EditText pwdEditText;
    Button confirmButton;
    ImageView eyeIcon;
    private ImageView lineView;
    private SetPasswordActions presenter;
    /**
     * Set by showLoading and cleared by dismissLoading, so null means no dialog is showing.
     */
    private LoadingProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.set_pwd_activity);

        pwdEditText = (EditText) findViewById(R.id.et_pwd);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        eyeIcon = (ImageView) findViewById(R.id.iv_eye);
        lineView = (ImageView) findViewById(R.id.iv_line);
        confirmButton.setOnClickListener(SetPasswordClickListener.create(this));
        confirmButton.setBackgroundResource(R.drawable.send_btn_not);
        pwdEditText.addTextChangedListener(new PasswordTextWatcher(this));
        pwdEditText.setOnFocusChangeListener(SetPasswordFocusListener.create(this));
        eyeIcon.setOnClickListener(SetPasswordSubmitListener.create(this));
        presenter = new SetPasswordPresenter(this);
    }

    final void submitPassword() {
        // Leading and trailing spaces are dropped, so "  abc " is sent as "abc" and input of only
        // spaces is sent as an empty string.
        presenter.setPassword(this, pwdEditText.getText().toString().trim());
    }

    final void setLineFocused(boolean focused) {
        // The focus state is shown through the line's pressed state, so its drawable can draw the
        // focused look.
        lineView.setPressed(focused);
    }

    final void togglePasswordVisibility() {
        // The whole input type is compared with the visible-password variation alone. Any other
        // value, including the one from the layout, counts as hidden, so the first tap reveals the
        // text.
        if (pwdEditText.getInputType() != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {//设置为可见状态
            pwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            eyeIcon.setImageResource(R.drawable.login_password_show_btn);
            // Moves the cursor to the end of the text after the input type changes, for example to
            // position 6 for a six-character password.
            pwdEditText.setSelection(pwdEditText.getText().toString().length());
        } else {
            pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //密码
            eyeIcon.setImageResource(R.drawable.login_password_hide_btn);
            pwdEditText.setSelection(pwdEditText.getText().toString().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard comes back 500 ms after returning to this screen.
        DeviceUtils.showKeyboardDelayed(500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Toast.makeText(this,getString(R.string.set_pwd_first),Toast.LENGTH_SHORT).show();
                // Returning true consumes the key, so the default handler never closes the screen.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void showLoading() {
        // A new dialog is built on every call.
        loadingDialog = new LoadingProgressDialog(this);
        loadingDialog.show();
    }

    @Override
    public final void onSetPasswordResult(int errCode, String errMsg) {
        dismissLoading();
        // Codes 0 and 2106 count as done. The screen hides the
        // keyboard, stores is_set_pwd = 2 in the per-user "common" store, opens the main entrance
        // and finishes. Every other code just shows errMsg.
        switch (errCode) {
            case 0:
            case 2106:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden from the focused view's window before the screen is left.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                // The flag goes to the per-user store named common plus the user id, which is
                // separate from the eku_sp store used elsewhere.
                PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId())
                        .putInt("is_set_pwd", 2);
                // finish after routing removes this screen, so back from the main entrance does
                // not return here.
                UrlRouter.create(this).allowExternal().open(RouteUrls.mainEntranceUrl);
                finish();
                break;
            default:
                ToastUtils.showToast(errMsg);
                break;
        }
    }

    @Override
    public final void onSetPasswordError(String msg) {
        // An error only shows the message. The screen stays open.
        dismissLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public final void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nulling the field makes a second call a no-op and lets showLoading create a fresh dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        HttpClient2.getInstance().init(this);
    }
}
