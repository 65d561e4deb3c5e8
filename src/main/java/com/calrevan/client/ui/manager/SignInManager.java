/*
 * Drives the daily check-in through one shared instance that serves one screen at a time.
 * attachView must run first: it keeps the activity that both requests post with, then loads the
 * record. signIn later posts with that same activity. Each reply passes through Answer and goes to
 * the SignInDataRequest or SignInListener set when it arrives; if none is set, the reply is
 * dropped.
 */
package com.calrevan.client.ui.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.callback.SignInDataRequest;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * The daily check-in: loads the user's check-in record (/account/sign_in_info.json) for the
 * attached screen and checks in (/account/sign_in.json, the day of the seven-day row it is).
 */
public final class SignInManager {

    /** The answer to a check-in. */
    public interface SignInListener {
        void onSignIn(int continuousDays, int totalDays, int reward);

        void onSignInFailure(String message);
    }

    /**
     * Created on the first getInstance and kept for the app's life, so the fields below outlive
     * any one screen and hold the last values set.
     */
    private static SignInManager instance;

    private SignInDataRequest dataRequest;
    private SignInListener listener;
    /**
     * Set only by attachView, and signIn posts with it, so a signIn before any attachView posts
     * with null.
     */
    private Activity activity;

    public static synchronized SignInManager getInstance() {
        if (instance == null) {
            instance = new SignInManager();
        }
        return instance;
    }

    public void setSignInDataRequest(SignInDataRequest dataRequest) {
        this.dataRequest = dataRequest;
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    /** The screen the answers go to; its check-in record is loaded. */
    public void attachView(Activity activity) {
        this.activity = activity;
        HttpClient2.getInstance().post(activity, "/account/sign_in_info.json", null, new Answer() {
            @Override
            void success(JSONObject json) {
                // The field is read when the reply arrives, not when the request was sent, so a
                // receiver swapped in meanwhile gets this answer.
                if (dataRequest != null) {
                    // fastjson's getIntValue and getBooleanValue give 0 and false for a missing
                    // key, so an empty record reads as no days and not checked in today.
                    dataRequest.onSignInData(json.getIntValue("continuousDays"), json.getIntValue("totalDays"),
                            json.getBooleanValue("signedToday"));
                }
            }

            @Override
            void failure(String message) {
                if (dataRequest != null) {
                    dataRequest.onSignInDataFailure(message);
                }
            }
        });
    }

    public void signIn(int day) {
        Map<String, String> params = new HashMap<String, String>();
        // The day goes as decimal text, e.g. 3 becomes "3"; the counts and the reward come back
        // from the server.
        params.put("day", String.valueOf(day));
        HttpClient2.getInstance().post(activity, "/account/sign_in.json", params, new Answer() {
            @Override
            void success(JSONObject json) {
                if (listener != null) {
                    listener.onSignIn(json.getIntValue("continuousDays"), json.getIntValue("totalDays"),
                            json.getIntValue("reward"));
                }
            }

            @Override
            void failure(String message) {
                if (listener != null) {
                    listener.onSignInFailure(message);
                }
            }
        });
    }

    /** code 0 is success; any other code, or no answer, is a failure with the server's message. */
    private abstract static class Answer implements HttpCallback {
        abstract void success(JSONObject json);

        abstract void failure(String message);

        @Override
        public void onStart() {
        }

        @Override
        public <T> void onSuccess(int code, T data) {
            // The cast is unchecked, so the framework must hand a JSONObject here.
            JSONObject json = (JSONObject) data;
            if (code == 0) {
                success(json);
            } else {
                // A non-zero code still carries a body; its _msg text, or null when absent,
                // becomes the failure message.
                failure(json.getString("_msg"));
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Transport errors take the same failure path as server refusals, so receivers cannot
            // tell the two apart.
            failure(msg);
        }

        @Override
        public void onFinish() {
        }
    }
}
