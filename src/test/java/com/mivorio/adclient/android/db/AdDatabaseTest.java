package com.mivorio.adclient.android.db;

import static org.junit.Assert.assertEquals;

import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.model.AdTracker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDatabaseTest {

	@Test
	public void storedAdKeepsItsTrackerSizeAndText() {
		Ad ad = new Ad();
		ad.setAdId("9");
		ad.setAdType("expandablebanner");
		ad.setClickUrl("http://ads/click");
		ad.setTracker(new AdTracker("http://ads/data", 300, 250));
		ad.setImpressionUrls(Arrays.asList("http://ads/p?confirm_1x1"));
		AdDatabase store = new AdDatabase(RuntimeEnvironment.getApplication());
		store.insertAd(ad, "batch1", null, null);
		Ad stored = ((AdResponse) store.getAllAds().get(0)).getFirstAd();
		assertEquals(300, stored.getTracker().getWidth());
		assertEquals(250, stored.getTracker().getHeight());
		assertEquals("http://ads/p?confirm_1x1", stored.getImpressionUrls().get(0));
	}
}
