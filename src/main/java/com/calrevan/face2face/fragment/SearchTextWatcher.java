/*
 * Watches the search box text and switches the screen to the suggestion panel on every change.
 * Non-empty text restarts a SearchDebounceTimer, so suggestions are fetched only after typing
 * pauses. Empty text shows the saved search history instead and sets resetSearch, so the next
 * typed text clears those history rows first.
 */
package com.calrevan.face2face.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final DoctorFragment fragment;

    SearchTextWatcher(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Cancelling before each change stops a pending suggestion request for text that is about
        // to change.
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.statusView.hide();
        fragment.refreshListView.setVisibility(View.GONE);
        fragment.searchContainer.setVisibility(View.VISIBLE);
        if (s.toString().length() > 0) {
            // resetSearch is true after the box was emptied or search was cancelled, so the
            // history or old suggestions shown then are cleared once before new suggestions
            // arrive.
            if (fragment.resetSearch) {
                fragment.searchResults.clear();
                fragment.searchAdapter.notifyDataSetChanged();
                fragment.resetSearch = false;
            }

            fragment.searchHistoryTitle.setVisibility(View.GONE);

            if (fragment.countDownTimer != null) {
                fragment.countDownTimer.cancel();
            }

            // 输入停顿后再请求搜索建议
            fragment.countDownTimer = new SearchDebounceTimer(SearchTextWatcher.this);
            fragment.countDownTimer.start();
        } else {
            fragment.searchResults.clear();
            if (fragment.searchHistory.size() == 0) {
                fragment.searchHistoryTitle.setVisibility(View.GONE);
            } else {
                fragment.searchHistoryTitle.setVisibility(View.VISIBLE);
                fragment.searchResults.addAll(fragment.searchHistory);
            }

            fragment.searchAdapter.notifyDataSetChanged();
            fragment.resetSearch = true;
        }
    }
}
