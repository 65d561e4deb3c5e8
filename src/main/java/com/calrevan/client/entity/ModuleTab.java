/*
 * Lists the main screen tabs, each pairing a fixed display label with the Fragment class shown for
 * it; getTab and getFragment return these values. Declaration order sets ordinal() and values()
 * order, so reordering the constants changes any code that depends on that order.
 */
package com.calrevan.client.entity;

import android.support.v4.app.Fragment;

import com.calrevan.client.ui.community.fragment.IntoCommunityFragment;
import com.calrevan.client.ui.doctor.fragment.DoctorFragment;
import com.calrevan.client.ui.forum.fragment.ForumFragment;
import com.calrevan.client.ui.fragment.MeFragment;
import com.calrevan.client.ui.main.fragment.QuestionFragment;

public enum ModuleTab
{
	PUBORDER("首页", QuestionFragment.class), DOCTOR("医生", DoctorFragment.class), FOURM("锦囊", ForumFragment.class), USER("我", MeFragment.class),
	COMMUNITY("进社区", IntoCommunityFragment.class);

	private String val;
	private Class<? extends Fragment> mClass;

	private ModuleTab(String tab, Class<? extends Fragment> clazz)
	{
		this.val = tab;
		this.mClass = clazz;
	}

	public final Class<? extends Fragment> getFragment()
	{
		return mClass;
	}

	public final String getTab()
	{
		return val;
	}
}
