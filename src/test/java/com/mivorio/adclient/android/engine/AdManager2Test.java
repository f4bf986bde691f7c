package com.mivorio.adclient.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivorio.adclient.android.f;
import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.request.AdRequest;
import com.mivorio.adclient.android.request.MediaType;
import com.mivorio.adclient.android.request.RefreshMode;
import com.mivorio.adclient.android.view.QWAdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

	@After
	public void clearServerUrl() {
		System.clearProperty("adclient.server.url");
	}

	@Test
	public void fetchedAdIsCachedAndTheViewShowsItFromTheCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HttpServer server = AdServer.start(0);
		System.setProperty("adclient.server.url", "http://localhost:" + server.getAddress().getPort() + "/");
		AdRequest request = new AdRequest(new f(context));
		request.a(MediaType.banner, 320);
		AdManager2 manager = new AdManager2(context);
		Ad fetched = manager.fetchAd(request).getFirstAd();
		server.stop(0);
		assertEquals("banner", fetched.getAdType());

		QWAdView view = new QWAdView(context, request, manager);
		AdRotationThread rotation = new AdRotationThread(view, RefreshMode.normal, 30);
		rotation.start();
		ShadowWebView.LoadDataWithBaseURL shown = null;
		for (int i = 0; i < 200 && shown == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			shown = shadowOf(view).getLastLoadDataWithBaseURL();
		}
		rotation.shutdown();
		assertTrue(shown.data, shown.data.contains(fetched.getCreative().getAltText()));
		assertEquals(0, manager.fetchAd(request).getFirstAd().getRemainingViews());
	}
}
