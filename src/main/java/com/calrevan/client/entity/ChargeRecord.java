package com.calrevan.client.entity;

import java.io.Serializable;

/**
 * One payment from the user's balance for a consultation: its id, the amount (0 when it was
 * free), the details and the time it was paid.
 */
public class ChargeRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public double amount;
    public String details;
    public long time;
}
