/*
 * Filters the cities in the citys asset by a keyword, showing matches in a list or an empty-result
 * text. The full list is parsed once in onCreate. setKeyword stores the keyword and filters at
 * once only while resumed; onResume filters again with the stored keyword. onPause drops the
 * adapter and match list, so the next filter builds a new adapter.
 */
package com.calrevan.client.ui.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.city.activity.CityListActivity;
import com.calrevan.client.ui.city.adapter.SearchAdapter;
import com.calrevan.client.ui.city.bean.CityBean;
import com.calrevan.client.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市搜索结果页
 */
public class SearchCityFragment extends BaseFragment {
	// 搜索结果 列表
	private ListView resultListView;
	// 空内容提示文本
	private TextView emptyText;

	// 搜索关键字
	private String keyword;

	// 搜索适配器
	private SearchAdapter searchAdapter;

	// 原始数据源
	private List<CityBean> allCities;
	// 匹配过滤后得到的城市
	List<CityBean> matchedCities;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 编译原始数据源
		allCities = new ArrayList<CityBean>();
		// Runs in onCreate, so the host must already be attached; it is cast to CityListActivity
		// to reuse its asset reader.
		String json = ((CityListActivity) getActivity()).readAssetFile("citys");
		JSONArray citysObj = JSON.parseArray(json);
		int citysObjLen = citysObj.size();
		JSONObject cityObj;
		CityBean cityBean;
		for (int i = 0; i < citysObjLen; i++) {
			cityObj = citysObj.getJSONObject(i);
			cityBean = JSON.parseObject(cityObj.toJSONString(), CityBean.class);
			allCities.add(cityBean);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_city, container,
				false);
		resultListView = (ListView) findView(R.id.lv_search_result, view);
		emptyText = (TextView) findView(R.id.tv_empty, view);
		resultListView.setOnItemClickListener(new SearchItemClickListener(this));
		resultListView.setOnScrollListener(new SearchScrollListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		filterCities(keyword);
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
		searchAdapter = null;
		matchedCities = null;
	}

	/**
	 * 过虑城市
	 */
	private void filterCities(String keyword) {
		// The list is reused between calls because the existing adapter holds this same list and
		// sees the new contents after notifyDataSetChanged.
		if (matchedCities == null) {
			matchedCities = new ArrayList<CityBean>();
		} else {
			matchedCities.clear();
		}
		for (CityBean city : allCities) {
			// Matches on pinyin or jianpin starting with the upper-cased keyword, or on the name
			// without 市 starting with the keyword as typed; e.g. keyword bj matches a jianpin of
			// BJ.
			if (
			// 拼音匹配
			city.getPinyin().startsWith(keyword.toUpperCase(Locale.CHINA))
			// 文字匹配
					|| city.getName().replace("市", "").startsWith(keyword)
					// 拼音首字母匹配
					|| city.getJianpin().startsWith(
							keyword.toUpperCase(Locale.CHINA))) {
				matchedCities.add(city);
			}
		}
		// With no matches the list is hidden, but the adapter keeps the emptied list, so the next
		// match only needs a notify.
		if (matchedCities.size() > 0) {
			resultListView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			if (searchAdapter == null) {
				searchAdapter = new SearchAdapter(getActivity(), matchedCities);
				resultListView.setAdapter(searchAdapter);
			} else {
				searchAdapter.notifyDataSetChanged();
			}
		} else {
			resultListView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}
}
