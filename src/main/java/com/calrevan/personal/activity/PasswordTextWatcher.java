/*
 * Watches the password field. Each edit is passed through MessageUtils.decryptString and written
 * back when the result differs. After each edit, the eye icon and the confirm button are updated
 * to match whether the field is empty.
 */
package com.calrevan.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calrevan.common.utils.MessageUtils;
import com.calrevan.personal.R;

final class PasswordTextWatcher implements TextWatcher {

    final SetPasswordActivity activity;

    PasswordTextWatcher(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The field is read directly rather than from s, so the full current text is used.
        String input = activity.pwdEditText.getText().toString();
        String later = MessageUtils.decryptString(input.toString());
        // setText fires this watcher again; the equality check ends the rewriting once
        // decryptString returns the text unchanged.
        if (!input.equals(later)) {
            activity.pwdEditText.setText(later);
            // Moves the cursor back to the end of the rewritten text.
            activity.pwdEditText.setSelection(later.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Example: "a" gives true, which shows the icon and enables confirm; clearing the field
        // gives false.
        boolean flag = activity.pwdEditText.getText().toString().length() > 0;

        if (flag) {
            activity.eyeIcon.setVisibility(View.VISIBLE);

            activity.confirmButton.setEnabled(true);
            activity.confirmButton
                    .setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift.
            activity.eyeIcon.setVisibility(View.INVISIBLE);

            activity.confirmButton.setEnabled(false);
            activity.confirmButton.setBackgroundResource(R.drawable.send_btn_not);
        }
    }
}
