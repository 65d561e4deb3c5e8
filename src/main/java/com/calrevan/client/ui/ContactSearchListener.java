package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.manager.ContactManager;

/**
 * The add-contact screen's replies: a sent code moves on to the code field, an added contact
 * closes the screen, a failure shows why.
 */
final class ContactSearchListener implements ContactManager.Listener {

    private final AddContactActivity activity;

    ContactSearchListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        activity.findViewById(R.id.edit_code).requestFocus();
    }

    @Override
    public void onContactAdded(JSONObject contact) {
        Toast.makeText(activity, R.string.add_contact_added, Toast.LENGTH_SHORT).show();
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
