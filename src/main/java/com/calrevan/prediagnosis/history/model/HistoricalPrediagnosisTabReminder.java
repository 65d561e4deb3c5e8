package com.calrevan.prediagnosis.history.model;

/**
 * Red dot of the prediagnosis tab of the historical services screen.
 */
public final class HistoricalPrediagnosisTabReminder extends HistoricalTabReminder {

    public HistoricalPrediagnosisTabReminder() {
        super("historical_prediagnosis_tab");
    }
}
