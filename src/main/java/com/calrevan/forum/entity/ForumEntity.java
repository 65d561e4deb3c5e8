/*
 * Holds one board's data as plain fields with matching getters and setters and no other logic. The
 * fields are public, so code can read or write them directly and bypass the accessors; both paths
 * touch the same state.
 */
package com.calrevan.forum.entity;

import java.io.Serializable;

/**
 * A forum board with its unread thread count and the subject of its latest thread.
 */
public class ForumEntity implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts streams written by earlier builds; reading one
     * whose fields no longer match can fail or leave fields at their defaults.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    public String icon;
    public String name;
    public String description;
    public int unreadthreadCount;
    public String lastFormThreadSubject;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUnreadthreadCount() {
        return unreadthreadCount;
    }

    public void setUnreadthreadCount(int unreadthreadCount) {
        this.unreadthreadCount = unreadthreadCount;
    }

    public String getLastFormThreadSubject() {
        return lastFormThreadSubject;
    }

    public void setLastFormThreadSubject(String lastFormThreadSubject) {
        this.lastFormThreadSubject = lastFormThreadSubject;
    }
}
