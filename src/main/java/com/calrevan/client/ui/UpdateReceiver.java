/*
 * Pauses or resumes the running update download on receiver events and updates the helper's
 * display to match. Both do nothing unless a download task and the helper exist.
 */
package com.calrevan.client.ui;

import com.calrevan.personal.update.UpdateClickReceiver;

final class UpdateReceiver extends UpdateClickReceiver {

    final MainEntrance entrance;

    UpdateReceiver(MainEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onPause() {
        //下载暂停，也将下载的问题暂停下载
        if (entrance.updateTask != null && entrance.updateHelper != null) {
            // The download is paused before the helper shows the paused state.
            entrance.updateTask.pause();
            entrance.updateHelper.showPaused(entrance);
        }
    }

    @Override
    public void onResume() {
        //下载恢复的时候，执行恢复下载的状态
        if (entrance.updateTask != null && entrance.updateHelper != null) {
            // The download is resumed before the helper shows the resumed state.
            entrance.updateTask.resume();
            entrance.updateHelper.showResumed(entrance);
        }
    }
}
