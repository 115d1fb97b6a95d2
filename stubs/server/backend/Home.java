// Part of the stand-in for the app's backend (see Backend.java): the home shell's counts, pushes, updates, positions and bug reports.
package backend;

import java.util.Map;

class Home extends Backend.Area {
	Home(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
