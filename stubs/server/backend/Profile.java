// Part of the stand-in for the app's backend (see Backend.java): account details, frequent cities, contacts, feedback, web pages, the ID-card check.
package backend;

import java.util.Map;

class Profile extends Backend.Area {
	Profile(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
