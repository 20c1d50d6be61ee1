/*
 * Runs QMNetworkManager's post, get and download against a local HttpServer that the test starts
 * on a free port, by pointing the static MailHostConfig.BASE_URL at it before the first login.
 * Each callback adds to the shared response, error and completion lists. The endpoint adds each
 * non-login request's decoded params to seen and each login body to logins. The cases run in order
 * on one session chain: reset clears everything between cases except logins. The volatile
 * expiredSid and loginAnswer switch the endpoint into answering a session expiry or a failed
 * login.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginErrorInfo;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginErrorType;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.html.StringUtil;

import standin.mail.MailServer;

/**
 * The CGI rules every mail job rests on, through QMNetworkManager as MailController calls it,
 * against a small endpoint of this test (login is relayed to the stand-in server): a JSON answer
 * reaches the caller parsed, a "cgi exception" answer reaches it as an error with its app_code,
 * and app_code -2 makes the client log in again by itself and send the request once more.
 */
@RunWith(RobolectricTestRunner.class)
public class QMNetworkManagerTest {
	/**
	 * Decoded params of each non-login request, in arrival order; the endpoint's thread writes
	 * them while the test thread reads them, hence a copy-on-write list.
	 */
	private final List<Map<String, String>> seen = new CopyOnWriteArrayList<Map<String, String>>();
	/**
	 * Raw param string of every login, failed or relayed; reset never clears it, so its size
	 * counts logins across cases: 1 after the first login, 2 after the -2 case, 3 after the
	 * download case.
	 */
	private final List<String> logins = new CopyOnWriteArrayList<String>();
	/**
	 * The sid the endpoint treats as expired; the test thread sets it and the server thread reads
	 * it, hence volatile.
	 */
	private volatile String expiredSid;
	/**
	 * When non-null, the endpoint answers every login with this body instead of relaying it, so it
	 * is set only in the last case.
	 */
	private volatile String loginAnswer;

	/**
	 * Filled by the callbacks, which run on the client's threads rather than the test thread.
	 */
	private final List<QMNetworkResponse> responses = new CopyOnWriteArrayList<QMNetworkResponse>();
	private final List<NetworkError> errors = new CopyOnWriteArrayList<NetworkError>();
	/**
	 * A success completes with a null error, which callback() stores as a fresh NetworkError, so
	 * the size counts every completion either way.
	 */
	private final List<NetworkError> completes = new CopyOnWriteArrayList<NetworkError>();

	@Test
	public void cgiAnswersReachTheCallerAndExpiredSessionLogsInAgain() throws Exception {
		final MailServer server = StandIn.server();
		// Port 0 lets the OS pick a free port; BASE_URL reads the chosen port back from the bound
		// address.
		HttpServer endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		endpoint.createContext("/cgi-bin/", exchange -> answer(exchange, server.getPort()));
		endpoint.start();
		MailHostConfig.BASE_URL = "http://127.0.0.1:" + endpoint.getAddress().getPort();
		try {
			// This first login also goes through the endpoint, which relays it to the MailServer's
			// port, so the sid here is one that server issued.
			LoginManager.getInstance().loginWithPassword("10001@qq.com", "qqmail123", callback());
			await(() -> responses.size() + errors.size() > 0);
			assertEquals("login: " + errors, 1, responses.size());
			String sid = LoginManager.getInstance().getUser().status.sid;

			// Success: a value put in with replacePlaceholder arrives as typed; the JSON comes back typed.
			reset();
			// Space, '&', '=', '/', non-ASCII, '+' and '%' would each break or change a form body
			// if sent raw; the check at 188 compares the value after the endpoint's single
			// URLDecoder pass.
			String text = "a b&c=d/中文+%";
			QMNetworkManager.getInstance().post("probe", StringUtil.replacePlaceholder("t=probe&case=ok&text=$text$", "text", text), callback());
			await(() -> completes.size() > 0);
			assertEquals(1, responses.size());
			assertTrue(errors.isEmpty());
			assertEquals(text, seen.get(0).get("text"));
			assertEquals(sid, seen.get(0).get("sid"));
			// The asserts below pin the parsed types: every JSON number comes back as Long (7 as
			// well as 3000000000, which is above the int range), booleans as Boolean, arrays as
			// ArrayList, objects as HashMap, and a JSON null as a present key with a null value.
			HashMap map = (HashMap) responses.get(0).getResponseObject();
			assertEquals("v", map.get("s"));
			assertEquals(Long.valueOf(7), map.get("n"));
			assertEquals(Long.valueOf(3000000000L), map.get("big"));
			assertEquals(Boolean.FALSE, map.get("f"));
			ArrayList list = (ArrayList) map.get("list");
			assertEquals(Long.valueOf(1), list.get(0));
			assertEquals("x", list.get(1));
			assertEquals(Boolean.TRUE, ((HashMap) list.get(2)).get("y"));
			assertTrue(map.containsKey("none"));
			assertNull(map.get("none"));

			// A "cgi exception" answer: the caller gets the app_code and errmsg, nothing is retried.
			reset();
			QMNetworkManager.getInstance().get("probe", "t=probe&case=fail", callback());
			await(() -> completes.size() > 0);
			assertTrue(responses.isEmpty());
			assertEquals(1, errors.size());
			CgiErrorResult error = (CgiErrorResult) errors.get(0);
			assertEquals(Integer.valueOf(-5), error.appCode);
			assertEquals("没有权限", error.description);
			// Only one request was seen, so an app_code other than -2 is not resent.
			assertEquals(1, seen.size());

			// A body that is not JSON is a data-format error.
			reset();
			QMNetworkManager.getInstance().get("probe", "t=probe&case=garbled", callback());
			await(() -> completes.size() > 0);
			assertEquals(QMCGIErrorType.QMCGIErrorTypeJsonError, ((CgiErrorResult) errors.get(0)).errorType);

			// Session expired (app_code -2): an auto-login, then the same request with the new sid;
			// the caller sees only the success.
			reset();
			// The endpoint now answers -2 to any request that still carries the old sid.
			expiredSid = sid;
			server.expireSessions();
			QMNetworkManager.getInstance().post("probe", "t=probe&case=ok", callback());
			await(() -> completes.size() > 0);
			assertTrue("errors: " + errors, errors.isEmpty());
			assertEquals(1, responses.size());
			assertEquals(1, completes.size());
			// Two logins in total: the first one plus the automatic one, whose body carries vt=app
			// and autologinpwd instead of the typed password.
			assertEquals(2, logins.size());
			assertTrue(logins.get(1), logins.get(1).contains("&vt=app&autologinpwd="));
			String newSid = LoginManager.getInstance().getUser().status.sid;
			assertNotEquals(sid, newSid);
			// The first request went out with the expired sid and the resend went out with the new
			// one; the caller got one response and one completion for both.
			assertEquals(2, seen.size());
			assertEquals(sid, seen.get(0).get("sid"));
			assertEquals(newSid, seen.get(1).get("sid"));

			// A download (not queued) whose session expired (Set-Cookie session=timeout) is held and
			// sent again after the re-login; only the file's bytes reach the caller.
			reset();
			// Expires the sid from the previous case; for a file request the endpoint answers with
			// an empty body plus a session=timeout cookie, not JSON.
			expiredSid = newSid;
			final ByteArrayOutputStream file = new ByteArrayOutputStream();
			RequestCallback download = callback();
			download.setDataCallback((data, count, total) -> file.write(data, 0, count));
			QMNetworkManager.getInstance().download("download", "mailid=m1&case=file", null, download);
			await(() -> completes.size() > 0);
			assertTrue("errors: " + errors, errors.isEmpty());
			assertEquals(3, logins.size());
			// The two requests are the rejected download and its resend after the third login.
			assertEquals(2, seen.size());
			assertEquals(LoginManager.getInstance().getUser().status.sid, seen.get(1).get("sid"));
			assertEquals("file-bytes", file.toString("UTF-8"));
			assertEquals(1, completes.size());

			// The re-login itself fails (password changed): the held request ends with that error.
			reset();
			expiredSid = LoginManager.getInstance().getUser().status.sid;
			// errtype 1 is what the asserts below expect to surface as
			// QMLoginErrorTypePasswordError.
			loginAnswer = "{\"errtype\":\"1\",\"errmsg\":\"密码错误\"}";
			QMNetworkManager.getInstance().get("probe", "t=probe&case=ok", callback());
			await(() -> completes.size() > 0);
			assertTrue(responses.isEmpty());
			assertEquals(1, errors.size());
			assertEquals(LoginErrorType.QMLoginErrorTypePasswordError, ((LoginErrorInfo) errors.get(0)).getErrorType());
			// The held request is not sent again when the re-login fails, so the endpoint saw it
			// only once.
			assertEquals(1, seen.size());
		} finally {
			// Stops the endpoint without a grace period, whether or not a case failed.
			endpoint.stop(0);
		}
	}

	/**
	 * Clears per-case state only; logins stays, so the login counts asserted above are cumulative.
	 */
	private void reset() {
		seen.clear();
		responses.clear();
		errors.clear();
		completes.clear();
	}

	/**
	 * A new callback per request, all feeding the same three lists.
	 */
	private RequestCallback callback() {
		RequestCallback callback = new RequestCallback();
		callback.setResponseCallback((request, response) -> responses.add(response));
		callback.setErrorCallback((request, error) -> errors.add(error));
		callback.setCompleteCallback((request, response, error) -> completes.add(error == null ? new NetworkError() : error));
		return callback;
	}

	/**
	 * Polls at most 500 rounds of StandIn.settle(20) and returns without failing if the condition
	 * never holds, leaving the asserts to report it. The last settle(100) lets callbacks that fire
	 * just after the condition is met land before the asserts run.
	 */
	private static void await(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			StandIn.settle(20);
		}
		StandIn.settle(100);
	}

	/** The test's CGI endpoint: login is relayed to the stand-in server, "probe" answers by its case. */
	private void answer(HttpExchange exchange, int standInPort) throws java.io.IOException {
		// The raw query keeps its percent-escapes, so values are decoded once below, the same as
		// the body.
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(read(exchange.getRequestBody()), "UTF-8");
		// GET takes its params from the query and other methods from the body; the body is read in
		// both cases.
		String params = "GET".equals(exchange.getRequestMethod()) ? query : body;
		String answer;
		// Any path ending in /login counts as a login, and it is recorded before the answer is
		// chosen, so fixed-answer logins are counted too.
		boolean login = exchange.getRequestURI().getPath().endsWith("/login");
		if (login) {
			logins.add(params);
		}
		if (login && loginAnswer != null) {
			answer = loginAnswer;
		} else if (login) {
			// Posts the same body to the MailServer's login and copies its Set-Cookie headers
			// back, so cookies that server sets reach the client unchanged.
			HttpURLConnection relay = (HttpURLConnection) new URL("http://127.0.0.1:" + standInPort + "/cgi-bin/login").openConnection();
			relay.setDoOutput(true);
			relay.getOutputStream().write(body.getBytes("UTF-8"));
			answer = new String(read(relay.getInputStream()), "UTF-8");
			List<String> cookies = relay.getHeaderFields().get("Set-Cookie");
			if (cookies != null) {
				exchange.getResponseHeaders().put("Set-Cookie", cookies);
			}
		} else {
			Map<String, String> values = new HashMap<String, String>();
			// Pairs with no '=' or with an empty name are skipped; for a repeated name the last
			// value wins.
			for (String pair : params.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			seen.add(values);
			// A request without a sid is never treated as expired.
			boolean expired = values.get("sid") != null && values.get("sid").equals(expiredSid);
			if ("file".equals(values.get("case"))) {
				// A file request with an expired sid gets an empty body plus the session=timeout
				// cookie instead of a JSON error.
				answer = expired ? "" : "file-bytes";
				if (expired) {
					exchange.getResponseHeaders().add("Set-Cookie", "session=timeout");
				}
			} else if (expired) {
				answer = "{\"exception\":\"cgi exception\",\"app_code\":\"-2\",\"errmsg\":\"session expired\"}";
			} else if ("fail".equals(values.get("case"))) {
				answer = "{\"exception\":\"cgi exception\",\"app_code\":\"-5\",\"errmsg\":\"没有权限\"}";
			} else if ("garbled".equals(values.get("case"))) {
				answer = "<html>oops</html>";
			} else {
				// The default body holds one value of each JSON kind that the success case
				// asserts: string, small integer, integer above the int range, false, a mixed list
				// holding an object, and null.
				answer = "{\"s\":\"v\",\"n\":7,\"big\":3000000000,\"f\":false,\"list\":[1,\"x\",{\"y\":true}],\"none\":null}";
			}
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		// The length is the UTF-8 byte count, not the character count; the non-ASCII errmsg takes
		// several bytes per character.
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Reads to end of stream and then closes it; the request body and the relay's response both
	 * pass through here.
	 */
	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int count; (count = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		return bytes.toByteArray();
	}
}
