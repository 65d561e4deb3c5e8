/*
 * Keeps one shared SQLite helper that opens the app database, builds per-user table names and
 * creates tables whose columns come from DbColumn-tagged fields. To create a table it reads the
 * tagged fields of a class and its direct superclass, writes one column per field, appends any
 * extra columns and runs a create-if-not-exists statement. The order table is built from the
 * DiagnoseInfo fields plus an orderString text column. It is ensured on create, on upgrade and on
 * every getOpenDatabase call.
 */
package com.calrevan.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.DiagnoseInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Read in getInstance without a lock; volatile lets other threads see the helper once
     * createInstance has published it.
     */
    static volatile DatabaseHelper instance;

    public static DatabaseHelper getInstance() {
        if (null == instance) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        // This second check inside the class lock stops two threads that both saw null from each
        // building a helper.
        if (null == instance) {
            instance = new DatabaseHelper(AppEnvironment.getContext());
        }
    }

    private DatabaseHelper(final Context context) {
        super(context, "eku_android_client_", null, 18);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        createOrderTable(db, DiagnoseInfo.class);
        createOrderTable(db, DiagnoseInfo.class);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Upgrading only reruns the create-if-not-exists statements, so tables that already exist
        // keep their old columns and rows.
        onCreate(db);
    }

    public static String getTableName(final String tableName) {
        // The user id is read at call time, so the name follows the current user; for example user
        // 42 and table order give eku_android_client_42_order.
        return "eku_android_client_" + AppSettings.getInstance().getUserId() + "_" + tableName;
    }

    private static void createOrderTable(final SQLiteDatabase db, final Class<?> clz) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderString", " TEXT");
        createTableWithColumns(db, getTableName("order"), clz, DbColumn.class, map);
    }

    /**
     * Builds a "create table if not exists" statement from the annotated fields of the class
     * and its direct superclass, followed by the extra columns.
     */
    private static void createTableWithColumns(final SQLiteDatabase db, final String tableName, final Class<?> clz,
                                               final Class<? extends DbColumn> dbColumnClz, final Map<String, String> newColumns) {

        final Field[] classFields = clz.getDeclaredFields();
        final Field[] superclassFields = clz.getSuperclass().getDeclaredFields();
        final Field[] dirtyFields = new Field[classFields.length + superclassFields.length];
        System.arraycopy(classFields, 0, dirtyFields, 0, classFields.length);
        System.arraycopy(superclassFields, 0, dirtyFields, classFields.length, superclassFields.length);
        final List<Field> fields = new ArrayList<Field>();
        // Only fields that carry the given annotation become columns; fields of ancestors above
        // the direct superclass are never read.
        for (final Field field : dirtyFields) {
            if (null != field.getAnnotation(dbColumnClz)) {
                fields.add(field);
            }
        }
        boolean hasColumns = false;
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format(" create table if not exists %s(", tableName));
        for (int i = 0; i < fields.size(); i++) {
            final Field field = fields.get(i);
            DbColumn dbColumn = field.getAnnotation(dbColumnClz);
            if (null != dbColumn) {
                hasColumns = true;
                // Each column is written as its column name, then its label in the type position,
                // then null; for example column msgType with label INTEGER gives msgType INTEGER
                // null.
                stringBuffer.append(String.format(" %s %s null ", dbColumn.column(), dbColumn.label()));
                if (i != fields.size() - 1) {
                    stringBuffer.append(", ");
                }
            }
        }
        // Extra columns are written as the key followed by the value text, such as orderString
        // then TEXT; a separating comma comes first only when tagged columns were already written.
        if (null != newColumns && 0 < newColumns.size()) {
            if (hasColumns) {
                stringBuffer.append(", ");
            }
            int count = 0;
            for (Map.Entry<String, String> entry : newColumns.entrySet()) {
                stringBuffer.append(entry.getKey()).append(entry.getValue());
                if (count != newColumns.size() - 1) {
                    stringBuffer.append(", ");
                }
                count++;
            }
        }
        String SQL = stringBuffer.substring(0, stringBuffer.length()) + ");";
        // A failing statement is printed and dropped, so the caller gets no sign that the table
        // was not created.
        try {
            db.execSQL(SQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void createTable(final String tableName, final Class<?> clz) {
        try {
            // Reopens the cached connection if it was never opened or was closed; the table then
            // gets the tagged columns only.
            if (null == database || !database.isOpen()) {
                database = getWritableDatabase();
            }
            createTableWithColumns(database, tableName, clz, DbColumn.class, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This initialiser runs while the constructor runs, so building the helper opens the database
     * at once and runs onCreate or onUpgrade as needed.
     */
    private SQLiteDatabase database = getWritableDatabase();

    public final synchronized SQLiteDatabase getOpenDatabase() {

        if (null != database && !database.isOpen()) {
            database = getWritableDatabase();
        }
        // The order-table statement runs on every call, so the current user's order table exists
        // before any caller uses the connection.
        createOrderTable(database, DiagnoseInfo.class);

        return database;
    }

}
