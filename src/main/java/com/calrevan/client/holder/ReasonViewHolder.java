package com.calrevan.client.holder;

import android.widget.CheckBox;
import android.widget.TextView;
import com.calrevan.client.adapter.ViewHolderBase;

/**
 * The views of one refusal reason row: its text and its check box.
 */
public class ReasonViewHolder extends ViewHolderBase {
    public TextView title;
    public CheckBox checkBox;
}
