/*
 * Static read and write helpers for chat messages and orders, stored as JSON through the shared
 * DatabaseHelper connection. Messages live in one table per order, named from the user-scoped
 * message prefix plus the order id, and order id -1 maps to a _draft table. Each message row keeps
 * its JSON in msgContent next to msgType and msgLocalID. Orders live in one user-scoped order
 * table whose orderString column holds DiagnoseInfo JSON. Most methods run the database call under
 * a shared lock, parse the cursor into beans, then close it. Failures are printed and reported to
 * CrashHandler and come back as an empty list, null, zero or false.
 */
package com.calrevan.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.LaunchFaceToFaceMessage;
import com.calrevan.common.bean.MedicineMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderDoctorConfirmMessage;
import com.calrevan.common.bean.OrderDoctorPreMessage;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.ReferralNewDoctor;
import com.calrevan.common.bean.ReferralPreDoctor;
import com.calrevan.common.bean.ReferralQuick;
import com.calrevan.common.bean.SuggestPackageMessage;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.common.bean.TimeoutReplyMessage;
import com.netease.nis.bugrpt.CrashHandler;

import java.util.ArrayList;
import java.util.List;

final class DatabaseQueries {

    /**
     * Zero-length array used only as a monitor, held by the query, insert, delete and drop methods
     * and the two parsers while they touch the database.
     */
    private static final byte[] lock = new byte[0];

    static List<BaseMessage> queryMessages(final long orderId) {
        List<BaseMessage> list;
        Cursor c = null;
        try {
            synchronized (lock) {
                String tableName;
                // Order id -1 selects the draft table; any other id, for example 1001 for user 42,
                // gives eku_android_client_42_message_1001.
                if (orderId == -1) {
                    tableName = DatabaseHelper.getTableName("message") + "_draft";
                } else {
                    tableName = DatabaseHelper.getTableName("message") + "_" + orderId;
                }
                // Oldest messages come first, and msgLocalID breaks ties between messages with the
                // same sendTime.
                final String SQL = "select * from " + tableName + " order by sendTime asc,msgLocalID asc ";
                // The table is not created first, so for an order with no table yet the query
                // throws, the cursor stays null and an empty list is returned.
                c = DatabaseHelper.getInstance().getOpenDatabase().rawQuery(SQL, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        }
        // Parsing happens after the synchronized block ends; parseMessages takes the lock again on
        // its own.
        list = parseMessages(c);

        // The cursor is closed only after parsing, because the beans are built straight from its
        // rows.
        if (null != c && !c.isClosed()) {
            c.close();
        }
        return list;
    }

    static List<DiagnoseInfo> queryOrders() {
        List<DiagnoseInfo> list;
        Cursor c = null;
        try {
            synchronized (lock) {
                final String SQL = "select * from " + DatabaseHelper.getTableName("order") +
                        " order by orderCreateTime asc ";
                // getOpenDatabase has already created the order table if needed, so a new user
                // gets an empty list rather than a failed query.
                c = DatabaseHelper.getInstance().getOpenDatabase().rawQuery(SQL, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        }
        list = parseOrders(c);

        if (null != c && !c.isClosed()) {
            c.close();
        }
        return list;
    }

    static boolean deleteRows(final String tableName, final String field, final String value) {
        long row = 0;
        synchronized (lock) {
            try {
                // Only the value is bound as an argument; field is pasted into the where clause
                // and so must be a column name. The result is true when at least one row was
                // removed, and an exception leaves row at 0, giving false.
                row = DatabaseHelper.getInstance().getOpenDatabase().delete(tableName, field + "" + "=?",
                        new String[]{value});
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }
        return 0 < row;
    }

    static boolean insertRow(final String tableName, final ContentValues contentValues) {
        long row = 0;
        synchronized (lock) {
            try {
                // insert returns the new row id, or -1 when SQLite rejects the row, so only a
                // positive id counts as success.
                row = DatabaseHelper.getInstance().getOpenDatabase()
                        .insert(tableName, null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }
        return 0 < row;
    }

    static BaseMessage findMessage(final long orderId, final long msgId) {
        Cursor c = null;

        synchronized (lock) {
            // The table is created first, so a lookup in an order that has never stored a message
            // returns null instead of failing.
            if (orderId == -1) {
                DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("message") + "_draft",
                        BaseMessage.class);
            } else {
                DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("message") + "_" + orderId,
                        BaseMessage.class);
            }
            try {
                // msgSerId is matched against the msgId argument.
                c = DatabaseHelper.getInstance().getOpenDatabase().query(DatabaseHelper.getTableName("message")
                                + (orderId == -1 ? "_draft" : "_" + orderId),
                        null, "msgSerId=?", new String[]{String.valueOf(msgId)}, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }

        final List<BaseMessage> list = parseMessages(c);

        if (null != c && !c.isClosed()) {
            c.close();
        }
        // Returns the first matching row, or null when nothing matched or the query failed.
        return 0 == list.size() ? null : list.get(0);
    }

    public static boolean updateRows(final String tableName, final ContentValues contentValues, final String field, final String value) {
        long row = 0;
        try {
            // The where clause is built the same way as in deleteRows; the result is true when at
            // least one row changed.
            row = DatabaseHelper.getInstance().getOpenDatabase().update(tableName, contentValues, field + "=?",
                    new String[]{value});
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        }
        return 0 < row;
    }

    public static void dropTable(final String tableName) {

        try {
            synchronized (lock) {
                // IF EXISTS turns dropping a missing table into a no-op instead of an error.
                DatabaseHelper.getInstance().getOpenDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        }
    }

    static BaseMessage findMessageByField(final BaseMessage msg, final String field, final String key) {
        Cursor c = null;
        synchronized (lock) {
            try {
                // msg supplies only the order id that picks the table, and field and key work as
                // in deleteRows. If msg is null, the call throws inside the try, the cursor stays
                // null and null is returned.
                if (msg.getOrderId() == -1) {
                    DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("message") + "_draft", BaseMessage.class);
                    c = DatabaseHelper.getInstance().getOpenDatabase()
                            .query(DatabaseHelper.getTableName("message") + "_draft", null, field + "=?", new String[]{key}, null, null,
                                    null);
                } else {
                    DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("message") + "_" + msg.getOrderId(), BaseMessage.class);
                    c = DatabaseHelper.getInstance().getOpenDatabase()
                            .query(DatabaseHelper.getTableName("message") + "_" + msg.getOrderId(), null, field + "=?", new String[]{key}, null, null,
                                    null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }
        final List<BaseMessage> list = parseMessages(c);

        if (null != c && !c.isClosed()) {
            c.close();
        }
        return 0 == list.size() ? null : list.get(0);
    }

    static int countUnreadMessages(final long orderId) {
        Cursor c = null;
        synchronized (lock) {
            try {
                // The count comes from parsing every row whose readStatus is 0, so rows that do
                // not parse into a message, and any rows after a parse exception, are left out.
                DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("message") + "_" + orderId, BaseMessage.class);
                c = DatabaseHelper.getInstance().getOpenDatabase()
                        .query(DatabaseHelper.getTableName("message") + "_" + orderId, null, " readStatus = ? ", new String[]{"0"}, null, null,
                                null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }
        final List<BaseMessage> list = parseMessages(c);

        if (null != c && !c.isClosed()) {
            c.close();
        }
        return list.size();
    }

    static DiagnoseInfo findOrderByField(final String field, final String key) {
        Cursor c = null;
        synchronized (lock) {
            try {
                c = DatabaseHelper.getInstance().getOpenDatabase()
                        .query(DatabaseHelper.getTableName("order"), null, field + "=?", new String[]{key}, null, null,
                                null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }
        final List<DiagnoseInfo> list = parseOrders(c);

        if (null != c && !c.isClosed()) {
            c.close();
        }
        return 0 == list.size() ? null : list.get(0);
    }

    static BaseMessage findLatestMessage(final long orderId) {
        Cursor c = null;
        synchronized (lock) {
            try {
                String tableName;
                if (orderId == -1) {
                    tableName = DatabaseHelper.getTableName("message") + "_draft";
                    DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("message") + "_draft", BaseMessage.class);
                } else {
                    DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("message") + "_" + orderId, BaseMessage.class);
                    tableName = DatabaseHelper.getTableName("message") + "_" + orderId;
                }

                // Sorted newest first, so after filtering, element 0 is the latest message that
                // passes the filter.
                final String SQL = "select * from " + tableName + " order by sendTime desc ";
                c = DatabaseHelper.getInstance().getOpenDatabase().rawQuery(SQL, null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }

        // The filter runs on the parsed list before the head is taken; null is returned when
        // nothing is left.
        final List<BaseMessage> list = MessageCollection.messageFilterByShowType(parseMessages(c));

        if (null != c && !c.isClosed()) {
            c.close();
        }
        return 0 == list.size() ? null : list.get(0);
    }

    static DiagnoseInfo findOrderById(final long orderId) {
        List<DiagnoseInfo> list;
        Cursor c = null;
        // orderID is compared against orderId.
        if (orderId != -1) {
            // fetch required order

            synchronized (lock) {
                try {
                    // The order is looked up by its orderID column, with the id passed as a string
                    // argument.
                    c = DatabaseHelper.getInstance().getOpenDatabase()
                            .query(DatabaseHelper.getTableName("order"), null, " orderID =?", new String[]{String.valueOf(orderId)},
                                    null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashHandler.uploadCatchedException(e);
                }
            }
        } else {
            // fetch draft

            synchronized (lock) {
                try {
                    // For the draft id -1, the first row whose isDraft column equals the string
                    // true is taken instead.
                    c = DatabaseHelper.getInstance().getOpenDatabase()
                            .query(DatabaseHelper.getTableName("order"), null, " isDraft =?", new String[]{"true"},
                                    null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashHandler.uploadCatchedException(e);
                }
            }
        }

        list = parseOrders(c);

        if (null != c && !c.isClosed()) {
            c.close();
        }
        return 0 == list.size() ? null : list.get(0);
    }

    private static List<BaseMessage> parseMessages(final Cursor c) {
        synchronized (lock) {
            final List<BaseMessage> list = new ArrayList<>();

            if (null != c) {
                try {
                    // Rows are read only when the cursor reports any; the loop ends when
                    // moveToNext passes the last row.
                    if (0 < c.getCount()) {
                        while (c.moveToNext()) {
                            BaseMessage message = null;
                            // Each row supplies three values: the JSON body, the type code that
                            // picks the bean class, and the local id that is copied onto the bean
                            // afterwards.
                            String jsonString = c.getString(c.getColumnIndex("msgContent"));
                            int messageType = c.getInt(c.getColumnIndex("msgType"));
                            int msgLocalID = c.getInt(c.getColumnIndex("msgLocalID"));
                            // msgType decides which message class the stored JSON is parsed into
                            switch (messageType) {
                                case BaseMessage.MSG_TYPE_TEXT:
                                    message = JSONObject.parseObject(jsonString, TextMessage.class);
                                    if (null != message) {
                                        // The row's msgLocalID is set on the bean after parsing,
                                        // replacing any value the JSON held, so callers see the
                                        // database's local id.
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_IMAGE:
                                    message = JSONObject.parseObject(jsonString, ImageMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_AUDIO:
                                    message = JSONObject.parseObject(jsonString, AudioMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_IMAGE_AUDIO:
                                    message = JSONObject.parseObject(jsonString, ImageAudioMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_ORDER_NOTICE:
                                    message = JSONObject.parseObject(jsonString, OrderNoticeMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_ORDER_DOCTOR_PRE:
                                    message = JSONObject.parseObject(jsonString, OrderDoctorPreMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_ORDER_MEDICINE:
                                    message = JSONObject.parseObject(jsonString, MedicineMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_ORDER_DOCTOR_CONFIRM:
                                    message = JSONObject.parseObject(jsonString, OrderDoctorConfirmMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_DOCTOR_EXAMINATION_PACKAGE_MSG:
                                    message = JSONObject.parseObject(jsonString, SuggestPackageMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_FACE_TO_FACE: // face to face start
                                    message = JSONObject.parseObject(jsonString, LaunchFaceToFaceMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_FACE_TO_FACE_ORDER_NOTICE:
                                    message = JSONObject.parseObject(jsonString, FaceToFaceOrderNoticeMsgModel.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_ADD_SICK_INFO:
                                    message = JSONObject.parseObject(jsonString, OrderSupplementPreUserInfoMsg.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_TYPE_TIME_OUT_REPLY_MSG:
                                    message = JSONObject.parseObject(jsonString, TimeoutReplyMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_QUICK_REFERRAL_MSG:
                                    message = JSONObject.parseObject(jsonString, ReferralQuick.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_POINT_REFERRAL_NEW_MSG:
                                    message = JSONObject.parseObject(jsonString, ReferralNewDoctor.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                                case BaseMessage.MSG_POINT_REFERRAL_ORIGINAL_MSG:
                                    message = JSONObject.parseObject(jsonString, ReferralPreDoctor.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;

                                // Unknown type codes fall back to OrderNoticeMessage, so rows with
                                // an unrecognised type are still returned.
                                default:
                                    message = JSONObject.parseObject(jsonString, OrderNoticeMessage.class);
                                    if (null != message) {
                                        message.setMsgLocalID(msgLocalID);
                                        list.add(message);
                                    }
                                    break;
                            }// switch
                        }// while
                    }
                } catch (Exception e) {
                    // One failure ends the whole loop; messages parsed before it stay in the
                    // returned list and the remaining rows are dropped.
                    CrashHandler.uploadCatchedException(e);
                }
            }// if
            return list;
        }
    }

    private static List<DiagnoseInfo> parseOrders(final Cursor c) {
        synchronized (lock) {
            // Orders are built only from the orderString JSON; no other column of the row is read.
            final List<DiagnoseInfo> list = new ArrayList<>();
            if (null != c) {
                while (c.moveToNext()) {
                    // The try sits inside the loop, so a row whose JSON fails to parse is skipped
                    // and later rows are still read, unlike in parseMessages.
                    try {
                        list.add(JSONObject.parseObject(c.getString(c.getColumnIndex("orderString")), DiagnoseInfo.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashHandler.uploadCatchedException(e);
                    }
                }
            }
            return list;
        }
    }
}
