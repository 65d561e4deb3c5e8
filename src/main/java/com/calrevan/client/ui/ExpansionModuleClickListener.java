/*
 * Handles taps on the prediagnosis modules grid. Only the MEDICINE module's position reacts, by
 * opening SearchMedicineActivity; any other position does nothing.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.prediagnosis.home.activity.SearchMedicineActivity;
import com.calrevan.prediagnosis.home.adapter.PrediagnosisExpansionModuleAdapter.PrediagnosisExpansionModule;

/** The modules panel: the medicine module opens the medicine search (its choice comes back as a message). */
final class ExpansionModuleClickListener implements AdapterView.OnItemClickListener {
    private final PrediagnosisActivity activity;

    ExpansionModuleClickListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is matched against the enum's own getPosition, so the grid's order must match
        // the enum for the medicine tap to be found.
        if (position == PrediagnosisExpansionModule.MEDICINE.getPosition()) {
            activity.startActivity(new Intent(activity, SearchMedicineActivity.class));
        }
    }
}
