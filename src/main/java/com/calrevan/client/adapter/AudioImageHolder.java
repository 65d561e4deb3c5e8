package com.calrevan.client.adapter;

import android.widget.TextView;

/**
 * A picture-with-recording row: the views of a picture row ({@link ImageHolder}) and the
 * recording's length.
 */
class AudioImageHolder extends ImageHolder {
    TextView durationText;

    AudioImageHolder(CommitOrderAdapter adapter) {
        super(adapter);
    }
}
