/*
 * Starts a local HttpServer on a free port that answers every request with one fixed status and no
 * body. post sends an empty form to it through Business.postHttp and records which callback fired.
 * onFailure records its message and onResponse records "reply" plus the code, so each test
 * compares a single string.
 */
package com.ixnolin.consignor.user.Business;

import android.content.Context;

import com.ixnolin.consignor.Host;
import com.ixnolin.consignor.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import okhttp3.FormBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** Business.postHttp, which every request goes through: the HTTP status decides the answer. */
@RunWith(RobolectricTestRunner.class)
public class PostHttpTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@After
	public void stop() {
		// Frees the port; each test creates exactly one server in post.
		server.stop(0);
	}

	private String post(final int status) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A length of -1 sends the headers with no body.
		server.createContext("/", ex -> { ex.sendResponseHeaders(status, -1); ex.close(); });
		server.start();
		final String[] answer = new String[1];
		Business.getInstanc(context).postHttp(context, new FormBody.Builder().build(),
				"http://127.0.0.1:" + server.getAddress().getPort() + "/x", new Business.OkhttpCallback() {
					public void onFailure(String message) { answer[0] = message; }
					public void onResponse(Response response) { answer[0] = "reply " + response.code(); }
				});
		// If neither callback fires within 5000 ms, the result is null.
		Host.waitFor(() -> answer[0] != null, 5000);
		return answer[0];
	}

	@Test
	public void okIsTheReply() throws Exception {
		assertEquals("reply 200", post(200));
	}

	@Test
	public void status600IsOverdue() throws Exception {
		// Status 600 goes to onFailure with the be_overdue string, not to onResponse.
		assertEquals(context.getString(R.string.be_overdue), post(600));
	}

	@Test
	public void otherStatusIsServerError() throws Exception {
		assertEquals("服务器错误", post(500));
	}
}
