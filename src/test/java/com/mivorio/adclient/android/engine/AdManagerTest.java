/*
 * Exercises the ad client's engine under Robolectric. The tests cover fetching from AdServer and
 * caching, showing a cached ad through QWAdView and AdRotationThread, and building a query with no
 * media type. They also cover decoding a body in its declared charset and resuming an aged
 * AdRefreshThread after a pause. Tests that need a server point the client at it with the
 * adclient.server.url system property. The @After hook clears that property, so one test's port
 * does not reach the next. Background threads are awaited by sleeping and idling the main looper
 * in bounded loops.
 */
package com.mivorio.adclient.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivorio.adclient.android.DeviceInfo;
import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.network.NetUtils;
import com.mivorio.adclient.android.request.AdRequest;
import com.mivorio.adclient.android.request.MediaType;
import com.mivorio.adclient.android.request.RefreshMode;
import com.mivorio.adclient.android.view.QWAdView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	@After
	public void clearServerUrl() {
		System.clearProperty("adclient.server.url");
	}

	@Test
	public void fetchedAdIsCachedAndTheViewShowsItFromTheCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Port 0 takes a free port; the URL is built from the port actually bound.
		HttpServer server = AdServer.start(0);
		System.setProperty("adclient.server.url", "http://localhost:" + server.getAddress().getPort() + "/");
		AdRequest request = new AdRequest(new DeviceInfo(context));
		request.addMediaType(MediaType.banner, 320);
		AdManager manager = new AdManager(context);
		Ad fetched = manager.fetchAd(request).getFirstAd();
		// The server stops right after the first fetch, so whatever the view shows later has to
		// come from the cache.
		server.stop(0);
		assertEquals("banner", fetched.getAdType());

		QWAdView view = new QWAdView(context, request, manager);
		AdRotationThread rotation = new AdRotationThread(view, RefreshMode.normal, 30);
		rotation.start();
		ShadowWebView.LoadDataWithBaseURL shown = null;
		// Waits up to 200 rounds of 50 ms (about 10 s) for the rotation thread to load something
		// into the view.
		for (int i = 0; i < 200 && shown == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			shown = shadowOf(view).getLastLoadDataWithBaseURL();
		}
		rotation.shutdown();
		// The page's HTML is passed as the assertion message, so a failure prints what was shown.
		assertTrue(shown.data, shown.data.contains(fetched.getCreative().getAltText()));
		// With the server down, a second fetch must still return a cached ad, now with no views
		// left after the one showing.
		assertEquals(0, manager.fetchAd(request).getFirstAd().getRemainingViews());
	}

	@Test
	public void requestWithNoMediaTypeBuildsItsQuery() {
		AdRequest request = new AdRequest(new DeviceInfo(RuntimeEnvironment.getApplication()));
		// With no media type added, the query must end in an adm parameter with an empty value.
		assertTrue(request.toQueryString(false).endsWith("&adm="));
	}

	@Test
	public void fetchDecodesTheBodyInTheCharsetOfItsContentType() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// In ISO-8859-1 "é" is the single byte 0xE9, so the body is 4 bytes. That byte alone
			// is not valid UTF-8, so the text comes back as "Café" only if fetch honours the
			// charset in Content-Type.
			byte[] body = "Caf\u00e9".getBytes("ISO-8859-1");
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String content = NetUtils.fetch("http://localhost:" + server.getAddress().getPort() + "/", null)
				.getContent();
		server.stop(0);
		assertEquals("Caf\u00e9", content);
	}

	@Test
	public void agedRefreshResumesAfterAPausedTick() throws Exception {
		QWAdView view = new QWAdView(RuntimeEnvironment.getApplication(), null, null);
		AdRefreshThread refresh = new AdRefreshThread(view, RefreshMode.aged, 1);
		refresh.start();
		refresh.pause();
		// Real sleeps give the refresh thread wall-clock time to run. idleFor moves the main
		// looper's clock, which otherwise stands still.
		Thread.sleep(300);
		// the clock here moves only when the test moves it: one tick while paused
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(300);
		refresh.unpause();
		ShadowWebView.LoadDataWithBaseURL shown = null;
		// Up to 60 rounds, each 50 ms of real time and 100 ms of looper time, for an ad to be
		// loaded into the view after unpause.
		for (int i = 0; i < 60 && shown == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			shown = shadowOf(view).getLastLoadDataWithBaseURL();
		}
		refresh.terminate();
		assertTrue(shown != null);
	}
}
