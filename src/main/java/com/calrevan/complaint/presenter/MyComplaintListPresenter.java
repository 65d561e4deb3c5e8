/*
 * Contract for the paged complaint list: refresh, next page, reload and release.
 */
package com.calrevan.complaint.presenter;

public interface MyComplaintListPresenter {
    void refresh();
    void release();

    void loadNextPage();
    void reload();
}
