// Part of the stand-in for the app's backend (see Backend.java): the user's fleet of drivers.
package backend;

import java.util.Map;

class Fleet extends Backend.Area {
	Fleet(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
