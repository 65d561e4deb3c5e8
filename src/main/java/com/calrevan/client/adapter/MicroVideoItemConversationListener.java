package com.calrevan.client.adapter;

import android.view.View;

/**
 * A tap on the ask button of a doctor's row: the screen opens the doctor's page to ask him.
 */
class MicroVideoItemConversationListener implements View.OnClickListener {
    private final MicroVideoAdapter adapter;

    MicroVideoItemConversationListener(MicroVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MicroVideoActions.send(adapter, MicroVideoActions.CONSULT, (Integer) v.getTag());
    }
}
