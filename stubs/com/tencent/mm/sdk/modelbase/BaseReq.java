/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the base of a
 * request sent to the WeChat client.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    protected BaseReq() {
    }
}
