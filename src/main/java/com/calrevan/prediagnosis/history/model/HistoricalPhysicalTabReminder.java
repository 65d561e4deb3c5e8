package com.calrevan.prediagnosis.history.model;

/**
 * Red dot of the physical tab of the historical services screen.
 */
public final class HistoricalPhysicalTabReminder extends HistoricalTabReminder {

    public HistoricalPhysicalTabReminder() {
        super("historical_physical_tab");
    }
}
