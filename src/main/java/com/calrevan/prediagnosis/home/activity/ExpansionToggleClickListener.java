/*
 * Toggles the expansion panel below the chat, using the activity's pendingMsgTip flag as its open
 * state. When the flag is set, the panel is hidden. When it is clear, the panel is shown with a
 * new grid adapter and item listener, and the chat scrolls to the bottom.
 */
package com.calrevan.prediagnosis.home.activity;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.adapter.PrediagnosisExpansionModuleAdapter;

/** 切换展开面板按钮点击 */
final class ExpansionToggleClickListener implements View.OnClickListener {
    final TalkActivity activity;

    ExpansionToggleClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {

        if (activity.pendingMsgTip) {
            activity.expansionStub.setVisibility(View.GONE);
            activity.msgShowButton.setImageResource(R.drawable.msg_plus_icon);
        } else {
            activity.msgShowButton.setImageResource(R.drawable.msg_plus_icon_hl);
            // The 100 ms delay lets the scroll run after the panel has been made visible later in
            // this same click.
            new Handler().postDelayed(new ScrollToBottomRunnable(this), 100);
            activity.expansionStub.setVisibility(View.VISIBLE);
            activity.expansionGrid = (GridView) activity.findViewById(R.id.prediagnosis_expansion_tab);
            activity.expansionAdapter = new PrediagnosisExpansionModuleAdapter();
            activity.expansionGrid.setAdapter(activity.expansionAdapter);
            activity.expansionGrid.setOnItemClickListener(new ExpansionItemClickListener(this));
        }
        // The flag is flipped after either branch, so the next click takes the other branch.
        activity.pendingMsgTip = ! activity.pendingMsgTip;
    }
}
