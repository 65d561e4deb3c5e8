package com.calrevan.client.entity;

import java.io.Serializable;

/**
 * A stored row whose id the store assigns, counting up; T is the id's type.
 */
public abstract class IncIdEntity<T extends Number> implements Serializable {
    private static final long serialVersionUID = 1L;

    private T id;

    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }
}
