/*
 * BaseMessage whose public field orderCheckMsg carries one SuggestPackageEnty.
 */
package com.calrevan.common.bean;

/**
 * 推荐套餐消息
 * 
 */
public class SuggestPackageMessage extends BaseMessage
{
    public SuggestPackageEnty orderCheckMsg;     // 套餐实体
}
