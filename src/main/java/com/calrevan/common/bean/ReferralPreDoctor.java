package com.calrevan.common.bean;

/**
 * 转诊-原医生消息
 * 
 */
public class ReferralPreDoctor extends BasePointReferralMessage {
}
