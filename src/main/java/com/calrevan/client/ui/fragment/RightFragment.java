package com.calrevan.client.ui.fragment;

/**
 * Declares no members of its own; everything comes from BaseFragment.
 */
public class RightFragment extends BaseFragment {

}
