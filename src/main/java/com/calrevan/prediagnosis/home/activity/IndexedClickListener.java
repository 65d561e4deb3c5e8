package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 按索引点击 */
final class IndexedClickListener implements View.OnClickListener {
    private final TalkActivity.ComplaintReceiver owner;
    private final int index;

    @Override public final void onClick(View v) {
        owner.activity.openComplaintDetail(index);
    }

    private IndexedClickListener(TalkActivity.ComplaintReceiver owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Each listener captures one index, so each view passes its own index to openComplaintDetail.
     */
    public static View.OnClickListener create(TalkActivity.ComplaintReceiver owner, int index) {
        return new IndexedClickListener(owner, index);
    }
}
