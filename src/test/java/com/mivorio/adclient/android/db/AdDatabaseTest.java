/*
 * Checks under Robolectric that an ad written to AdDatabase keeps its tracker's width and height
 * when it is read back.
 */
package com.mivorio.adclient.android.db;

import static org.junit.Assert.assertEquals;

import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdTracker;
import com.mivorio.adclient.android.request.MediaType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDatabaseTest {

	@Test
	public void storedAdKeepsItsTrackerSize() {
		Ad ad = new Ad();
		ad.setAdId("9");
		ad.setAdType("expandablebanner");
		ad.setClickUrl("http://ads/click");
		// The two numbers are the width and the height that the assertions expect back: 300 and
		// 250.
		ad.setTracker(new AdTracker("http://ads/data", 300, 250));
		ad.setImpressionUrls(Arrays.asList("http://ads/p?confirm_1x1"));
		AdDatabase store = new AdDatabase(RuntimeEnvironment.getApplication());
		store.insertAd(ad, "batch1", null, null);
		// The lookup by MediaType.expandable must find the ad whose type was set to
		// expandablebanner.
		Ad stored = store.findAd(Collections.singleton(MediaType.expandable), null, null).getFirstAd();
		assertEquals(300, stored.getTracker().getWidth());
		assertEquals(250, stored.getTracker().getHeight());
	}
}
