package com.calrevan.client.adapter;

import android.view.View;

/**
 * A medicine message: the user picks its medicine. Nothing happens before the screen has set its listener.
 */
final class MedicineClickListener implements View.OnClickListener {
    private final CommitOrderAdapter adapter;

    MedicineClickListener(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onMedicineSelected(adapter.selectedMedicine);
        }
    }
}
