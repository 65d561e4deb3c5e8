/*
 * Reads bits of a message's show type: bit 0 or bit 1 makes a message visible, and bit 1 by itself
 * is the show flag.
 */
package com.calrevan.common.utils;

import com.calrevan.common.bean.BaseMessage;

public final class MessageVisibility {

    /**
     * 判断是否是可显示的message
     */
    public static boolean isVisible(BaseMessage message) {
        if( message == null ) {
            return true;
        }
        int showType = message.getShowType();
        if(showType == 0) {
            // An unset type counts as bit 0, so such messages are visible.
            showType = 1;
        }
        // Example: 1, 2 and 3 are visible, while 4 is not.
        return (( showType >> 0) & 1) == 1 || ((showType >> 1) & 1) == 1;
    }

    /**
     * 判断是否有看的标志位
     */
    public static boolean hasShowFlag(BaseMessage message) {
        if( message == null ) {
            return false;
        }
        return ((message.getShowType() >> 1) & 1) == 1;
    }
}
