// Part of the stand-in for the app's backend (see Backend.java): insurance prices, policies and their payment.
package backend;

import java.util.Map;

class Insurance extends Backend.Area {
	Insurance(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
