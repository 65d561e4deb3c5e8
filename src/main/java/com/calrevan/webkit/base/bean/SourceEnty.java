/*
 * A serializable record of a source order's id and its source, order-source and business type
 * codes.
 */
package com.calrevan.webkit.base.bean;

import java.io.Serializable;

public class SourceEnty implements Serializable {

    private static final long serialVersionUID = 1L;
    public long sourceOrderId;
    public int sourceType;
    public int orderSourceType;
    public int orderSourceBusinessType;
}
