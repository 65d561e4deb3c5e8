package com.calrevan.client.ui;

import android.content.Context;

/**
 * What the add-contact screen asks of its contact manager: an SMS code to the contact's mobile, and
 * the contact added with that code.
 */
public interface ContactHelper {

    void sendVerifyCode(String mobile, Context context);

    void addContact(Context context, String mobile, String name, String validateCode);
}
