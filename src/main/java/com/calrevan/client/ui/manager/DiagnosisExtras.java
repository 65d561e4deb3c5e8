package com.calrevan.client.ui.manager;

/**
 * The extras the consultation history is opened with: where it is opened from (the history reads
 * them as {@link HistoryOrderManager}'s type).
 */
public final class DiagnosisExtras {

    public static final String KEY_SOURCE = HistoryOrderManager.EXTRA_TYPE;
    /** Opened from a doctor's page: the user's consultations with that doctor. */
    public static final int SOURCE_DOCTOR = HistoryOrderManager.TYPE_DOCTOR;

    private DiagnosisExtras() {
    }
}
