/*
 * Shows the user's followed doctors in a pull-to-refresh list, with pages fetched through a
 * DoctorVisitManager that reports back to a DoctorListListener built with this fragment.
 * onCreateView wires the views, binds the adapter to the shared doctors list and requests page 1.
 * A refresh clears the list and requests page 1 again, while load-more requests the next page only
 * when hasMore is set. Tapping a row opens the detail screen, and result code 50 from it reloads
 * page 1.
 */
package com.calrevan.client.ui.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.entity.PrediagnosisOrder;
import com.calrevan.client.ui.doctor.activity.DoctorDetailActivity;
import com.calrevan.face2face.adapter.MyDoctorListAdapter;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.client.ui.manager.DoctorVisitManager;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.common.view.NetworkErrorTopView;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyDoctorFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullRefreshListener {

	PullToRefreshListView listView;
	/**
	 * The adapter is built on this exact list, so it must be changed in place rather than
	 * replaced, or the rows stop following it.
	 */
	List<Doctor> doctors;
	MyDoctorListAdapter adapter;
	DoctorVisitManager loader;
	private DoctorListListener listener;
	ListviewStatusView statusView;
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean hasMore = false;
	/**
	 * Only onRefresh writes this here (back to 1); onLoadMore asks for currentPage + 1 without
	 * advancing it.
	 */
	int currentPage = 1;
	NetworkErrorTopView networkErrorView;

	// copies the doctor fields of a JSON object into the given doctor
	static void fillDoctor(Doctor doctor, JSONObject object) {
		// fastjson's getIntValue and getBooleanValue give 0 or false for missing keys, while
		// getString gives null.
		doctor.setId(object.getIntValue("id"));
		doctor.setName(object.getString("name"));
		doctor.setTitle(object.getString("title"));
		doctor.setGender(object.getIntValue("gender"));
		doctor.setAvatar(object.getString("avatar"));
		doctor.setSpeciality(object.getString("speciality"));
		doctor.setInfo(object.getString("info"));
		doctor.setHospitalName(object.getString("hospitalName"));
		doctor.setHospitalGrade(object.getString("hospitalGrade"));
		doctor.setDepartment(object.getIntValue("department"));
		doctor.setVideo(object.getString("video"));
		doctor.setVideoPic(object.getString("videoPic"));
		doctor.setAllowAppoint(object.getIntValue("allowAppoint"));
		doctor.setAttention(object.getBooleanValue("attention"));
		doctor.setBaiDuWebSite(object.getString("baiDuWebSite"));
		doctor.setHospitalGradImgUrl(object.getString("hospitalGradImgUrl"));
		doctor.setHospitalAddress(object.getString("hospitalAddress"));
		doctor.setDoctorIntroduction(object.getString("doctorIntroduction"));
		// The nested order is read back as a string and parsed again; when the key is absent,
		// whatever order the doctor already held is kept.
		if (object.containsKey("lastPreOrder")) {
			doctor.setLastPreOrder(JSON.parseObject(object.getString("lastPreOrder"), PrediagnosisOrder.class));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mydoctor, container,
				false);
		listView = findView(R.id.listView, view);
		networkErrorView = (NetworkErrorTopView)findView(R.id.statusView2, view);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		// empty
		statusView = findView(R.id.statusView, view);
		// The status view stands in for the list while the adapter has no rows, so the loading
		// text shows until doctors arrive.
		listView.setEmptyView(statusView);
		statusView.showLoading("正在加载我的医生");

		doctors = new ArrayList<>();
		adapter = new MyDoctorListAdapter(getActivity(), doctors);
		listView.setAdapter(adapter);
		// listener
		loader = new DoctorVisitManager();
		listener = new DoctorListListener(this, (byte) 0);
		loader.setListener(listener);
		loader.requestFollowedDoctors(currentPage);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions run one ahead of the list index here, so position 1 opens doctors.get(0).
		startActivityForResult(new Intent(getActivity(), DoctorDetailActivity.class)
			.putExtra("DoctorInfo", doctors.get(position - 1)), 100);
	}

	@Override
	public void onRefresh() {
		// 刷新的设置
		refreshing = true;
		loadingMore = false;
		// The old rows are dropped before the request, so page 1 is not added after them.
		doctors.clear();
		currentPage = 1;
		loader.requestFollowedDoctors(currentPage);
	}

	@Override
	public void onLoadMore() {
		// loadmore的设置
		refreshing = false;
		loadingMore = true;
		if (hasMore) {
			loader.requestFollowedDoctors(currentPage + 1);
		} else {
			// With no further page, the footer is reset and no request is made.
			listView.setFooterState(0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 50){
			// This reloads page 1 without clearing doctors or resetting currentPage.
			loader.requestFollowedDoctors(1);
		}
	}

}
