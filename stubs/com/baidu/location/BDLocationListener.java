/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * listener type LocationClient.registerLocationListener takes. The stand-in never calls it.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
