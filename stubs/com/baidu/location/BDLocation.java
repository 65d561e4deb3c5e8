/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one location
 * result, the argument of BDLocationListener. The stand-in produces none, and the app reads none
 * of its members yet.
 */
package com.baidu.location;

public class BDLocation {

    public BDLocation() {
    }
}
