/*
 * Carries one home-page message: times, order id, jump and message types, version, doctor id and a
 * small content part with an avatar and a home page. It is Serializable, and its public fields let
 * the JSON library write and read it as a whole.
 */
package com.calrevan.client.ui.main.task;

import java.io.Serializable;

public class HomePageMessageObject implements Serializable {

    public static final int MESSAGE_TYPE_DIAGNOSIS = 1;
    public static final int MESSAGE_TYPE_FACETOFACE = 2;
    public static final int MESSAGE_TYPE_PUBLISH_ORDER = 3;
    public static final int GO_HEALTH_ORDER = 4;
    public static final int GO_HEALTH_REPORT = 5;

    public long sendTime;
    public long orderId;
    public int jumpType;
    public int messageType;
    public long createTime;
    public int businessVersion;
    public int doctorId;
    public long showTime;

    public MessageContent content = new MessageContent();

    /**
     * Despite its name this returns a match flag, not an ordering. Two messages match when
     * createTime is equal, or when messageType and orderId are equal and both home pages are
     * equal.
     */
    public boolean compareTo(HomePageMessageObject data) {
        if (data == null) {
            return false;
        }

        if (createTime == data.createTime) {
            return true;
        }

        if (messageType == data.messageType && orderId == data.orderId) {
            // A null homePage on this side never matches, and a null content on the other side is
            // guarded before its home page is read.
            if (content.homePage != null && data.content != null && content.homePage.equals(data.content.homePage)) {
                return true;
            }
        }
        return false;
    }


    public static class MessageContent implements Serializable {
        public String avatar = null;
        public String homePage = null;
    }
}
