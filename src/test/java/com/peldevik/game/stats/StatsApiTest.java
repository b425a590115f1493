/*
 * Runs StatsApi and HttpUtil against a StatsServer that is started once for the class on
 * StatsApi's stats port, and checks what arrives. The install report must be sent only once and
 * then remembered in the game_pay preferences. Payment results post money, result and channel, and
 * a cancel posts HttpUtil's refuse result. A POST with no parameters still goes out, and a GET to
 * an unknown path gives null.
 */
package com.peldevik.game.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stats host is pointed at this machine by -Dstats.host=127.0.0.1 in the pom. */
@RunWith(RobolectricTestRunner.class)
public class StatsApiTest {

	private static final String PAY_PATH = "/zyyTV/tvcallback.jsp";
	/**
	 * Shared by all tests and never reset, so each test first counts the requests already on its
	 * path and asserts relative to that count.
	 */
	private static StatsServer server;
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StatsServer().start(StatsApi._PORT_GAME_STATS, 30000);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void installIsReportedOnce() throws Exception {
		// await with 0 and 0 serves as an immediate count of the requests already received on this
		// path.
		int before = server.await(StatsApi._URL_INSTALL_STATS, 0, 0).size();
		StatsApi.init(context);
		// init does not report synchronously, so the test waits up to 10 seconds for the one new
		// install request.
		List<StatsServer.Request> sent = server.await(StatsApi._URL_INSTALL_STATS, before + 1, 10000);
		assertEquals(before + 1, sent.size());
		Map<String, String> params = sent.get(before).params;
		assertEquals("100001", params.get("serviceId"));
		// sgparam joins the 2001 that is sent as channelid and the serviceId 100001 with a hyphen.
		assertEquals("2001-100001", params.get("sgparam"));
		assertEquals(StatsApi.DeviceInfo, params.get("series"));
		assertEquals("1.0", params.get("version"));

		SharedPreferences settings = context.getSharedPreferences("game_pay", 0);
		// The flag may be written after the request goes out, so the test polls for up to about 5
		// seconds (100 × 50 ms).
		for (int i = 0; i < 100 && !settings.getBoolean("is_send_install", false); i++) {
			Thread.sleep(50);
		}
		assertTrue(settings.getBoolean("is_send_install", false));
		// With the flag set, a second init must send nothing. The half-second sleep gives any
		// stray request time to arrive before the recount.
		StatsApi.init(context);
		Thread.sleep(500);
		assertEquals(before + 1, server.await(StatsApi._URL_INSTALL_STATS, 0, 0).size());
	}

	@Test
	public void paymentsPostMoneyAndResult() throws Exception {
		int before = server.await(PAY_PATH, 0, 0).size();
		StatsApi.notifySuccuss(context, "5");
		// Waiting for the success request before sending the failure keeps the two in order, so
		// the indexes below are fixed.
		server.await(PAY_PATH, before + 1, 10000);
		StatsApi.notifyFail(context, "6");
		List<StatsServer.Request> sent = server.await(PAY_PATH, before + 2, 10000);
		assertEquals(before + 2, sent.size());
		assertEquals("5", sent.get(before).params.get("money"));
		// result is "1" for success and "2" for failure.
		assertEquals("1", sent.get(before).params.get("result"));
		assertEquals("6", sent.get(before + 1).params.get("money"));
		assertEquals("2", sent.get(before + 1).params.get("result"));
		assertEquals("2001", sent.get(before + 1).params.get("channelid"));
	}

	@Test
	public void cancelIsReported() throws Exception {
		int before = server.await(HttpUtil._URL_PAY_NOTIFY_CANCLE, 0, 0).size();
		StatsApi.notifyCancle(context);
		List<StatsServer.Request> sent = server.await(HttpUtil._URL_PAY_NOTIFY_CANCLE, before + 1, 10000);
		assertEquals(before + 1, sent.size());
		// Compared against HttpUtil's own constant rather than a literal.
		assertEquals(HttpUtil.REFUSE_PAY_CANCEL, sent.get(before).params.get("result"));
		assertEquals("2001-100001", sent.get(before).params.get("sgparam"));
	}

	@Test
	public void postWithoutParametersStillPosts() throws Exception {
		int before = server.await(PAY_PATH, 0, 0).size();
		// sendByHttpPost returns the response body. This server answers with "recorded", the path
		// and the parameters, here the empty map {}.
		assertEquals("recorded " + PAY_PATH + " {}", HttpUtil.sendByHttpPost(PAY_PATH, 30000, new HashMap<String, String>()));
		assertEquals(before + 1, server.await(PAY_PATH, 0, 0).size());
	}

	@Test
	public void getGivesNullUnlessTheServerAnswers200() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("a", "b");
		// No server path matches, so the answer is not 200 and the GET yields null.
		assertNull(HttpUtil.sendByHttpGet("/no/such/path", StatsApi._PORT_GAME_STATS, params, null));
	}
}
