package com.calrevan.client.ui.face2face.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calrevan.client.R;

/**
 * Run a moment after the rating screen shows: puts the cursor in the words' input and opens the
 * keyboard for it.
 */
final class ShowKeyboardTask implements Runnable {

    private final Activity activity;

    ShowKeyboardTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View input = activity.findViewById(R.id.evaluate_content_et);
        if (activity.isFinishing() || input == null) {
            return;
        }
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
