package com.calrevan.client.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.calrevan.client.R;

/**
 * Small view helpers of the older screens: showing and hiding marks, a blinking new-mark, and a
 * row's child views looked up once per row.
 */
public final class ViewUtils {

    /** The child of a list row with this id, looked up once and kept with the row. */
    @SuppressWarnings("unchecked")
    public static View get(View row, int id) {
        SparseArray<View> children = (SparseArray<View>) row.getTag(R.id.view_utils_children);
        if (children == null) {
            children = new SparseArray<View>();
            row.setTag(R.id.view_utils_children, children);
        }
        View child = children.get(id);
        if (child == null) {
            child = row.findViewById(id);
            children.put(id, child);
        }
        return child;
    }

    /** Shows a badge the first time, growing it from nothing. */
    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300);
        view.startAnimation(grow);
    }

    public static void hide(View view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    public static void showRedDot(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideRedDot(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** Makes a new-mark blink until stopped. */
    public static void startAnimation(View view) {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(600);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    public static void stopAnimation(View view) {
        view.clearAnimation();
    }
}
