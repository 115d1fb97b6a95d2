package com.ixnolin.consignor.user.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment that gets the first chance at the back key. On start it announces itself to a host
 * implementing BackHandledInterface; other hosts simply ignore it.
 */
public abstract class BackHandledFragment extends Fragment {

	/**
	 * @return true when the fragment consumed the back press
	 */
	public abstract boolean onBackPressed();

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() instanceof BackHandledInterface) {
			((BackHandledInterface) getActivity()).setSelectedFragment(this);
		}
	}
}
