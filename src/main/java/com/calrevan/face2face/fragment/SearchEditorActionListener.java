/*
 * Handles the keyboard's search action on the search box. Non-empty text hides the suggestion
 * panel, shows the doctor list and starts a reload. Empty text shows a hint toast instead.
 */
package com.calrevan.face2face.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.face2face.R;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DoctorFragment fragment;

    SearchEditorActionListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(fragment.searchEdit
                    .getText().toString())) {
                // 开始搜索
                fragment.refreshListView.setVisibility(View.VISIBLE);
                fragment.searchContainer.setVisibility(View.GONE);
                fragment.refreshListView.startRefreshing();
            } else {
                Toast.makeText(fragment.getActivity(),
                        R.string.search_doctor_hint,
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
