/*
 * Background startup work. On the first run it empties every table whose name contains "message"
 * and records that. When the stored currentVersion is below the app's version code, it loads the
 * "init" asset JSON through InitDataLoader, or posts a toast hint if the asset reads empty. It
 * then sends message 17 to LogoHandler.
 */
package com.calrevan.client.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.database.DatabaseHelper;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.client.ui.init.InitDataLoader;
import com.calrevan.utils.AppVersionUtils;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;

final class InitTask implements Runnable {

    private final LogoActivity activity;
    private final PrefsStore settings;
    private final LogoActivity.LogoHandler handler;

    @Override
    public void run() {
        //消息表数据只清空一次
        final String PREF_DELETED_MESSAGE_TABLE = "hadDeletedMessageTable";
        // A boolean preference guards the wipe; it is set only after the loop, so a crash mid-loop
        // repeats the wipe next launch.
        if (!settings.getBoolean(PREF_DELETED_MESSAGE_TABLE)) {
            SQLiteDatabase database = DatabaseHelper.getInstance().getOpenDatabase();
            // Lists all tables from sqlite_master; matching is a plain substring test, so
            // "message_list" and "im_message" would both match.
            Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String strMsg = cursor.getString(0);
                    if (strMsg.contains("message")) {
                        // DELETE without WHERE empties the table but keeps its schema.
                        database.execSQL("delete from " + strMsg);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            settings.putBoolean(PREF_DELETED_MESSAGE_TABLE, true);
        }

        /***********************************初始化数据开始*********************************/
        PrefsStore initStore = PrefsStore.getInstance().useStore("initData");
        int oldversion = initStore.getInt("currentVersion");
        boolean isNewVersion = false;
        // A stored version below the installed version code, e.g. 5 against 6, triggers reloading
        // the init asset.
        if (oldversion < AppVersionUtils.getVersionCode(activity)) {
            AppSettings.getInstance().setNewVersion(false);
            isNewVersion = true;
        }
        if (isNewVersion) {
            String configStr = FileUtil.readAssetFile(activity, "init");
            if (!StringUtils.isEmpty(configStr)) {
                JSONObject initJson = JSON.parseObject(configStr);
                // The asset path passes 1, while the network path in ParseResultTask passes 2.
                InitDataLoader.applyInitData(initJson, AppSettings.getInstance(), 1);
            } else {
                // Posted to the handler so the toast runs on the handler's thread rather than the
                // pool thread.
                handler.post(ShowAssetsHintTask.getInstance());
            }
        }
        /***********************************初始化数据结束*********************************/
        //通知handler,数据加载完成
        handler.sendEmptyMessage(17);
    }

    private InitTask(LogoActivity activity, PrefsStore settings, LogoActivity.LogoHandler handler) {
        this.activity = activity;
        this.settings = settings;
        this.handler = handler;
    }

    /**
     * The handler must belong to a Looper thread for post and sendEmptyMessage to be delivered;
     * PermissionCallback creates it on the main thread.
     */
    public static Runnable create(LogoActivity activity, PrefsStore settings, LogoActivity.LogoHandler handler) {
        return new InitTask(activity, settings, handler);
    }
}
