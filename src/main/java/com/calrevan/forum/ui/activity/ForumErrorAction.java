/*
 * Rx error callback that passes each Throwable, together with its activity, to the static
 * onLoadError.
 */
package com.calrevan.forum.ui.activity;

final class ForumErrorAction implements rx.functions.Action1 {
    ForumErrorAction(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        ForumActivity.onLoadError(this.activity, (Throwable) obj);
    }

    final ForumActivity activity;
}
