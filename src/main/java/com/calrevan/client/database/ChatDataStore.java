/*
 * saveMessage reads the annotated fields by reflection in one pass, building both the table's
 * column list and the row's values, then creates the table when missing, deletes the matching row
 * and inserts; synchronized keeps the delete and insert of two saves from interleaving.
 */
package com.calrevan.client.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.calrevan.client.db.DbColumn;
import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;

import java.lang.reflect.Field;

/**
 * The face-to-face chats' messages kept on the device (the signed-in user's table face2face_msg,
 * its columns the message's annotated fields): a message saved again replaces the row with its
 * server id.
 */
public final class ChatDataStore {

    private static final String TABLE = "face2face_msg";

    private ChatDataStore() {
    }

    public static synchronized boolean saveMessage(Face2FaceBaseMessage message) {
        DatabaseManager manager = DatabaseManager.getInstance();
        String table = manager.getTableName(TABLE);
        StringBuilder columns = new StringBuilder();
        ContentValues values = new ContentValues();
        try {
            // Only fields declared on Face2FaceBaseMessage itself count, so a subclass's own
            // fields are never saved, whatever the message's runtime class.
            for (Field field : Face2FaceBaseMessage.class.getDeclaredFields()) {
                DbColumn column = field.getAnnotation(DbColumn.class);
                if (column == null) {
                    continue;
                }
                columns.append(columns.length() > 0 ? ", " : "").append(column.name()).append(' ').append(column.type());
                field.setAccessible(true);
                Object value = field.get(message);
                // A local id of 0 is not written, though its column was already added to the
                // create statement above.
                if ("msgLocalID".equals(column.name()) && Integer.valueOf(0).equals(value)) {
                    continue;
                }
                values.put(column.name(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            // A field that cannot be read ends the save before any table is created or any row
            // deleted.
            return false;
        }
        SQLiteDatabase db = manager.getDatabase();
        db.execSQL("create table if not exists " + table + "(" + columns + ")");
        db.delete(table, "msgSerID = ? and faceToFaceOrderId = ?",
                new String[]{String.valueOf(message.getMsgSerID()), String.valueOf(message.getFaceToFaceOrderId())});
        return db.insert(table, null, values) != -1;
    }
}
