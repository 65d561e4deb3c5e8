/*
 * BaseMessage subtype adding one field that wraps a content string in a Serializable nested
 * holder.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class TimeoutReplyMessage extends BaseMessage{

    public MessageContent timeoutReplyMessage;

    
    public static class MessageContent implements Serializable{
        
        private static final long serialVersionUID = 1L;

        public String content;
        
    }

}
