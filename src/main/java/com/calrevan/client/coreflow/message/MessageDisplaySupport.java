/*
 * Names each code stored in a message's msgType, from audio 3 through text 6 and notice 7 up to
 * the custom codes 100 and 102.
 */
package com.calrevan.client.coreflow.message;

public enum MessageDisplaySupport {

    MSG_AUDIO(3),//只有语音

    MSG_IMAGE_AUDIO(4),//图文语音

    MSG_IMAGE(5),// 图片

    MSG_TYPE_TEXT(6),// 文字信息

    MSG_TYPE_ORDER_NOTICE(7),// 订单公告

    MSG_TYPE_ORDER_DOCTOR_PRE(8),//医生发来的诊断消息

    MSG_TYPE_ORDER_MEDICINE (9), // 推荐药品

    MSG_TYPE_ORDER_DOCTOR_CONFIRM(10),//医生发来的回传消息

    MSG_TYPE_ORDER_DOCTOR_ADD_ORDER_MSG(11),

    MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_MSG(13), //零诊转诊订单

    MSG_TYPE_ORDER_USER_SEND_BACK_MSG(15), //患者回传转诊/续方  用户重新提交参数

    MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_EXT_MSG(16), //零诊转诊订单—与预约优化后推荐就诊科室消息合并

    MSG_TYPE_ADD_SICK_INFO(17), //补充病历

    MSG_TYPE_APPOINTMENT_MSG(12),//预约消息

    MSG_APPLY_APPOINTMENT(14),

    MSG_TYPE_CUSTOM(100), //自定义消息

    MSG_TYPE_CUSTOM_CHANGE_DOCTOR(102),; //换医生


    /**
     * The declaration order is not numeric (12 and 14 come after 17), so ordinal() does not match
     * the code; read the code through getSupportMessage.
     */
    private int value;

    MessageDisplaySupport(int value) {
        this.value = value;
    }

    public final int getSupportMessage() {
        return value;
    }

}
