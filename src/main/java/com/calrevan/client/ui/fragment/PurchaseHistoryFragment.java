/*
 * A fragment that adds nothing to BaseFragment; its onCreateView returns whatever the base class
 * builds.
 */
package com.calrevan.client.ui.fragment;

import com.calrevan.common.activity.BaseFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PurchaseHistoryFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
