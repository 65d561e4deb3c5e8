/*
 * Scrolls the chat list to its last row; the expansion toggle posts it after opening the panel.
 */
package com.calrevan.prediagnosis.home.activity;

/** 滚动聊天面板到底部 */
final class ScrollToBottomRunnable implements Runnable {
    final ExpansionToggleClickListener parent;

    ScrollToBottomRunnable(ExpansionToggleClickListener parent) {
        this.parent = parent;
    }

    @Override public final void run() {
        // The index is the adapter count minus one; with 10 rows, row 9 is selected.
        parent.activity.talkListView.setSelection(parent.activity.msgAdapter.getCount() - 1);
    }
}
