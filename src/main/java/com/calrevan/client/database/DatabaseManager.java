package com.calrevan.client.database;

import android.database.sqlite.SQLiteDatabase;

import com.calrevan.common.database.DatabaseHelper;

/**
 * The older screens' way into the app's database (the built {@link DatabaseHelper}): a table made
 * from a class's annotated columns if it is not there yet, the signed-in user's name of a table, the
 * open database.
 */
public final class DatabaseManager {

    private static final DatabaseManager instance = new DatabaseManager();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public void ensureTable(String tableName, Class<?> clz) {
        DatabaseHelper.getInstance().createTable(tableName, clz);
    }

    public String getTableName(String tableName) {
        return DatabaseHelper.getTableName(tableName);
    }

    public SQLiteDatabase getDatabase() {
        return DatabaseHelper.getInstance().getOpenDatabase();
    }
}
