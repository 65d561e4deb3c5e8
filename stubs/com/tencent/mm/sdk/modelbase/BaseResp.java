/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the base of a
 * response from the WeChat client (error code and text, type). No WeChat client is present, so
 * the stand-in creates none.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    protected BaseResp() {
    }

    /** The kind of request this answers. */
    public abstract int getType();
}
