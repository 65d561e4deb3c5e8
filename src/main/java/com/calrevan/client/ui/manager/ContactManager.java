package com.calrevan.client.ui.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.ContactHelper;
import com.calrevan.common.utils.MessageUtils;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * The face-to-face contacts of the older add-contact screen: the SMS code to the contact's mobile
 * and the contact added with it. Replies go to the listener the screen sets.
 */
public final class ContactManager implements ContactHelper {

    /** The server's code for a contact added. */
    static final int CONTACT_ADDED = 9003;

    /** What the screen hears of its requests. */
    public interface Listener {
        void onCodeSent(String message);

        void onContactAdded(JSONObject contact);

        void onFailed(String message);
    }

    private static ContactManager instance;
    Listener listener;

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void sendVerifyCode(String mobile, Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        HttpClient2.getInstance().post(context, "/face_to_face/send_validate_code.json", params, new Reply(false));
    }

    @Override
    public void addContact(Context context, String mobile, String name, String validateCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("validateCode", validateCode);
        HttpClient2.getInstance().post(context, "/face_to_face/add_contact.json", params, new Reply(true));
    }

    /** One reply: a code sent (code 0) or a contact added (CONTACT_ADDED); anything else failed. */
    final class Reply implements HttpCallback {

        private final boolean adding;

        Reply(boolean adding) {
            this.adding = adding;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public <T> void onSuccess(int code, T data) {
            JSONObject json = (JSONObject) data;
            if (listener == null) {
                return;
            }
            if (adding && code == CONTACT_ADDED) {
                listener.onContactAdded(JSONObject.parseObject(json.getString("faceToFaceContact")));
            } else if (!adding && code == 0) {
                listener.onCodeSent(json.getString("surplusNumPrompt"));
            } else {
                listener.onFailed(MessageUtils.getMsg(json));
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            if (listener != null) {
                listener.onFailed(msg);
            }
        }
    }
}
