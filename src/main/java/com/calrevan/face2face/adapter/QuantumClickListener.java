/*
 * Handles a tap on a free time slot of TimeQuantumAdapter. When the adapter is enabled, it marks
 * the slot selected, tells the listener, then asks the list to redraw so the highlight moves.
 */
package com.calrevan.face2face.adapter;

import android.view.View;

final class QuantumClickListener implements View.OnClickListener {

    final TimeQuantumAdapter adapter;
    final int position;

    QuantumClickListener(TimeQuantumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        if(adapter.enabled){
            adapter.selectedPosition = position;
            adapter.listener.onQuantumSelected(position);
            adapter.notifyDataSetChanged();
        }
    }

}
