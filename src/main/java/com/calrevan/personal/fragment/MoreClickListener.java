package com.calrevan.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.personal.activity.MoreActivity;

final class MoreClickListener implements View.OnClickListener {

		private final MeFragment fragment;

		@Override
		public final void onClick(View view) {
			fragment.startActivity(new Intent(fragment.getActivity(), MoreActivity.class));
		}

		private MoreClickListener(MeFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * The constructor is private, so this factory is the only way to get a listener that opens
		 * MoreActivity.
		 */
		public static View.OnClickListener create(MeFragment fragment) {
			return new MoreClickListener(fragment);
		}
	}
