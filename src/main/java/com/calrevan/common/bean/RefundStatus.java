/*
 * Plain title, content and status record; NEW_REFUND_MARK_1 is the value 1 used by
 * OrderBean.newRefundMark.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class RefundStatus implements Serializable {
    
    /**
     * 是否有退款申请
     */
    public static final int NEW_REFUND_MARK_1 = 1;
    
    private static final long serialVersionUID = 1L;
    public String title;
    public String content;
    public int status;

}
