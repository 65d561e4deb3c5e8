package com.calrevan.common.reminder;

/**
 * Message state of one public (published) order.
 */
public class PublicMsgRemindEntity extends MsgRemindEntity {
}
