package com.calrevan.common.reminder;

public class PublicMsgRemindEntity {
}
