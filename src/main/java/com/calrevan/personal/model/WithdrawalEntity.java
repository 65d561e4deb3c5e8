package com.calrevan.personal.model;

import java.io.Serializable;

/**
 * One account a withdrawal is paid out to, as listed by validate_with_draw_money
 * (withDrawRecordVoList): the account type (1 Alipay, 2 WeChat), its name and the amount.
 */
public class WithdrawalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int accountType;
    private String accountName;
    private double money;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
