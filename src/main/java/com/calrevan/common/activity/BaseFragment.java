/*
 * Base fragment that keeps its instance across activity re-creation and reports page start and end
 * to Umeng analytics under the runtime class name. It also logs resume and pause, and gives
 * subclasses a typed findView helper.
 */
package com.calrevan.common.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment object survives configuration changes, so its fields keep their
		// values.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

    /**
     * The cast is unchecked: a wrong target type fails with a ClassCastException where the result
     * is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id, View v){
        return (T) v.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        Log.i("tag", "onResume" + getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        Log.i("tag", "onPause" + getClass().getName());
    }
}
