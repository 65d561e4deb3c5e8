/*
 * Enters or exits a waiting room with a Context, or leaves it without one.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface WaitingRoomCallback {

    void enterWaitingRoom(Context context);

    void leaveWaitingRoom();

    void exitWaitingRoom(Context context);
}
