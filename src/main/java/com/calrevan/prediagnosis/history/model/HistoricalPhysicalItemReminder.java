package com.calrevan.prediagnosis.history.model;

import com.calrevan.prediagnosis.home.bean.PhysicalOrder;

/**
 * Red dot of one order of the physical history list.
 */
public final class HistoricalPhysicalItemReminder extends HistoricalItemReminder {

    public HistoricalPhysicalItemReminder(PhysicalOrder order) {
        super("historical_physical_item", order);
    }
}
