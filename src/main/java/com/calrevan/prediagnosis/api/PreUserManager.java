/*
 * Keeps the prediagnosis patient (pre-user) list and wraps the server calls that add, list,
 * modify, delete and supplement entries, each answered by its own callback class.
 * PreUserListCallback fills preUsers, which getCheckedSickInfo and getPreUsers read. A private
 * preferences file stores one selected-date string. initPreferences must run before any list or
 * date method because it creates the list, the preferences and the editor.
 */
package com.calrevan.prediagnosis.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PreUserManager extends CallbackHolder {
    /**
     * Null until initPreferences runs. Each successful fetch clears and refills this same list, so
     * a reference returned by getPreUsers sees later refreshes.
     */
    List<SickInfoEntity> preUsers;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    
    /**
     * 初始化preference
     */
    public final void initPreferences() {
        // The preferences file is opened in MODE_PRIVATE, and the editor is cached for
        // saveSelectedDate.
        preferences = PrediagnosisContext.getContext().getSharedPreferences("select_date",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        preUsers = new ArrayList<SickInfoEntity>();
    }
    
    /**
     * 请求添加用户
     */
    public final void addPreUser(Context context, String name, String gender, String birthday, GuideCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("gender", gender);
        params.put("birthday", birthday);
        HttpClient2.getInstance().post(context, "/order/add_pre_user.json", params, new PreUserAddCallback(this, callback));
    }
    
    public final void fetchPreUsers(GuideCallback guideCallback) {
        // Sends no context and no parameters; the result lands in preUsers through
        // PreUserListCallback.
        HttpClient2.getInstance().post(null, "/order/my_pre_user.json",
                null, new PreUserListCallback(this, guideCallback));
    }
    
    /**
     * 获得选中用户信息
     */
    public final SickInfoEntity getCheckedSickInfo() {
        SickInfoEntity sit = null;

        // Scans in list order and returns the first checked entry, or null if none is checked or
        // the list is empty.
        for (int i = 0; i < preUsers.size(); i++) {
            if (preUsers.get(i).getCheckStatus()) {
                sit = preUsers.get(i);
                break;
            }
        }
        return sit;
    }

    public final List<SickInfoEntity> getPreUsers() {
        return preUsers;
    }
    
    /**
     * 请求修改就诊人
     */
    public final void modifyPreUser(Context context, int id, String name, String birthday, String gender, GuideCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("name", name);
        params.put("birthday", birthday);
        params.put("gender", gender);
        HttpClient2.getInstance().post(context, "/order/modify_pre_user.json", params, new PreUserModifyCallback(this, callback));
    }
    
    /**
     * 删除预约就诊人
     */
    public final void deletePreUser(int id, GuideCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        HttpClient2.getInstance().post(null, "/order/delete_pre_user.json", params, new PreUserDeleteCallback(this, callback));
    }
    
    /**
     * 补充预约就诊人
     */
    public final void supplementPreUser(long id, SickInfoEntity info, String state, String temp, GuideCallback callback) {
        // A null info shows a data-error toast and sends nothing, and no callback is invoked.
        if (null == info) {
            ToastUtils.showToastResId(R.string.str_sys_error_data_error);
            return;
        }
        
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // An id of 0 leaves out preUserId, so only the name, birthday and gender details identify
        // the person.
        if (0 != info.getId()) {
            params.put("preUserId", "" + info.getId());
        }
        params.put("name", info.getName());
        // Concatenating with "" turns birthday and gender into strings whatever their type.
        params.put("birthday", "" + info.getBirthday());
        params.put("Gender", "" + info.getGender());
        params.put("lactationInfo", state);
        params.put("temperature", temp);
        HttpClient2.getInstance().post(null, "/order/supplement_pre_user.json", params,
                new PreUserSupplementCallback(this, callback));
    }

    /**
     * Posts to the same endpoint as supplementPreUser but without lactation and temperature, and
     * is answered by PreUserSupplementInfoCallback.
     */
    public final void supplementPreUserInfo(long id, SickInfoEntity info, GuideCallback callback) {
        if (null == info) {
            ToastUtils.showToastResId(R.string.str_sys_error_data_error);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        if (0 != info.getId()) {
            params.put("preUserId", "" + info.getId());
        }
        params.put("name", info.getName());
        params.put("birthday", "" + info.getBirthday());
        params.put("gender", "" + info.getGender());
        HttpClient2.getInstance().post(null, "/order/supplement_pre_user.json", params,
                new PreUserSupplementInfoCallback(this, callback));
    }
    
    public final void saveSelectedDate(String shift, String week, String date) {
        // Joins the parts with single spaces; for example, shift "am", week "w2" and date "d"
        // store "am w2 d". commit writes synchronously.
        editor.putString("date", shift + " " + week + " " + date);
        editor.commit();
    }

    public final String getSelectedDate() {
        // Returns an empty string when no date has been saved.
        return preferences.getString("date", "");
    }
}
