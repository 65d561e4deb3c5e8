/*
 * Holds the five views of one balance row. The constructor fills them from a row's root view
 * through ButterKnife, which uses the matching generated binder.
 */
package com.calrevan.client.ui.me.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.client.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class MyBalanceHolder {
	
	@Bind(R.id.tv_record_name)
	public TextView tv_record_name;
	@Bind(R.id.tv_time)
	public TextView tv_time;
	@Bind(R.id.tv_sum)
	public TextView tv_sum;
	@Bind(R.id.tv_audit_failure)
	public TextView tv_audit_failure;
	@Bind(R.id.ll_sum)
	public LinearLayout ll_sum;

	/**
	 * The root must contain every bound id, or binding fails.
	 */
	public MyBalanceHolder(View root) {
		ButterKnife.bind(this, root);
	}
	
}
