package org.obrovo.supertextview.spannable;

import android.text.style.URLSpan;
import android.view.View;

import org.obrovo.supertextview.SuperTextView;

/**
 * A link that first offers its url to the OnUrlClickListener; when there is none, or it does not
 * handle the url, the link opens as a plain URLSpan does.
 */
public class CallableURLSpan extends URLSpan {

    private final SuperTextView.OnUrlClickListener listener;

    public CallableURLSpan(String url, SuperTextView.OnUrlClickListener listener) {
        super(url);
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener == null || !listener.onUrlClick(getURL())) {
            super.onClick(widget);
        }
    }
}
