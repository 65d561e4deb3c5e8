/*
 * Contract giving a load URI, file name, cache path and a settable int load state.
 */
package com.calrevan.common.bean;

public interface DownloadableFile {
    public String getLoadUri();

    public void setLoadState(int state);

    public int getLoadState();

    public String getFileName();

    public String getLocalCachePath();
}
