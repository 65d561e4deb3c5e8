/*
 * A vertical panel, inflated from its layout into itself, that shows a diagnosis result text and a
 * drug suggestion text and exposes the medicine entry view.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.client.R;

/**
 * A doctor's last diagnosis in short: what he found, the medicines he suggests, and an entry to
 * open those medicines.
 */
public class LastDiagnoseSampleView extends LinearLayout {

    private final TextView resultText;
    private final TextView drugText;
    /**
     * Public so the owning screen can attach its own click handling; this view sets none.
     */
    public final View medicineEntry;

    public LastDiagnoseSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views, so the findViewById calls below
        // find them here.
        LayoutInflater.from(context).inflate(R.layout.last_diagnose_sample_view, this);
        resultText = (TextView) findViewById(R.id.last_diagnose_result);
        drugText = (TextView) findViewById(R.id.last_diagnose_drugs);
        medicineEntry = findViewById(R.id.last_diagnose_medicine_entry);
    }

    public void setDiagnoseResult(String result) {
        resultText.setText(result);
    }

    public void setDrugSugguestion(String drugs) {
        drugText.setText(drugs);
    }
}
