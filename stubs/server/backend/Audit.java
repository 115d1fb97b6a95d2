// Part of the stand-in for the app's backend (see Backend.java): real-name and company verification, the platform's reviewer.
package backend;

import java.util.Map;

class Audit extends Backend.Area {
	Audit(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
