/*
 * An empty subclass that inherits all of its behaviour from BaseFragment.
 */
package com.calrevan.client.ui.fragment;

import com.calrevan.common.activity.BaseFragment;

public class RightFragment extends BaseFragment {

}
