package com.calrevan.client.adapter;

import com.calrevan.client.views.LastDiagnoseSampleView;

/**
 * A row of the doctor's plan sent back: the plan's view.
 */
class SendBackHolder {
    final CommitOrderAdapter adapter;
    LastDiagnoseSampleView diagnoseView;

    SendBackHolder(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
