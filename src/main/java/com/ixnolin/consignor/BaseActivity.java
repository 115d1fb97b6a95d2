package com.ixnolin.consignor;

/**
 * Base of the plain screens: BaseFragmentActivity's transitions, analytics and auth/expired
 * dialogs. Subclasses inject their own views (x.view().inject) and register themselves in
 * MyApplication where they need it; those with a handler to stop override stopHandler.
 */
public class BaseActivity extends BaseFragmentActivity {

	@Override
	public void stopHandler() {
	}
}
