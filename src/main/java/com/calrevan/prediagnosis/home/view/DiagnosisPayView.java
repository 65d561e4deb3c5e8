package com.calrevan.prediagnosis.home.view;

/**
 * Screen contract of the pay page fragment; it takes the referral order results.
 */
public interface DiagnosisPayView extends ReferralView {
}
