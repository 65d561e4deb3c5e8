/*
 * Progress dialog with a custom layout whose message can be set before or after the dialog is
 * created. showMessage stores the text and, once onCreate has looked up the message view, writes
 * it at once; onCreate replays any text stored earlier. Touches outside the dialog do not cancel
 * it.
 */
package com.calrevan.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevan.common.R;

public final class LoadingProgressDialog extends ProgressDialog {
    TextView messageView = null;
    String message = null;

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dlg);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.custom_progress_dlg_message);
        // With no stored message, the view keeps whatever visibility the layout gives it.
        if (message != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * Shows the message now if onCreate has found the message view; earlier calls are kept for onCreate.
     */
    public final void showMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }
}
