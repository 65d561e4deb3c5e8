/*
 * Fetches and caches the signed-in user's profile and uploads a new avatar, both through the
 * shared HttpClient2 with no context. The single instance holds one UserUpdateListener at a time.
 * loadUserInfo's replies go to whichever listener is set when they arrive, and release clears it
 * so a closed screen hears nothing. Both paths write AppSettings before notifying, so receivers
 * already see the stored values.
 */
package com.calrevan.client.ui.manager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.io.File;

/**
 * The signed-in user's profile: loads it (/user/my_info.json) and keeps its name, mobile and
 * avatar in the app's settings; uploads a new avatar (/user/upload_avatar.json).
 */
public final class UserManager {

    /** The answer to an avatar upload. */
    public interface AvatarCallback {
        void onAvatarUploaded(String avatar);

        void onAvatarFailed(String message);
    }

    private static UserManager instance;

    /**
     * Only loadUserInfo reports here; an avatar upload answers the callback passed with that call.
     */
    private UserUpdateListener listener;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void setUserUpdateListener(UserUpdateListener listener) {
        this.listener = listener;
    }

    /** Drops the listener: its screen is gone. */
    public void release() {
        listener = null;
    }

    public void loadUserInfo() {
        HttpClient2.getInstance().post(null, "/user/my_info.json", null, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int code, T data) {
                JSONObject json = (JSONObject) data;
                if (code != 0) {
                    // A refusal is routed through onError with the server's _msg, so listeners get
                    // one failure path for refusals and transport errors alike.
                    onError(code, json.getString("_msg"));
                    return;
                }
                JSONObject info = json.getJSONObject("info");
                // Settings are written before the listener runs, so onUserUpdated can read them
                // back; a missing key stores null, since fastjson's getString returns null for it.
                AppSettings.setUserName(info.getString("name"));
                AppSettings.setUserMobile(info.getString("mobile"));
                AppSettings.setUserAvatar(info.getString("avatar"));
                if (listener != null) {
                    listener.onUserUpdated(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onUserUpdateFailed(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void uploadAvatar(File file, final AvatarCallback callback) {
        // Sends the single file under the multipart field name avatar, with no other parameters;
        // the file and name arrays pair by index.
        HttpClient2.getInstance().upload(null, "/user/upload_avatar.json", new File[] {file}, new String[] {"avatar"}, null,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public <T> void onSuccess(int code, T data) {
                        JSONObject json = (JSONObject) data;
                        if (code == 0) {
                            // The returned avatar value replaces the stored one before the
                            // callback runs, keeping settings in step with what the screen shows.
                            AppSettings.setUserAvatar(json.getString("avatar"));
                            // callback is used without a null check, so callers must pass one.
                            callback.onAvatarUploaded(json.getString("avatar"));
                        } else {
                            callback.onAvatarFailed(json.getString("_msg"));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onAvatarFailed(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
