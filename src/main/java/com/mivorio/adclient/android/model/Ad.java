/*
 * Holds one ad's data and renders it as an HTML page for display. Callers fill the fields through
 * setters, then renderContent picks an image or text template by the ad type and fills it with
 * MessageFormat. URLs and text are HTML-encoded, and one 1x1 pixel is added per impression URL.
 * Expiry starts five minutes after construction and can be set in milliseconds or parsed from
 * text, and isExpired compares it with the current time.
 */
package com.mivorio.adclient.android.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public final class Ad implements Serializable
{
	/**
	 * Point in time after which isExpired reports true.
	 */
	private GregorianCalendar expiry;

	private AdCreative creative;

	private AdTracker tracker;

	private long refreshInterval;

	private int dbId;

	private String clickUrl;

	private String adType;

	private NameValue textContent;

	private List impressionUrls;

	private String secondaryUrl;

	private String actionText;

	private boolean bot;

	/**
	 * Starts at 1, and the setter turns values below 1 into 1, but decrementRemaining has no lower
	 * bound and can take it to zero or below.
	 */
	private int remainingViews;

	private String adId;

	private boolean externallyHosted;

	/**
	 * Not serialized, so a deserialized ad has a null status until setStatus runs again, as
	 * AdResponse.addAd does.
	 */
	private transient AdStatus status;

	public Ad()
	{
		super();
		remainingViews = 1;
		refreshInterval = 0;
		expiry = new GregorianCalendar();
		expiry.add(GregorianCalendar.MINUTE, 5);
	}

	/**
	 * Returns an empty string when there is no creative. With withHeight true the image URL and
	 * the creative's height are used as they are; with false a width of 300 gives an image URL
	 * ending in "&width=300&height=225".
	 */
	private String buildAdHtml(boolean withHeight)
	{
		String result = "";
		if(creative != null)
		{
			Object[] values;
			if(creative != null)
			{
				// Without the creative's own height, the image is requested and shown at a fixed height of 225
				if(actionText != null)
				{
					values = new Object[] { htmlEncode(clickUrl), htmlEncode(withHeight ? creative.getImageUrl() : creative.getImageUrl() + "&width=" + creative.getWidth() + "&height=225"), htmlEncode(creative.getAltText()), "" + creative.getWidth(), "" + (withHeight ? creative.getHeight() : 225), buildTrackingPixels() };
				}
				else
				{
					values = new Object[] { htmlEncode(clickUrl), htmlEncode(withHeight ? creative.getImageUrl() : creative.getImageUrl() + "&width=" + creative.getWidth() + "&height=225"), htmlEncode(creative.getAltText()), "" + creative.getWidth(), "" + (withHeight ? creative.getHeight() : 225), buildTrackingPixels() };
				}
			}
			else
			{
				values = new Object[] {};
			}
			// The quoted '{' and '}' keep the CSS braces literal in MessageFormat; {0} to {5} take
			// the click URL, image URL, alt text, width, height and tracking pixels in that order.
			String template = "<html><head><style type=\"text/css\">body '{' margin:0px;padding:0px '}'</style></head><body><div align=\"center\"> <a href=\"{0}\"><img src=\"{1}\" alt=\"{2}\"  width=\"{3}\" height=\"{4}\" /></a></div>{5}</body></head>";
			result = MessageFormat.format(template, values);
		}
		return result;
	}

	/**
	 * Builds one hidden 1x1 img tag per impression URL, each cast to String and encoded, and
	 * returns an empty string when the list is null.
	 */
	private String buildTrackingPixels()
	{
		String result = "";
		if(impressionUrls != null)
		{
			StringBuilder sb = new StringBuilder();
			Iterator urls = impressionUrls.iterator();
			String url;
			while(urls.hasNext())
			{
				url = (String) urls.next();
				sb.append("<img border=\"0\" src=\"");
				sb.append(htmlEncode(url));
				sb.append("\" height=\"1\" width=\"1\"/>");
			}
			result = sb.toString();
		}

		return result;
	}

	/**
	 * A null value passes through, and MessageFormat then writes it as the text "null".
	 */
	private static String htmlEncode(String value)
	{
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * Milliseconds since the epoch, the same unit that setExpiryTime takes.
	 */
	public final long getExpiryTime()
	{
		return expiry.getTime().getTime();
	}

	/**
	 * Banner and interstitial types match by substring, so any type containing "banner" counts as
	 * a banner, while the text type must be exactly "text". Banners always use the creative's
	 * height, and interstitials use it only when expanded. Any other type yields an empty string.
	 */
	public final String renderContent(String linkColor, boolean expanded)
	{
		String result = "";
		if(adType.indexOf("banner") != -1)
		{
			result = buildAdHtml(true);
		}
		else if(adType.indexOf("interstitial") != -1)
		{
			result = buildAdHtml(expanded);
		}
		else if(adType.equals("text"))
		{
			String template = null;
			Object[] values;
			if(textContent != null)
			{
				if(textContent.getValue() != null)
				{
					// The key is shown in bold above the value. Arguments 0 to 4 are the click
					// URL, key, value, link colour and tracking pixels.
					template = "<html><head><style type='text/css'>body '{' margin:0px;padding:0px '}' a:link'{'color:rgb({3});'}'</style><div align=\"center\"><a href=\"{0}\"><b>{1}</b><br/>{2}</a></div>{4}</body></html>";
					// linkColor fills the rgb() value of the link colour.
					values = new Object[] { htmlEncode(clickUrl), htmlEncode(textContent.getKey()), htmlEncode(textContent.getValue()), linkColor, buildTrackingPixels() };
				}
				else
				{
					// Used when there is no value: only the key is shown as the link, so the link
					// colour and pixels move to arguments 2 and 3.
					template = "<html><head><style type=\"text/css\">body '{' margin:0px;padding:0px '}' a:link'{'color:rgb({2});'}'</style></head><body><div align=\"center\"><a href=\"{0}\">{1}</a></div>{3}</body></html>";
					values = new Object[] { htmlEncode(clickUrl), htmlEncode(textContent.getKey()), linkColor, buildTrackingPixels() };
				}

			}
			else
			{
				values = new Object[] {};
			}

			result = template != null ? MessageFormat.format(template, values) : "";
		}
		return result != null ? result : "";
	}

	public final void setRefreshInterval(int interval)
	{
		refreshInterval = interval;
	}
	

	public final void setExpiryTime(long time)
	{
		expiry.setTimeInMillis(time);
	}

	public final void setCreative(AdCreative creative)
	{
		this.creative = creative;
	}

	public final void setTracker(AdTracker tracker)
	{
		this.tracker = tracker;
	}

	protected final void setStatus(AdStatus status)
	{
		this.status = status;
	}

	public final void setTextContent(NameValue textContent)
	{
		this.textContent = textContent;
	}

	/**
	 * Expects minute precision followed by an RFC 822 zone offset such as +0000. On a parse
	 * failure the error is logged and the previous expiry is kept.
	 */
	public final void parseExpiry(String expiryDate)
	{
		try
		{
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm Z");
			expiry.setTime(sdf.parse(expiryDate));
		}
		catch(Exception e)
		{
			Log.e("expiry parse error", e.getMessage());
		}
	}

	public final void setImpressionUrls(List impressionUrls)
	{
		this.impressionUrls = impressionUrls;
	}

	public final void setBot(boolean bot)
	{
		this.bot = bot;
	}

	public final int getRemainingViews()
	{
		return remainingViews;
	}

	public final void setRemainingViews(int remainingViews)
	{
		// For example, setRemainingViews(0) or setRemainingViews(-3) both store 1.
		this.remainingViews = remainingViews > 0 ? remainingViews : 1;
	}

	public final void setAdId(String adId)
	{
		this.adId = adId;
	}

	public final void setExternallyHosted(boolean externallyHosted)
	{
		this.externallyHosted = externallyHosted;
	}

	public final void setDbId(int dbId)
	{
		this.dbId = dbId;
	}

	public final void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}

	public final boolean isExpired()
	{
		// True once the current time is later than the expiry, so an ad is never expired at the
		// exact expiry instant.
		return expiry.before(new GregorianCalendar());
	}

	/**
	 * Returns the count after the decrement, so a fresh ad starting at 1 returns 0 on the first
	 * call.
	 */
	public final int decrementRemaining()
	{
		--remainingViews;
		return remainingViews;
	}

	public final void setAdType(String adType)
	{
		this.adType = adType;
	}

	public final String getAdId()
	{
		return adId;
	}

	public final void setSecondaryUrl(String secondaryUrl)
	{
		this.secondaryUrl = secondaryUrl;
	}

	public final int getDbId()
	{
		return dbId;
	}

	public final void setActionText(String actionText)
	{
		this.actionText = actionText;
	}

	public final String getClickUrl()
	{
		return clickUrl;
	}

	/**
	 * Always renders the expanded form, so interstitials use the creative's own height.
	 */
	public final String getContent(String linkColor)
	{
		return renderContent(linkColor, true);
	}

	public final String getAdType()
	{
		return adType;
	}

	public final AdStatus getStatus()
	{
		return status;
	}

	public final AdCreative getCreative()
	{
		return creative;
	}

	public final List getImpressionUrls()
	{
		return impressionUrls;
	}

	public final String getSecondaryUrl()
	{
		return secondaryUrl;
	}

	public final String getActionText()
	{
		return actionText;
	}

	public final boolean isBot()
	{
		return bot;
	}

	public final NameValue getTextContent()
	{
		return textContent;
	}

	public final AdTracker getTracker()
	{
		return tracker;
	}

	public final boolean isExternallyHosted()
	{
		return externallyHosted;
	}
}
