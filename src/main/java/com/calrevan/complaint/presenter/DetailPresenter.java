/*
 * Contract for loading one complaint's detail into its screen.
 */
package com.calrevan.complaint.presenter;

public interface DetailPresenter {

    void load();
}
