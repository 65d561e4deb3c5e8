/*
 * Runnable that calls refreshDoctorPoint on the given entrance when run, on whichever thread runs
 * it.
 */
package com.calrevan.client.ui;

final class MainEntranceRefreshTask implements Runnable {

    private final MainEntrance entrance;

    private MainEntranceRefreshTask(MainEntrance entrance) {
        this.entrance = entrance;
    }

    public static Runnable create(MainEntrance entrance) {
        return new MainEntranceRefreshTask(entrance);
    }

    @Override
    public void run() {
        entrance.refreshDoctorPoint();
    }
}
