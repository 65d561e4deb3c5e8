/*
 * Stand-in for the NetEase bugrpt crash-report SDK (com.netease.nis.bugrpt), which no registry
 * serves: its settings holder. It only keeps the values; nothing reads them.
 */
package com.netease.nis.bugrpt.user;

import android.content.Context;

public class UserStrategy {

    private String appId;
    private String userId;
    private String userTag;
    private boolean anrMonitor;

    public UserStrategy(Context context) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setAnrMonitorStatus(boolean enabled) {
        this.anrMonitor = enabled;
    }
}
