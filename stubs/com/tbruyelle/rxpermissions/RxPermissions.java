/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions 0.9.x), which no registry
 * here serves. Only what the app calls: new RxPermissions(Activity) and request(String...).
 * It shows no system dialog: at subscription it checks each permission with the platform's own
 * permission check and emits true only when all of them are granted.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        this.activity = activity;
    }

    /** Emits one Boolean: whether every given permission is granted right now. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(allGranted(permissions));
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("request() needs at least one permission");
        }
        for (String permission : permissions) {
            int state = activity.checkPermission(permission, Process.myPid(), Process.myUid());
            if (state != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
