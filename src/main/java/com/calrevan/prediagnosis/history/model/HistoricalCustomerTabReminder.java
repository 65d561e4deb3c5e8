package com.calrevan.prediagnosis.history.model;

/**
 * Red dot of the customer tab of the historical services screen.
 */
public final class HistoricalCustomerTabReminder extends HistoricalTabReminder {

    public HistoricalCustomerTabReminder() {
        super("historical_customer_tab");
    }
}
