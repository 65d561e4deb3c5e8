package com.calrevan.client.ui.common;

/**
 * One offline message of /xmpp_message/unreceived_msg.json: its version and its JSON content.
 */
public final class XmppMessage {

    private int version;
    private String content;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
