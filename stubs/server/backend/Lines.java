// Part of the stand-in for the app's backend (see Backend.java): special lines, companies' goods sources and warehouses.
package backend;

import java.util.Map;

class Lines extends Backend.Area {
	Lines(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
