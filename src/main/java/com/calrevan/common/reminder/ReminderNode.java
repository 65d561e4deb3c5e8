package com.calrevan.common.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * One red-dot reminder. A node counts what its children count, unless it overrides getCount;
 * leaves override getCount and drop added children.
 */
public abstract class ReminderNode {

    private final String id;
    private final int type;
    private final List<ReminderNode> children = new ArrayList<ReminderNode>();

    public ReminderNode(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public final String getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

    public void addChild(ReminderNode node) {
        children.add(node);
    }

    public int getCount() {
        int count = 0;
        for (ReminderNode child : children) {
            count += child.getCount();
        }
        return count;
    }

    public boolean hasUnread() {
        return getCount() > 0;
    }
}
