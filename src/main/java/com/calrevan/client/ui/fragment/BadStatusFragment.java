/*
 * Inflates a status screen with a header, a back row and a retry text, and sets fixed Chinese
 * labels on the back text and the header. A BackClickListener handles the back row and a
 * BadStatusRetryListener handles the retry text; each is given this fragment. Views are looked up
 * through findView against the freshly inflated root, so every lookup must follow the inflate
 * call.
 */
package com.calrevan.client.ui.fragment;

import com.calrevan.common.activity.BaseFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;

public class BadStatusFragment extends BaseFragment {

    private View rootView;
    private RelativeLayout backLayout;
    private TextView backText;
    private TextView statusText;

    private TextView actionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_bad_status, container, false);
        backLayout = (RelativeLayout) findView(R.id.back_rl , rootView);
        backText = (TextView) findView(R.id.title_text , rootView);
        statusText = (TextView) findView(R.id.header_title_text ,rootView);
        backText.setText("返回");
        statusText.setText("你不乖");

        actionText = (TextView) findView(R.id.retry_txt , rootView);
        backLayout.setOnClickListener(new BackClickListener(this));
        actionText.setOnClickListener(new BadStatusRetryListener(this));
        return rootView;
    }
}
