package com.calrevan.client.coreflow.order;

import java.io.Serializable;

/**
 * One consultation tab of the home page (skin, child care, ...), parsed from the tab config that
 * OrderTabManager reads: its id, its name and the type of consultation it opens.
 */
public class OrderTab implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
