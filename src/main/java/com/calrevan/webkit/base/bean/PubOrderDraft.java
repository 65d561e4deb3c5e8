/*
 * A serializable holder for a source order's id, VIP value, source type codes and a message.
 */
package com.calrevan.webkit.base.bean;

import java.io.Serializable;

public class PubOrderDraft implements Serializable {
    public long sourceOrderId;
    public String vipEnumValue;

    public int orderSourceType;
    public int orderSourceBusinessType;

    public int sourceType;
    public String msg;
}
