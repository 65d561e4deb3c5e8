/*
 * BaseMessage subclass whose public field holds the launch message content.
 */
package com.calrevan.common.bean;

/**
 * 发起面对面实体
 */
public class LaunchFaceToFaceMessage extends BaseMessage{

	public LaunchFaceToFaceMessageContent orderFaceToFaceMsg;

}
