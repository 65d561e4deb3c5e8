/*
 * Click listener that does nothing; it keeps a reference to the entrance it was built with.
 */
package com.calrevan.client.ui;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {

    final MainEntrance entrance;

    NoopClickListener(MainEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onClick(View v) {

    }
}
