package com.calrevan.prediagnosis.api;

/**
 * Marker the home page creates when a split order has been made from its recorded messages.
 */
public class PrediagnosisConsts {
}
