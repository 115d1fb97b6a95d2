// Part of the stand-in for the app's backend (see Backend.java): waybills, drivers and their quotes.
package backend;

import java.util.Map;

class Shipping extends Backend.Area {
	Shipping(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
