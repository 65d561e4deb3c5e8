/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: the
 * account data of a platform. Nobody can sign in here, so there is no user id and no token (null).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
