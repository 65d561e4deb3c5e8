/*
 * Serializable message that holds one ExtMessage of paired image and text strings for the apply,
 * agree and refuse cases, plus an int type. It extends the BaseMessage in
 * com.calrevan.common.bean, not the one in the message package. The outer setter and getter have
 * different names, setOrderReservationPlusExtMsg and getOrderExtMsg, yet write and read the same
 * field.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;

import java.io.Serializable;

public class AppointmentExtMessage extends BaseMessage implements Serializable {

    /**
     * Java serialization compares this value, so changing it makes older serialized forms
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Null until the setter runs; the getter returns this same reference, not a copy.
     */
    private ExtMessage orderReservationPlusExtMsg;

    public void setOrderReservationPlusExtMsg(
            ExtMessage orderReservationPlusExtMsg) {
        this.orderReservationPlusExtMsg = orderReservationPlusExtMsg;
    }

    public ExtMessage getOrderExtMsg() {
        return orderReservationPlusExtMsg;
    }

    /**
     * Plain holder with no checks: strings stay null and type stays 0 until set, and setType keeps
     * any int.
     */
    public static final class ExtMessage implements Serializable {

        private static final long serialVersionUID = 1L;

        private String userApplyTextImg; //用户申请文本提示
        private String userApplyTextInfo;
        private String userAgreeTextImg;
        private String userAgreeTextInfo;
        private String userRefuseTextImg;
        private String userRefuseTextInfo;
        private int type;


        public final String getUserApplyTextImg() {
            return userApplyTextImg;
        }

        public final String getUserApplyTextInfo() {
            return userApplyTextInfo;
        }

        public final void setUserApplyTextImg(String userApplyTextImg) {
            this.userApplyTextImg = userApplyTextImg;
        }

        public final void setUserApplyTextInfo(String userApplyTextInfo) {
            this.userApplyTextInfo = userApplyTextInfo;
        }

        public final void setUserAgreeTextImg(String userAgreeTextImg) {
            this.userAgreeTextImg = userAgreeTextImg;
        }

        public final String getUserAgreeTextImg() {
            return userAgreeTextImg;
        }

        public final void setUserAgreeTextInfo(String userAgreeTextInfo) {
            this.userAgreeTextInfo = userAgreeTextInfo;
        }

        public final String getUserAgreeTextInfo() {
            return userAgreeTextInfo;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final int getType() {
            return type;
        }

		public final String getUserRefuseTextInfo() {
			return userRefuseTextInfo;
		}

		public final String getUserRefuseTextImg() {
			return userRefuseTextImg;
		}

		public final void setUserRefuseTextInfo(String userRefuseTextInfo) {
			this.userRefuseTextInfo = userRefuseTextInfo;
		}

		public final void setUserRefuseTextImg(String userRefuseTextImg) {
			this.userRefuseTextImg = userRefuseTextImg;
		}

    }

}
