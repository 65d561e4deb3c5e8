package com.calrevan.common.bean;

/**
 * 录音动画补位
 * 
 */
public class RecordAnimMessage extends BaseMessage {
}
