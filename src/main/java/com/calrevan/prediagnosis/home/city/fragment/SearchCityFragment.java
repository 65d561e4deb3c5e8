/*
 * Filters the full city list from the "citys" asset by a keyword and shows the matches, or an
 * empty view when none match. onCreate loads all cities once; filterCities rebuilds
 * filteredCities, which SearchItemClickListener indexes. setKeyword filters at once only while
 * resumed, otherwise onResume applies the stored keyword; onPause drops the adapter and results so
 * the next filter builds a new adapter.
 */
package com.calrevan.prediagnosis.home.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.city.activity.CityListActivity;
import com.calrevan.prediagnosis.home.city.adapter.SearchAdapter;
import com.calrevan.prediagnosis.home.city.bean.CityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchCityFragment extends BaseFragment {

    private ListView resultList;

    //列表为空
    private TextView emptyView;

    //城市列表
    private List<CityBean> allCities;

    //匹配城市列表
    List<CityBean> filteredCities;
    private SearchAdapter adapter;
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like CityListFragment, this needs a CityListActivity host; it runs in onCreate, so the
        // list exists before any keyword is applied.
        allCities = new ArrayList<CityBean>();
        JSONArray cityArray = JSON.parseArray(((CityListActivity) getActivity()).readAssetText("citys"));
        int citySize = cityArray.size();
        for (int i = 0; i < citySize; i++) {
            CityBean cityBean = JSON.parseObject(cityArray.getJSONObject(i).toJSONString(), CityBean.class);
            allCities.add(cityBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_city_fragment, container, false);
        resultList = (ListView) v.findViewById(R.id.lv_search_city);
        emptyView = (TextView) v.findViewById(R.id.tv_empty);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        //滑动列表时,隐藏键盘
        resultList.setOnScrollListener(new SearchScrollListener(this));
        return v;
    }

    @Override
    public void onResume() {
        // Re-applies the stored keyword, since onPause discarded the previous results and adapter.
        filterCities(keyword);
        super.onResume();
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        if (isResumed()) {
            filterCities(keyword);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter = null;
        filteredCities = null;
    }

    /**
     * 比较城市列表
     *
     * @param filterString 过滤字符串
     */
    private void filterCities(String filterString) {
        // The list is cleared in place rather than replaced, and an existing adapter is notified
        // of the empty state before matching.
        if (filteredCities == null) {
            filteredCities = new ArrayList<CityBean>();
        } else {
            filteredCities.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        //匹配城市
        List<CityBean> matchCities = new ArrayList<CityBean>();
        for (CityBean city : allCities) {
            // A city matches when the keyword, upper-cased with Locale.CHINA, prefixes its pinyin
            // or jianpin, or the raw keyword prefixes its name with 市 removed; e.g. "bj" becomes
            // "BJ" and matches a jianpin starting with "BJ". An empty keyword matches every city.
            if (city.getPinyin().startsWith(filterString.toUpperCase(Locale.CHINA))
                    || city.getName().replace("市", "").startsWith(filterString)
                    || city.getJianpin().startsWith(filterString.toUpperCase(Locale.CHINA))) {
                matchCities.add(city);
            }
        }
        filteredCities.addAll(matchCities);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // With no matches the adapter is left as is and only the visibility flips to the empty
        // view.
        if (filteredCities.size() > 0) {
            resultList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter is created on the first non-empty result after onCreate or onPause.
            if (adapter == null) {
                adapter = new SearchAdapter(getActivity(), filteredCities);
                resultList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            resultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
