/*
 * Page navigation hooks: show the previous or the next page.
 */
package com.calrevan.forum.ui.view;

public interface PageView {
    public void showPrevPage();

    public void showNextPage();
}
