package com.calrevan.client.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calrevan.client.R;

/**
 * The older screens' waiting dialog: a spinner with a line of text ("Loading..." unless set).
 */
public class LoadingDialog extends Dialog {

    private CharSequence loadingText;
    private TextView textView;

    public LoadingDialog(Context context) {
        this(context, R.style.loading_dialog);
    }

    /** The same dialog; the byte carries no option. */
    public LoadingDialog(Context context, byte unused) {
        this(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading_dialog);
        textView = (TextView) findViewById(R.id.tv_loading);
        if (loadingText != null) {
            textView.setText(loadingText);
        }
    }

    public void setLoadingText(CharSequence text) {
        loadingText = text;
        if (textView != null) {
            textView.setText(text);
        }
    }
}
