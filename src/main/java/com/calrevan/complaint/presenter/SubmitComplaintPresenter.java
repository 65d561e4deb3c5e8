/*
 * Contract with a single call that sends the filled-in complaint.
 */
package com.calrevan.complaint.presenter;

public interface SubmitComplaintPresenter {
    void submit();
}
