package com.calrevan.prediagnosis.history.model;

import com.calrevan.common.bean.DiagnoseInfo;

/**
 * Red dot of one order of the prediagnosis history list.
 */
public final class HistoricalPrediagnosisItemReminder extends HistoricalItemReminder {

    public HistoricalPrediagnosisItemReminder(DiagnoseInfo order) {
        super("historical_prediagnosis_item", order);
    }
}
