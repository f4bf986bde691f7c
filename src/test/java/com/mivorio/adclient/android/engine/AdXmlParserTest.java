/*
 * Feeds hand-written XML responses to AdXmlParser.parse and checks the AdResponse built from each.
 * Tracking pixel URLs must become the ad's impression URLs, in document order. A failure status
 * must yield no ad even when the document lists one. The body's type attribute must be recognised
 * whatever its letter case.
 */
package com.mivorio.adclient.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdResponse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdXmlParserTest {

	@Test
	public void readsABannerWithItsTrackingPixels() {
		// The outer banner element holds the inner banner, which carries the image, size and alt
		// text, plus the trackingPixels list.
		Ad ad = AdXmlParser.parse("<response><status code=\"success\"/><ads><ad id=\"7\">"
				+ "<clickUrl>http://ads/click</clickUrl><body type=\"banner\"><banner><banner>"
				+ "<url>http://ads/img.png</url><width>320</width><height>50</height><altText>Lions</altText>"
				+ "</banner><trackingPixels><trackingPixelUrl>http://ads/p?confirm_1x1</trackingPixelUrl>"
				+ "<trackingPixelUrl>http://ads/p2</trackingPixelUrl></trackingPixels></banner></body></ad>"
				+ "</ads></response>").getFirstAd();
		assertEquals(Arrays.asList("http://ads/p?confirm_1x1", "http://ads/p2"), ad.getImpressionUrls());
	}

	@Test
	public void failureStatusGivesNoAd() {
		// The ads element still holds an ad, so the null below can only come from the failure
		// status.
		AdResponse response = AdXmlParser.parse("<response><status code=\"failure\"><messages>"
				+ "<message code=\"204\" description=\"no fill\">No ad</message></messages></status>"
				+ "<ads><ad id=\"7\"><body type=\"text\"/></ad></ads></response>");
		assertFalse(response.getStatus().isSuccess());
		assertNull(response.getFirstAd());
	}

	@Test
	public void readsAnAdTypeGivenInUpperCase() {
		Ad ad = AdXmlParser.parse("<response><status code=\"success\"/><ads><ad id=\"7\">"
				+ "<body type=\"Banner\"><banner><banner><altText>Lions</altText></banner></banner></body></ad>"
				+ "</ads></response>").getFirstAd();
		// The alt text can only be read if "Banner" was taken as a banner body.
		assertEquals("Lions", ad.getCreative().getAltText());
	}
}
