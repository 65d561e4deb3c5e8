/*
 * Process-wide holder that forwards listener registration and start and stop calls to one
 * LocationController supplied through init. init must run before getInstance is used, because
 * getInstance returns null until then.
 */
package com.calrevan.lib_loc;

/**
 * <pre>
 *     desc  :定位管理类
 * </pre>
 */
public class LocationManager {
    /**
     * volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile LocationManager instance = null;
    private LocationController controller = null;

    private LocationManager(LocationController controller) {
        this.controller = controller;
    }

    /**
     * 初始化
     *
     * @param controller
     */
    public static void init(LocationController controller) {
        // Only the first controller passed in is kept; later init calls leave the existing
        // instance unchanged.
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager(controller);
                }
            }
        }
    }

    public static LocationManager getInstance() {
        return instance;
    }

    public final void addListener(LocationListener listener) {
        if (listener != null) {
            controller.register(listener);
        }
    }

    public final void start() {
        if (controller != null) {
            controller.start();
        }
    }

    public final void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    public final void removeListener(LocationListener listener) {
        if (controller != null) {
            controller.unregister(listener);
        }
    }

}
