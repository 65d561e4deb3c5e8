/*
 * Notice payload with an image address and a text, both public and both optional.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class OrderNoticeMessageContent implements Serializable
{

    private static final long serialVersionUID = 1L;
    
    public String   img;			// 图片地址
    
    public String   content;			// 文本内容


}
