package com.calrevan.personal;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's profile: loads it, changes the name, the password and the avatar. Lazily
 * created singleton; call it from the main thread.
 */
public final class UserProfileManager {

    public interface ProfileListener {
        void onSuccess(JSONObject result);

        void onFailure();
    }

    private static UserProfileManager instance;

    ProfileListener listener;
    /**
     * The name sent by the last modifyName, stored once the server accepts it; null for a password
     * change.
     */
    String name;

    public static UserProfileManager getInstance() {
        if (instance == null) {
            instance = new UserProfileManager();
        }
        return instance;
    }

    public final void setListener(ProfileListener listener) {
        this.listener = listener;
    }

    public final void clearListener() {
        listener = null;
    }

    /**
     * The reply ("info", "canModifyPwd") goes to the listener.
     */
    public final void loadMyInfo() {
        HttpClient2.getInstance().post(null, "/user/my_info.json", null, new ForwardResultCallback(this));
    }

    public final void modifyName(Context context, String newName) {
        name = newName;
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", newName);
        HttpClient2.getInstance().post(context, "/user/modify_name.json", params, new ModifyInfoCallback(this, context));
    }

    /**
     * The new password must be typed twice the same; otherwise nothing is sent.
     */
    public final void modifyPassword(Context context, String oldPassword, String newPassword, String confirmPassword) {
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToast(context.getString(R.string.password_not_same));
            return;
        }
        name = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("oldPassword", oldPassword);
        params.put("password", newPassword);
        HttpClient2.getInstance().post(context, "/user/modify_pwd.json", params, new ModifyInfoCallback(this, context));
    }

    /**
     * On success the new avatar path is stored before callback.onConfirmWithData; onConfirm runs
     * when the request ends, whatever its outcome.
     */
    public final void uploadAvatar(File file, final GuideCallback callback) {
        HttpClient2.getInstance().upload(null, "/user/upload_avatar.json", new File[] {file}, new String[] {"avatar"}, null,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public <T> void onSuccess(int code, T data) {
                        JSONObject json = (JSONObject) data;
                        if (code == 0) {
                            AppSettings.getInstance().setUserAvatar(json.getString("avatar"));
                            callback.onConfirmWithData(json);
                        } else {
                            ToastUtils.showToast(MessageUtils.getMsg(json));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        callback.onConfirm();
                    }
                });
    }
}
