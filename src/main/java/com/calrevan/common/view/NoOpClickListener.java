/*
 * Shared click listener that does nothing; getInstance hands out the single instance, and the
 * private constructor keeps others from being made.
 */
package com.calrevan.common.view;

import android.view.View;

/**
 * {@link View.OnClickListener} that does nothing.
 */
final class NoOpClickListener implements View.OnClickListener {
    private static final NoOpClickListener
            INSTANCE =
            new NoOpClickListener();

    private NoOpClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view) {
    }
}
