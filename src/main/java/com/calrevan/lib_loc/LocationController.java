package com.calrevan.lib_loc;

/**
 * <pre>
 *     desc  :定位代理接口
 * </pre>
 */
public interface LocationController {

    /**
     * 注册定位回调
     *
     * @param locationListener
     */
    void register(LocationListener locationListener);

    void start();

    void stop();

    /**
     * Counterpart to register; pass the same listener instance that was registered.
     */
    void unregister(LocationListener listener);
}
