/*
 * Message carrying a patient's supplementary case information as one Om value, which holds a text
 * info and an int type. setOm stores the Om and getOrderSupplementPreUserInfoMsg returns it.
 */
package com.calrevan.client.coreflow.message;

import java.io.Serializable;

/**
 * 患者补充病例信息
 *
 */
public class OrderSupplementPreUserInfoMsg extends BaseMessage implements Serializable{
    private static final long serialVersionUID = 1L;

    private Om orderSupplementPreUserInfoMsg;

    public void setOm(Om om) {
        this.orderSupplementPreUserInfoMsg = om;
    }

    public Om getOrderSupplementPreUserInfoMsg(){
        return orderSupplementPreUserInfoMsg;
    }

    /**
     * Om is an inner class, not static, so each Om must be created from an enclosing message
     * (message.new Om()). Serializing an Om also writes that enclosing message.
     */
    public final class Om implements Serializable{
        private static final long serialVersionUID = 1L;

        private String info;

        private int type;

        public final void setInfo(String info) {
            this.info = info;
        }

        public final String getInfo() {
            return info;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final int getType() {
            return type;
        }
    }

}
