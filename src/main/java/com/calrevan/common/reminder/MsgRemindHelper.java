package com.calrevan.common.reminder;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The red dots of the order lists, kept per user in the store "eku_sp" + user id.
 * <p>
 * Ongoing orders: under a list key (e.g. "underway_public_json") a JSON list of
 * {@link MsgRemindEntity}, one per order, comparing the message version the user has read with the
 * latest one (EkuOrder.readMsgVersion).
 * <p>
 * Historical orders: under an item key (e.g. "historical_face2face_item") a JSON list of the ids
 * of the orders with unread news, as the server reports them on the first visit. The matching
 * tab key ends in "_tab" instead of "_item".
 */
public final class MsgRemindHelper {

    private static PrefsStore store() {
        return PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId());
    }

    private static <T extends MsgRemindEntity> List<T> readEntities(String key, Class<T> cls) {
        String json = store().getString(key);
        List<T> list = json.isEmpty() ? null : JSON.parseArray(json, cls);
        return list == null ? new ArrayList<T>() : list;
    }

    private static void saveEntities(String key, List<? extends MsgRemindEntity> entities) {
        store().putString(key, JSON.toJSONString(entities));
    }

    private static <T extends MsgRemindEntity> T findEntity(List<T> entities, long id) {
        for (T entity : entities) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    private static <T extends MsgRemindEntity> T newEntity(Class<T> cls, EkuOrder order) {
        try {
            T entity = cls.newInstance();
            entity.setId(order.getChildId());
            return entity;
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    /**
     * On the first load of a list (nothing stored under key, or the list was cleared) every
     * order counts as read and true is returned; afterwards nothing is changed and false is
     * returned.
     */
    public static <T extends MsgRemindEntity> boolean initRemindEntities(List<? extends EkuOrder> orders, String key, Class<T> cls) {
        if (!store().getString(key).isEmpty()) {
            return false;
        }
        List<T> entities = new ArrayList<T>();
        for (EkuOrder order : orders) {
            T entity = newEntity(cls, order);
            entity.setReadVersion(order.readMsgVersion());
            entity.setLatestVersion(order.readMsgVersion());
            entities.add(entity);
        }
        saveEntities(key, entities);
        return true;
    }

    /**
     * Forgets the orders that are no longer in the list.
     */
    public static <T extends MsgRemindEntity> void removeStaleEntities(List<? extends EkuOrder> orders, String key, Class<T> cls) {
        List<T> entities = readEntities(key, cls);
        List<T> kept = new ArrayList<T>();
        for (EkuOrder order : orders) {
            T entity = findEntity(entities, order.getChildId());
            if (entity != null) {
                kept.add(entity);
            }
        }
        saveEntities(key, kept);
    }

    /**
     * The user has seen the order as it is now.
     */
    public static <T extends MsgRemindEntity> void markOrderRead(EkuOrder order, String key, Class<T> cls) {
        List<T> entities = readEntities(key, cls);
        T entity = findEntity(entities, order.getChildId());
        if (entity == null) {
            entity = newEntity(cls, order);
            entities.add(entity);
        }
        entity.setReadVersion(order.readMsgVersion());
        entity.setLatestVersion(order.readMsgVersion());
        saveEntities(key, entities);
    }

    /**
     * Records the order's latest message version (an order not known yet is news as a whole)
     * and returns how many orders of the list now have unread news.
     */
    public static <T extends MsgRemindEntity> int updateRemindEntity(EkuOrder order, String key, Class<T> cls) {
        List<T> entities = readEntities(key, cls);
        T entity = findEntity(entities, order.getChildId());
        if (entity == null) {
            entity = newEntity(cls, order);
            entity.setReadVersion(-1);
            entities.add(entity);
        }
        entity.setLatestVersion(order.readMsgVersion());
        saveEntities(key, entities);
        int unread = 0;
        for (T each : entities) {
            if (each.isUnread()) {
                unread++;
            }
        }
        return unread;
    }

    public static void clearRemindList(String key) {
        store().putString(key, "");
    }

    /**
     * Keeps the ids of the orders of a history list that have unread news.
     */
    public static void saveOrderIds(ArrayList<Long> orderIds, String key) {
        store().putString(key, JSON.toJSONString(orderIds == null ? new ArrayList<Long>() : orderIds));
    }

    private static List<Long> readOrderIds(String key) {
        String json = store().getString(key);
        List<Long> ids = json.isEmpty() ? null : JSON.parseArray(json, Long.class);
        return ids == null ? new ArrayList<Long>() : ids;
    }

    /**
     * Marks each order of a history page that has unread news. Returns true when no order of
     * the list has any, so there is nothing to show.
     */
    public static boolean initOrderRemind(List<? extends EkuOrder> orders, String key) {
        List<Long> ids = readOrderIds(key);
        if (ids.isEmpty()) {
            return true;
        }
        for (EkuOrder order : orders) {
            order.setNeedReminding(ids.contains(order.getChildId()));
        }
        return false;
    }

    /**
     * The user has opened the consult: it has no unread news in the history lists any more.
     */
    public static void removeUnreadOrderId(long orderId) {
        String[] keys = {"historical_prediagnosis_item", "historical_customer_item"};
        for (String key : keys) {
            List<Long> ids = readOrderIds(key);
            if (ids.remove(Long.valueOf(orderId))) {
                store().putString(key, JSON.toJSONString(ids));
            }
        }
    }

    /**
     * The user has seen the tab (key ending in "_tab"): none of its orders is news any more.
     */
    public static void resetFlag(String tabKey) {
        store().putString(tabKey.replace("_tab", "_item"), "");
    }

    /**
     * Whether the tab (key ending in "_tab") has orders with unread news.
     */
    public static boolean isFlagSet(String tabKey) {
        return !readOrderIds(tabKey.replace("_tab", "_item")).isEmpty();
    }

    /**
     * Whether there is any history to point the user to.
     */
    public static boolean checkHistoricalCounts(int prediagnosisCount, int faceToFaceCount, int customerCount,
                                                int healthCheckCount) {
        return prediagnosisCount + faceToFaceCount + customerCount + healthCheckCount > 0;
    }
}
