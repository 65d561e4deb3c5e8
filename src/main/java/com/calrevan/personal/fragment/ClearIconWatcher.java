/*
 * Shows the clear icon of RegValidateCodeFragment only while its code field holds text, and hides
 * it with INVISIBLE so the layout keeps its space; RegValidateCodeFragment adds it to that field
 * in onActivityCreated.
 */
package com.calrevan.personal.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearIconWatcher implements TextWatcher {

	final RegValidateCodeFragment fragment;

	ClearIconWatcher(RegValidateCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		boolean hasText = fragment.codeEdit.getText().toString().length() > 0;
        fragment.clearButton.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
	}
}
