/*
 * Collapses the consultation screen's modules panel whenever any message row is tapped; the
 * position and row are ignored.
 */
package com.calrevan.client.ui;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a message closes the modules panel. */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    private final PrediagnosisActivity activity;

    MessageItemClickListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.collapseModules();
    }
}
