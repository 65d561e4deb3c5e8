/*
 * Static access layer over the app's SQLite store for consultation orders, chat messages and
 * face-to-face status rows. Reads go through DatabaseQueries. Writes take a table name from
 * DatabaseHelper, look the row up first to choose between update and insert, and build column
 * values by reflection over fields marked with DbColumn. Messages live in one table per order,
 * named after the message table plus "_" and the order id, or "_draft" for order id -1; that table
 * is created on demand. The writers are synchronized on the class, while the plain getters and the
 * two delete methods are not.
 */
package com.calrevan.common.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.FaceStatusModel;
import com.calrevan.common.utils.MessageVisibility;
import com.netease.nis.bugrpt.CrashHandler;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 消息临时存储
 */
public final class OrderMessageStore {

    /**
     * 获取所有的会话列表
     *
     * @return queries order data from database
     */
    public static List<DiagnoseInfo> getDiagnoseInfos() {
        return DatabaseQueries.queryOrders();
    }

    /**
     * 会话未读消息数
     */
    public static int countMessages(final long orderId) {
        // Ids of zero or below, including the draft id -1, return 0 without touching the database.
        return orderId > 0 ? DatabaseQueries.countUnreadMessages(
                orderId) : 0;
    }

    /**
     * 获取聊天记录
     */
    public static List<BaseMessage> getMessages(final long orderId) {
        return DatabaseQueries.queryMessages(orderId);
    }

    /**
     * 获取订单
     */
    public static DiagnoseInfo getDiagnoseInfo(final long orderId) {
        DiagnoseInfo diagnoseInfo = null;
        diagnoseInfo = DatabaseQueries.findOrderById(orderId);
        return diagnoseInfo;
    }

    /**
     * 更新订单
     *
     * @param info diagnose info to be saved
     */
    public synchronized static boolean saveDiagnoseInfo(final DiagnoseInfo info) {
        boolean result = false;
        // A draft order is matched on isDraft = "true" instead of an id. Any matching draft rows
        // are overwritten; otherwise a new row is inserted.
        if (info.isWhetherDraftOrder()) {
            if (DatabaseQueries.findOrderByField(
                    "isDraft",
                    "true") != null) {
                result = DatabaseQueries
                        .updateRows(
                                DatabaseHelper.getInstance()
                                        .getTableName("order"),
                                toOrderValues(info),
                                "isDraft",
                                "true");
            } else {
                result = DatabaseQueries.insertRow(
                        DatabaseHelper.getInstance().getTableName("order"),
                        toOrderValues(info));
            }
        } else {
            // Non-draft orders are keyed by orderID compared as text, so id 1203 matches orderID
            // "1203".
            if (DatabaseQueries.findOrderByField(
                    "orderID",
                    info.getId() + "") != null) {

                result = DatabaseQueries
                        .updateRows(
                                DatabaseHelper.getInstance()
                                        .getTableName("order"),
                                toOrderValues(info),
                                "orderID",
                                info.getId() + "");
            } else {

                result = DatabaseQueries.insertRow(
                        DatabaseHelper.getInstance().getTableName("order"),
                        toOrderValues(info));
            }
        }
        return result;
    }

    /**
     * save data to database
     *
     * @param message message to save
     */
    public synchronized static boolean saveMessage(final BaseMessage message) {
        boolean result = false;
        // Order id -1 marks a draft conversation and writes to the _draft table; order 77 writes
        // to the message table name plus _77. createTable runs on every save, so the first message
        // of an order creates its table.
        if (message.getOrderId() == -1) {
            DatabaseHelper
                    .getInstance()
                    .createTable(
                            DatabaseHelper.getInstance().getTableName("message")
                                    + "_draft",
                            BaseMessage.class);
        } else {
            DatabaseHelper.getInstance().createTable(
                    DatabaseHelper.getInstance().getTableName("message")
                            + "_" + message.getOrderId(), BaseMessage.class);
        }
        //sendTime 为 0 的消息不保存
        if (message.getSendTime() == 0) {
            // The table has already been created at this point, even though this message is not
            // stored.
            return result;
        }
        // save the message to database
        BaseMessage searchResult = DatabaseQueries.findMessageByField(message,
                "sendTime", message.getSendTime()
                        + "");
        // msgContent gets a JSON copy of the message before the branches, so both inserts and full
        // updates store it.
        message.setMsgContent(JSONObject.toJSONString(message));
        // Three cases follow. An existing row plus a message with the show flag updates only
        // showType, marks the row read and rewrites its JSON. No existing row inserts the whole
        // message. An existing row without the flag is overwritten unless msgFrom is 1; in that
        // case nothing is written and false is returned.
        if (searchResult != null && MessageVisibility.hasShowFlag(message)) {
            searchResult.setShowType(message.getShowType());
            searchResult.setReadStatus(1);
            // The stored JSON is built from the found row with only showType and readStatus
            // changed, so the other fields saved earlier are kept.
            String msgContent = JSONObject.toJSONString(searchResult);
            ContentValues values = new ContentValues();
            values.put("showType",
                    message.getShowType());
            values.put("readStatus", 1);
            values.put("msgContent", msgContent);

            result = DatabaseQueries.updateRows(
                    DatabaseHelper.getInstance().getTableName("message")
                            + (message.getOrderId() == -1 ? "_draft" : "_" + message.getOrderId()),
                    values,
                    "sendTime",
                    message.getSendTime() + "");
        } else if (searchResult == null) {
            if (message.getOrderId() == -1) {
                result = DatabaseQueries
                        .insertRow(
                                DatabaseHelper.getInstance()
                                        .getTableName("message")
                                        + "_draft",
                                toMessageValues(message));
            } else {
                result = DatabaseQueries
                        .insertRow(
                                DatabaseHelper.getInstance()
                                        .getTableName("message")
                                        + "_" + message.getOrderId(),
                                toMessageValues(message));
            }
        } else {
            // A draft message is matched by msgLocalID and an order message by sendTime.
            // toMessageValues never emits msgLocalID, so that column is not rewritten here.
            if (message.getMsgFrom() != 1) {
                if (message.getOrderId() == -1) {
                    result = DatabaseQueries
                            .updateRows(
                                    DatabaseHelper.getInstance()
                                            .getTableName("message")
                                            + "_draft",
                                    toMessageValues(message),
                                    "msgLocalID",
                                    message.getMsgLocalID() + "");
                } else {
                    result = DatabaseQueries
                            .updateRows(
                                    DatabaseHelper.getInstance()
                                            .getTableName("message")
                                            + "_" + message.getOrderId(),
                                    toMessageValues(message),
                                    "sendTime",
                                    message.getSendTime() + "");
                }
            }
        }
        return result;
    }

    /*
    * 更新消息表message的sendTime
    * */
    public synchronized static boolean updateSendTime(final BaseMessage message, long msgLocalID) {
        // Finds the row whose sendTime column holds the given msgLocalID, then rewrites every
        // mapped column, including the new sendTime. The update result is returned.
        boolean result = true;
        message.setMsgContent(JSONObject.toJSONString(message));
        result = DatabaseQueries
                .updateRows(
                        DatabaseHelper.getInstance().getTableName("message")
                                + (message.getOrderId() == -1 ? "_draft" : "_" + message.getOrderId()),
                        toMessageValues(message),
                        "sendTime",
                        String.valueOf(msgLocalID));
        return result;
    }

    public synchronized static void saveDoctorPreMessage(final BaseMessage message) {
        try {
            // Reshapes the orderDoctorPreMsg object for the order table: name and avatar become
            // doctorName and doctorAvatar, and orderId becomes id. Unparsable content or a missing
            // orderDoctorPreMsg throws; the catch logs it, sends it to the crash reporter, and
            // nothing is written.
            JSONObject doctorPreMsg = JSON.parseObject(message.getMsgContent()).getJSONObject("orderDoctorPreMsg");
            String name = doctorPreMsg.getString("name");
            String avatar = doctorPreMsg.getString("avatar");
            doctorPreMsg.remove("name");
            doctorPreMsg.remove("avatar");
            doctorPreMsg.put("doctorName", name);
            doctorPreMsg.put("doctorAvatar", avatar);
            // for order field
            doctorPreMsg.put("id", doctorPreMsg.getString("orderId"));
            doctorPreMsg.remove("orderId");

            ContentValues values = new ContentValues();
            // The same reshaped JSON is stored in both content and orderString.
            values.put("content",
                    doctorPreMsg.toJSONString());
            values.put("orderString",
                    doctorPreMsg.toJSONString());
            //查询订单
            SQLiteDatabase db = DatabaseHelper.getInstance().getOpenDatabase();
            Cursor cursor = db.query(DatabaseHelper.getInstance().getTableName("order"), null,
                    "orderID = ?",
                    new String[]{String.valueOf(message.getOrderId())}, null,
                    null, null);
            // With no row for this order, the orderID column is added and a row is inserted;
            // otherwise the existing rows are updated. So orderID is set only on insert.
            if (cursor.getCount() == 0) {
                values.put("orderID", message.getOrderId());
                DatabaseQueries.insertRow(
                        DatabaseHelper.getInstance().getTableName("order"),
                        values);
            } else {
                DatabaseQueries.updateRows(
                        DatabaseHelper.getInstance().getTableName("order"),
                        values, "orderID",
                        message.getOrderId() + "");
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        }
    }

    public synchronized static void updateFaceStatus(final long face2FaceOrderId, final int process,
                                                     final String userAction, final int faceStatusType, final int operate) {
        // Nothing is done while the user id is 0; otherwise the status table is created on demand.
        if (AppSettings.getInstance().getUserId() != 0) {
            DatabaseHelper.getInstance().createTable(DatabaseHelper.getInstance().getTableName("face2face_status"), FaceStatusModel.class);

            Cursor cursor = null;
            // operate 1 writes the row as unread and broadcasts the home action. operate 2 writes
            // it as read and broadcasts the history action. Any other value writes nothing.
            switch (operate) {
                case 1: {
                    SQLiteDatabase db = DatabaseHelper.getInstance().getOpenDatabase();
                    cursor = db.query(DatabaseHelper.getInstance().getTableName("face2face_status"), null,
                            "face2FaceOrderId = ?",
                            new String[]{String.valueOf(face2FaceOrderId)}, null,
                            null, null);
                    if (cursor.moveToFirst()) {
                        // Only a larger process moves an existing row forward. With 3 stored, a
                        // new 5 updates the row and broadcasts, while a new 3 or 2 changes nothing
                        // and sends no broadcast.
                        if (process > cursor.getInt(cursor.getColumnIndex("timeLineProcess"))) {
                            ContentValues values = new ContentValues();
                            values.put("timeLineProcess", process);
                            // readStatus 0 marks the new step as unread.
                            values.put("readStatus", 0);
                            values.put("extString1", userAction);
                            values.put("extInt1", faceStatusType);

                            db.update(DatabaseHelper.getInstance().getTableName("face2face_status"), values,
                                    "face2FaceOrderId = ?",
                                    new String[]{String.valueOf(face2FaceOrderId)});

                            Intent intent = new Intent("home_face_status_point_action");
                            intent.putExtra("face2FaceOrderId", face2FaceOrderId);
                            LocalBroadcastManager.getInstance(AppEnvironment.getContext()).sendBroadcast(intent);
                        }
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("face2FaceOrderId", face2FaceOrderId);
                        values.put("timeLineProcess", process);
                        values.put("readStatus", 0);
                        values.put("extString1", userAction);
                        values.put("extInt1", faceStatusType);

                        db.insert(DatabaseHelper.getInstance().getTableName("face2face_status"), null, values);

                        Intent intent = new Intent("home_face_status_point_action");
                        intent.putExtra("face2FaceOrderId", face2FaceOrderId);
                        LocalBroadcastManager.getInstance(AppEnvironment.getContext()).sendBroadcast(intent);
                    }

                    cursor.close();
                    break;
                }
                case 2: {
                    SQLiteDatabase db = DatabaseHelper.getInstance().getOpenDatabase();
                    cursor = db.query(DatabaseHelper.getInstance().getTableName("face2face_status"), null,
                            "face2FaceOrderId = ?",
                            new String[]{String.valueOf(face2FaceOrderId)}, null,
                            null, null);

                    // Operate 2 updates or inserts without comparing process, so the stored step
                    // can also go down.
                    if (cursor.moveToFirst()) {
                        ContentValues values = new ContentValues();
                        values.put("timeLineProcess", process);
                        values.put("readStatus", 1);
                        values.put("extString1", userAction);
                        values.put("extInt1", faceStatusType);

                        db.update(DatabaseHelper.getInstance().getTableName("face2face_status"), values,
                                "face2FaceOrderId = ?",
                                new String[]{String.valueOf(face2FaceOrderId)});
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("face2FaceOrderId", face2FaceOrderId);
                        values.put("timeLineProcess", process);
                        values.put("readStatus", 1);
                        values.put("extString1", userAction);
                        values.put("extInt1", faceStatusType);

                        db.insert(DatabaseHelper.getInstance().getTableName("face2face_status"), null, values);
                    }

                    // Unlike operate 1, this broadcast is sent on both the update and the insert
                    // path.
                    Intent intent = new Intent("history_face_status_point_action");
                    intent.putExtra("face2FaceOrderId", face2FaceOrderId);
                    LocalBroadcastManager.getInstance(AppEnvironment.getContext()).sendBroadcast(intent);

                    cursor.close();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns extString1 of the status row, which holds the userAction saved by updateFaceStatus.
     * It returns null when there is no row or the query throws.
     */
    public synchronized static String getFaceStatusExt(final long face2FaceOrderId) {
        Cursor cursor = null;
        String ext = null;

        // The table is created here as well, so reading before any write does not hit a missing
        // table.
        DatabaseHelper.getInstance().createTable(DatabaseHelper.getInstance().getTableName("face2face_status"), FaceStatusModel.class);

        try {
            SQLiteDatabase db = DatabaseHelper.getInstance().getOpenDatabase();
            cursor = db.query(DatabaseHelper.getInstance().getTableName("face2face_status"), null,
                    "face2FaceOrderId = ?",
                    new String[]{String.valueOf(face2FaceOrderId)}, null,
                    null, null);

            if (cursor.moveToFirst()) {
                ext = cursor.getString(cursor.getColumnIndex("extString1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        } finally {
            // The finally block closes the cursor on both the success and the failure path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return ext;
    }

    public static void deleteDraftOrder() {
        if (-1L == -1L) {
            // Removes every order row whose isDraft column is "true".
            DatabaseQueries
                    .deleteRows(
                            DatabaseHelper.getInstance()
                                    .getTableName("order"),
                            "isDraft",
                            "true");
        } else {
            DatabaseQueries
                    .deleteRows(
                            DatabaseHelper.getInstance()
                                    .getTableName("order"),
                            "orderID",
                            "-1");
        }
    }

    /**
     * 删除草稿消息
     */
    public static void deleteDraftMessage() {
        if (-1L == -1L) {
            // Drops the whole draft message table; saveMessage creates it again on the next draft
            // save.
            DatabaseQueries.dropTable(DatabaseHelper.getInstance()
                    .getTableName("message")
                    + "_draft");
        } else {
            DatabaseQueries.dropTable(DatabaseHelper.getInstance()
                    .getTableName("order")
                    + "-1");
        }
    }

    public static BaseMessage getMessage(long orderId, long msgId) {
        return DatabaseQueries.findMessage(orderId, msgId);
    }


    /**
     * Returns the order's latest message, as DatabaseQueries selects it.
     */
    public static BaseMessage findMessage(long orderId) {
        return DatabaseQueries.findLatestMessage(orderId);
    }


    /******************************  helper  *****************************************/
    private static ContentValues toMessageValues(Object obj) {
        ContentValues values = new ContentValues();
        // Only fields declared directly on BaseMessage are read, whatever object is passed. A
        // field that cannot be read from obj throws inside the loop and is skipped.
        Class clazz = BaseMessage.class;
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            DbColumn columnAnnotation = field.getAnnotation(DbColumn.class);
            if (columnAnnotation != null) {
                field.setAccessible(true);
                try {
                    Object fieldValue = field.get(obj);
                    // msgLocalID and null values are left out. An update therefore keeps those
                    // columns as they were, and an insert leaves them to the table defaults. Every
                    // value is stored as its toString text.
                    if (!columnAnnotation.column().equals("msgLocalID")
                            && fieldValue != null) {
                        values.put(columnAnnotation.column(), fieldValue.toString());
                    }
                } catch (Exception e) {
                    // Read failures are logged per field; the remaining fields still go into the
                    // values.
                    e.printStackTrace();
                }
                field.setAccessible(false);
            }
        }

        return values;
    }


    /******************************* helper  ******************************************/
    private static ContentValues toOrderValues(Object obj) {
        ContentValues values = new ContentValues();
        // The whole order is also kept as JSON in orderString, next to the mapped columns.
        values.put("orderString",
                JSONObject.toJSONString(obj));
        // Fields of DiagnoseInfo and of its direct superclass are combined; higher ancestors are
        // not scanned. If both declare the same column name, the superclass field comes later in
        // the array, so its value wins in ContentValues.
        Field[] orderFields = DiagnoseInfo.class.getDeclaredFields();
        Field[] baseOrderfields = DiagnoseInfo.class.getSuperclass().getDeclaredFields();
        Field[] fields = new Field[orderFields.length + baseOrderfields.length];

        System.arraycopy(orderFields, 0, fields, 0, orderFields.length);
        System.arraycopy(baseOrderfields, 0, fields, orderFields.length, baseOrderfields.length);

        for (Field field : fields) {
            DbColumn columnAnnotation = field.getAnnotation(DbColumn.class);
            if (columnAnnotation != null) {
                field.setAccessible(true);
                try {
                    Object fieldValue = field.get(obj);
                    // Null fields are skipped, so clearing a field on the object does not clear
                    // its column on update.
                    if (fieldValue != null) {
                        values.put(columnAnnotation.column(), fieldValue.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                field.setAccessible(false);
            }
        }

        return values;
    }
}
