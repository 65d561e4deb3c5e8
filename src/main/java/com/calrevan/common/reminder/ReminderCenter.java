package com.calrevan.common.reminder;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the reminders of each screen area (e.g. 1 the "me" tab, 28 the forum), one per id, and
 * tells the observers when one is added or replaced.
 */
public final class ReminderCenter {

    /**
     * Told after a reminder of an area changed.
     */
    public interface ReminderObserver {
        default void onReminderChanged(int areaId) {
        }
    }

    private static ReminderCenter instance;

    private final SparseArray<Map<String, ReminderNode>> areas = new SparseArray<Map<String, ReminderNode>>();
    private final List<ReminderObserver> observers = new ArrayList<ReminderObserver>();

    public static synchronized ReminderCenter getInstance() {
        if (instance == null) {
            instance = new ReminderCenter();
        }
        return instance;
    }

    /**
     * Adds the reminder to the area, in place of the one with the same id.
     */
    public void addNode(ReminderNode node, int areaId) {
        Map<String, ReminderNode> nodes = areas.get(areaId);
        if (nodes == null) {
            nodes = new LinkedHashMap<String, ReminderNode>();
            areas.put(areaId, nodes);
        }
        nodes.put(node.getId(), node);
        for (ReminderObserver observer : new ArrayList<ReminderObserver>(observers)) {
            observer.onReminderChanged(areaId);
        }
    }

    public void addObserver(ReminderObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(ReminderObserver observer) {
        observers.remove(observer);
    }
}
