package com.calrevan.client.entity;

/**
 * @Description:帐目明细Entity
 */
public class UserAccount {

}
