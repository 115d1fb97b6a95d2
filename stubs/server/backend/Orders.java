// Part of the stand-in for the app's backend (see Backend.java): orders, their status steps, tracking, rating and the cashier.
package backend;

import java.util.Map;

class Orders extends Backend.Area {
	Orders(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
