package com.calrevan.prediagnosis.history.model;

import com.calrevan.common.bean.DiagnoseInfo;

/**
 * Red dot of one order of the customer history list.
 */
public final class HistoricalCustomerItemReminder extends HistoricalItemReminder {

    public HistoricalCustomerItemReminder(DiagnoseInfo order) {
        super("historical_customer_item", order);
    }
}
