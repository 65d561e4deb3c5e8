package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 医患消息 人 医生 消息 实体类
 */
public class DoctorConfirmMessage implements Serializable {
    //相关订单id
    public int orderId;
    /**
     * Must be serializable too, or serializing this message throws NotSerializableException.
     */
    public OrderDoctorConfirmMessageContent orderDoctorConfirmMsg;
    public int id;
}
