package com.calrevan.common.reminder;

/**
 * What the app knows of one order's messages: the version the user has read and the latest
 * version heard of. The order has news while latestVersion is above readVersion.
 */
public class MsgRemindEntity {

    private long id;
    private long readVersion;
    private long latestVersion;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReadVersion() {
        return readVersion;
    }

    public void setReadVersion(long readVersion) {
        this.readVersion = readVersion;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isUnread() {
        return latestVersion > readVersion;
    }
}
