package com.calrevan.client.adapter;

/**
 * What a tap on a row of {@link MicroVideoAdapter} asks its screen to do: the message sent to the
 * screen's handler has this what and the row's position as arg1.
 */
public final class MicroVideoActions {
    /** Play the doctor's video. */
    public static final int PLAY = 1;
    /** Like the doctor's video. */
    public static final int LIKE = 2;
    /** Take back the like. */
    public static final int UNLIKE = 3;
    /** Share the doctor. */
    public static final int SHARE = 4;
    /** Ask the doctor (open the doctor's page). */
    public static final int CONSULT = 5;

    private MicroVideoActions() {
    }

    static void send(MicroVideoAdapter adapter, int what, int position) {
        if (adapter.handler != null) {
            adapter.handler.obtainMessage(what, position, 0).sendToTarget();
        }
    }
}
