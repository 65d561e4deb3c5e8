/*
 * Declares an empty fragment that adds nothing to BaseFragment.
 */
package com.calrevan.client.ui.fragment;

import com.calrevan.common.activity.BaseFragment;

public class LeftFragment extends BaseFragment {
}
