/*
 * Callback interface that receives each location fix as a LocationResult.
 */
package com.calrevan.lib_loc;

public interface LocationListener {
    /**
     * 定位回调
     *
     * @param result
     */
    void onLocation(LocationResult result);

}
