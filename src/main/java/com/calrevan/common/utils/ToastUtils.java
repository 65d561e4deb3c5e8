/*
 * Shows short toasts: with the context held by AppEnvironment, with a given activity, or as a
 * centred custom layout. Every method first checks its context or activity for null and does
 * nothing when it is missing.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.calrevan.common.AppEnvironment;

public final class ToastUtils
{
    public static void showToast(String msg)
    {
        if (AppEnvironment.getContext() != null)
        {
            // Uses the shared application context, so the toast can be shown without an activity.
            Toast.makeText(AppEnvironment.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastResId(int msgResId)
    {
        if (AppEnvironment.getContext() != null)
        {
            // The int is passed as a string resource id, so it must be a valid id.
            Toast.makeText(AppEnvironment.getContext(), msgResId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastInActivity(Activity activity, String msg)
    {
        if (activity != null)
        {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 自定义Toast
     * 
     * @param activity
     * @param layoutId
     */
    public static void showCustomToast(Activity activity, int layoutId)
    {
        if (activity != null)
        {
            // No text: the inflated layout below is the toast's whole view.
            Toast toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            // The layout is inflated with no parent, so the layout's own root view is used as the
            // toast view.
            toast.setView(activity.getLayoutInflater().inflate(layoutId, null));
            // The toast is centred and shifted 220 px downward.
            toast.setGravity(Gravity.CENTER, 0, 220);
            toast.show();
        }
    }
}
