/*
 * Shows or hides the add-contact screen's delete icon as the verification code field changes; only
 * afterTextChanged acts, and the other two callbacks are empty.
 */
package com.calrevan.face2face.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AddContactInputWatcher implements TextWatcher {
    final Face2FaceAddContactActivity activity;

    AddContactInputWatcher(Face2FaceAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the activity's code field rather than the Editable passed in, and any text, even
        // one space, counts as non-empty.
        boolean visible = activity.validateCodeEdit.getText().toString().length() > 0;
        activity.deleteIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
