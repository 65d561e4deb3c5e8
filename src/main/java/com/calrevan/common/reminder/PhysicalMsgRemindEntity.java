package com.calrevan.common.reminder;

/**
 * Message state of one health-check order.
 */
public class PhysicalMsgRemindEntity extends MsgRemindEntity {
}
