// Part of the stand-in for the app's backend (see Backend.java): wallet, bank cards, withdrawals, statements, payment password and points.
package backend;

import java.util.Map;

class Wallet extends Backend.Area {
	Wallet(Backend backend) {
		super(backend);
	}

	@Override
	byte[] reply(String path, Map<String, String> f, Backend.Account a) {
		switch (path) {
			default: return null;
		}
	}
}
