/*
 * Contract for submitting the chosen complaint cause and detaching from its screen.
 */
package com.calrevan.complaint.presenter;

public interface ComplaintSubmitPresenter {
    void submit();
    void detach();
}
