/*
 * Ends password retrieval once the server reply is done: a success notice shows and the activity
 * finishes, with nothing read from the reply.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegistReplyCallback;

/**
 * The new password is set: say so and close the screen.
 */
final class RetrieveListener extends RegistReplyCallback {

    private final RetrievePasswordFragmentActivity activity;

    RetrieveListener(RetrievePasswordFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(JSONObject data) {
        // The notice is raised before finish, using the activity as its context.
        Toast.makeText(activity, R.string.retrieve_password_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
