package com.calrevan.client.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrevan.client.R;
import com.calrevan.common.activity.BaseFragment;

/**
 * The new-password step of retrieving a password: the password and its confirmation, read by the
 * host on "next".
 */
public class RetrievePasswordFragment extends BaseFragment {

    public EditText passwordEdit;
    public EditText confirmEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.retrieve_password_fragment, container, false);
        passwordEdit = (EditText) rootView.findViewById(R.id.retrieve_password_input);
        confirmEdit = (EditText) rootView.findViewById(R.id.retrieve_password_confirm_input);
        return rootView;
    }
}
