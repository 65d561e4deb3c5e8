/*
 * Runs a search for a tapped suggestion or history row. It puts the keyword in the search box,
 * shows the doctor list and starts a reload. It then moves the keyword to the front of the saved
 * history and writes the history to dataCache as JSON under search_doctor.
 */
package com.calrevan.face2face.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.face2face.holder.SearchKeywordItem;
import com.calrevan.utils.StringUtils;

final class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorFragment fragment;

    SearchHistoryItemClickListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = fragment.searchResults.get(position).keyword;
        if (StringUtils.isEmpty(keyword)) {
            return;
        }

        fragment.searchEdit.setText(keyword);
        fragment.resetSearch = false;
        fragment.refreshListView.setVisibility(View.VISIBLE);
        fragment.searchContainer.setVisibility(View.GONE);

        fragment.hideSoftKeyboard();

        // 开始搜索
        fragment.refreshListView.startRefreshing();

        // Any earlier copy of the keyword is removed first so that it appears only once. The list
        // is then capped at 10 by dropping the last entry; for example, a new keyword added to a
        // full list of 10 evicts the oldest one.
        for (int i = 0; i < fragment.searchHistory.size(); i++) {
            if (keyword.equals(fragment.searchHistory.get(i).keyword)) {
                fragment.searchHistory.remove(i);
                break;
            }
        }

        SearchKeywordItem item = new SearchKeywordItem();
        item.keyword = keyword;
        fragment.searchHistory.add(0, item);
        if (fragment.searchHistory.size() > 10) {
            fragment.searchHistory.remove(fragment.searchHistory.size() - 1);
        }

        String json = JSONArray.toJSONString(fragment.searchHistory);
        fragment.dataCache.putString("search_doctor", json);
    }
}
