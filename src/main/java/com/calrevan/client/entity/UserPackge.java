package com.calrevan.client.entity;

import java.io.Serializable;

/** A recharge package of coins: what it costs (actualAmount) and the coins it gives (amount). */
public class UserPackge implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private double amount;
    private double actualAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }
}
