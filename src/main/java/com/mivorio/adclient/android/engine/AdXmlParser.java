/*
 * Turns the ad server's XML reply into an AdResponse by building a DOM tree and walking it.
 * parseXml builds the tree and passes it to parseDocument, which reads the status and then each ad
 * element. Each ad's body is handled according to its type attribute, and small helpers pull text,
 * ints, booleans and lists out of elements. Every lookup uses getElementsByTagName, which matches
 * descendants at any depth and keeps the first match. Any failure along the way, including a
 * thrown AdParseException, is caught in parseXml and turned into a failure response rather than
 * thrown to the caller.
 */
package com.mivorio.adclient.android.engine;

import android.util.Log;

import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdCreative;
import com.mivorio.adclient.android.model.AdMessage;
import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.model.AdStatus;
import com.mivorio.adclient.android.model.AdTracker;
import com.mivorio.adclient.android.model.NameValue;
import com.mivorio.adclient.android.network.NetUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses the xml response from the server into an AdResponse using the DOM
 * model.
 */
public final class AdXmlParser {

	/**
	 * Never throws and never returns null: a bad reply comes back as a response whose status is
	 * "failure".
	 */
	public static AdResponse parse(String xml) {

		return parseXml(xml);

	}

	private static AdResponse parseDocument(Document theDoc)
			throws AdParseException {

		AdResponse ret = null;
		Element docElem = theDoc.getDocumentElement();
		AdStatus status = null;
		// The first status element anywhere in the document is used, not only a direct child of
		// the root.
		NodeList nlStatus = docElem.getElementsByTagName("status");
		if (nlStatus != null && nlStatus.getLength() > 0) {
			Element e = (Element) nlStatus.item(0);
			status = parseStatus(e);
		}
		// A reply with no status element, or with a status that is not a success, yields a
		// response with no ad and that status.
		if (status == null || !status.isSuccess()) {
			return new AdResponse(null, status);
		}
		NodeList lstAds = docElem.getElementsByTagName("ads");
		if (lstAds != null && lstAds.getLength() > 0) {
			Element ads = (Element) lstAds.item(0);
			String batchId = ads.getAttribute("batchid");
			String expires = ads.getAttribute("expiry");
			boolean isBatch = false;
			// DOM getAttribute gives "" for a missing attribute, so the reply is a batch only when
			// batchid has text; only batches read expiry and impression counts.
			if (batchId != null && batchId.length() > 0) {
				isBatch = true;
			}
			NodeList nlAds = ads.getElementsByTagName("ad");
			if (nlAds != null && nlAds.getLength() > 0) {
				// Iterate through each of the ad elements in the Ads collection
				for (int i = 0; i < nlAds.getLength(); i++) {
					Element adElem = (Element) nlAds.item(i);
					Ad ad = new Ad();
					String adId = adElem.getAttribute("id");
					ad.setAdId(adId);
					ad.setBot(getBooleanValue(adElem, "isBot"));
					// <clickUrl>
					ad.setClickUrl(getElementText(adElem, "clickUrl",true));
					
					Element body = getChildElement(adElem, "body");
					// get the adtype
					
					String adType = null;
					if (body != null) {
						adType = body.getAttribute("type");
					}
					// A missing or blank type aborts the whole parse, so ads already read from
					// this reply are discarded along with it.
					if (!NetUtils.isNotBlank(adType)) {
						throw new AdParseException("Adtype is invalid:"+adType );
						
					}
					// The type is kept in lowercase, so "Banner" is read, stored and shown as a
					// banner. Unknown types leave the ad without a creative, yet the ad is still
					// added.
					adType = adType.toLowerCase(Locale.US);
					ad.setAdType(adType);
					if ("banner".equalsIgnoreCase(adType)) {
						Element banner = getChildElement(body, "banner");
						// addBodyByType looks for a second element of the same name inside this
						// one; interstitial content is read from an image element instead.
						addBodyByType(ad, banner, adType);
					} else if ("animatedbanner".equalsIgnoreCase(adType)) {
						Element animation = getChildElement(body,
								"animatedbanner");
						addBodyByType(ad, animation, adType);
					} else if ("interstitial".equalsIgnoreCase(adType)) {
						Element interstitial = getChildElement(body,
								"interstitial");
						addBodyByType(ad, interstitial, adType);
					} else if ("text".equalsIgnoreCase(adType)) {
						Element textElement = getChildElement(body, "text");
						if (textElement != null) {
							String bodyText = getElementText(textElement,
									"bodyText", false);
							String headline = getElementText(textElement,
									"headline", false);
							// Body text goes first and headline second in the NameValue.
							ad.setTextContent(new NameValue(bodyText, headline));

							Element impressions = getChildElement(textElement,
									"trackingPixels");
							ad.setImpressionUrls(getTextList(impressions,
									"trackingPixelUrl"));
							ad.setExternallyHosted(getBooleanValue(textElement,
									"externallyHosted"));
						}
					} else if ("expandablebanner"
							.equalsIgnoreCase(adType)) {
						Element expand = getChildElement(body,
								"expandablebanner");
						if (expand != null) {
							Element data = getChildElement(expand, "data");
							// The expandable banner's data element supplies the URL and size for
							// the tracker; a missing width or height reads as 0.
							String urlString = getElementText(data, "url",true);
							int width = getIntValue(data, "width");
							int height = getIntValue(data, "height");
							ad.setTracker(new AdTracker(urlString, width,height));

							Element impressions = getChildElement(expand,
									"trackingPixels");
							ad.setImpressionUrls(getTextList(impressions,
									"trackingPixelUrl"));
							ad.setExternallyHosted(getBooleanValue(expand,
									"externallyHosted"));

						}
					}
					if (isBatch) {
						ad.parseExpiry(expires);
						String vStr = adElem
								.getAttribute("availableImpressions");
						// getAttribute never returns null, so a missing count arrives as "".
						// parseInt then throws, and the error is logged while the ad keeps its
						// default remaining views.
						if (vStr != null) {
							try {
								ad.setRemainingViews(Integer.parseInt(vStr));
							} catch (Exception ex) {
								Log.e("invalid impression count", vStr);
							}
						}
					}

					// The first ad creates the response together with the batch id, and later ads
					// are appended in document order.
					if (ret == null) {
						ret = new AdResponse(ad, status,batchId);
					} else {
						ret.addAd(ad);
					}
				}
			}
		}

		// An empty or missing ads element still gives a response carrying the success status but
		// no ad.
		if (ret == null) {
			ret = new AdResponse(null, status);
		}

		return ret;

	}

	// This is a helper method that retrieves the text content of an element.
	private static String getElementText(Element theElem, String thePath) {

		return getElementText(theElem, thePath, false);

	}
	/**
	 * With all false only the first child node's value is returned, so "a<b/>c" yields "a". With
	 * all true every child's value is joined, which keeps text split into several nodes, such as
	 * text and CDATA parts. A missing or empty element gives "".
	 */
	private static String getElementText(Element theElem, String thePath, boolean all) {

		String ret = "";
		NodeList theNodeList = theElem.getElementsByTagName(thePath);
		
		if (theNodeList != null && theNodeList.getLength() > 0) {
			Element theNamedElem = (Element) theNodeList.item(0);
			if (theNamedElem.getFirstChild() == null) {
				ret = "";
			} else {
				if(!all)
					ret = theNamedElem.getFirstChild().getNodeValue();
				else {
					NodeList nodes = theNamedElem.getChildNodes();
					for(int i=0;i<nodes.getLength();i++) {
						ret += nodes.item(i).getNodeValue();
					}
				}
			}
		}

		return ret;

	}

	// This is a helper method that parses a <status> element.
	private static AdStatus parseStatus(Element theElem) {

		AdStatus ret = null;
		if (theElem != null) {
			String statusCode = theElem.getAttribute("code");

			List messages = new ArrayList();
			// build up messages
			Element messagesElem = getChildElement(theElem, "messages");
			if (messagesElem != null) {
				NodeList nlMessages = messagesElem
						.getElementsByTagName("message");
				if (nlMessages != null && nlMessages.getLength() > 0) {
					// an unparsable code keeps the previous message's code
					int code = 0;
					for (int i = 0, len = nlMessages.getLength(); i < len; i++) {
						Element msg = (Element) nlMessages.item(i);
						// get code
						String cstr = msg.getAttribute("code");
						try {
							code = Integer.parseInt(cstr);
						} catch (Exception e) {
							// probably invalid
							Log.e("invalid msg code", cstr);
						}
						String desc = msg.getAttribute("description");
						// getTextContent joins the text of all descendants of the message.
						String txt = msg.getTextContent();
						messages.add(new AdMessage(code, desc, txt));
					}
				}
			}
			ret = new AdStatus(statusCode, messages);
		}

		return ret;

	}

	// this method handles the branch parsing for <banner>, <animatedbanner> and
	// <interstitial>
	private static void addBodyByType(Ad ad, Element element, String adType) {
		// With no element the ad keeps no creative, tracking pixels or action text.
		if (element == null || ad == null)
			return;
		Element content = null;
		
		// Compared with equals, so this relies on the caller having lowercased adType.
		if ("banner".equals(adType)) {
			content = getChildElement(element, "banner");
		} else if ("animatedbanner".equals(adType)) {
			content = getChildElement(element, "animatedbanner");
		} else if ("interstitial".equals(adType)) {
			content = getChildElement(element, "image");
		}
		String url = getElementText(content, "url", true);
		int width = getIntValue(content, "width");
		int height = getIntValue(content, "height");
		String altText = getElementText(content, "altText", false);
		
		// Turns escaped ampersands into real ones so the query can be split on '&'.
		url = url.replace("&amp;", "&");
		// Runs only when the URL has a query and contains "location" anywhere. Only the location
		// value is re-encoded, so "h?x=1&location=a b" becomes "h?x=1&location=a+b&" with the two
		// parameters in either order.
		if(url.indexOf('?')!=-1 && url.indexOf("location")!=-1) {
			Map qmap = NetUtils.parseQuery(url.substring(url.indexOf('?')+1));
			StringBuffer sb = new StringBuffer(url.substring(0,url.indexOf('?')+1));
			// HashMap iteration can reorder parameters, only the first value of each key is kept,
			// and a trailing '&' is left after the last one.
			for(Iterator it = qmap.entrySet().iterator(); it.hasNext();) {
				Entry en = (Entry)it.next();
				if(((String)en.getKey()).equals("location")) {
					sb.append((String)en.getKey()).append('=').append(NetUtils.encode(((String[])en.getValue())[0]));
				} else {
					sb.append((String)en.getKey()).append('=').append(((String[])en.getValue())[0]);
				}
	            sb.append('&');
			}
			url = sb.toString();
		}
		
		Log.d("QuattroWirelessSDK/2.1"+" image url:",url);
		
		// Width and height are 0 when their elements are missing or not numbers.
		ad.setCreative(new AdCreative(url, width, height,altText));
		// <trackingPixels>
		Element impressions = getChildElement(element, "trackingPixels");
		// An empty list when there is no trackingPixels element.
		ad.setImpressionUrls(getTextList(impressions, "trackingPixelUrl"));
		// <actionText>
		ad.setActionText(getElementText(element, "actionText"));
		ad.setExternallyHosted(getBooleanValue(element,
				"externallyHosted"));
	}

	private static boolean getBooleanValue(Element theElem, String thePath) {

		boolean ret = false;
		try {
			// parseBoolean is true only for "true" in any case, so a missing element, "1" or "yes"
			// all give false.
			ret = Boolean.parseBoolean(getElementText(theElem, thePath));
		} catch (Exception e) {
		}

		return ret;

	}

	// This is a helper method that retrieves the int content of an element.
	private static int getIntValue(Element theElem, String thePath) {

		int ret = 0;
		try {
			// A missing element ("") or a non-numeric text makes parseInt throw, which leaves 0.
			ret = Integer.parseInt(getElementText(theElem, thePath));
		} catch (Exception e) {
		}

		return ret;

	}

	// This is a helper method which retrieves the value of a named child
	// element.
	private static Element getChildElement(Element theMainElem,
			String theChild) {

		// Searches descendants at any depth, so a same-named element nested deeper can be
		// returned; null when none exists.
		NodeList theNodeList = theMainElem.getElementsByTagName(theChild);
		Element theNamedElem = null;
		if (theNodeList != null && theNodeList.getLength() > 0) {
			theNamedElem = (Element) theNodeList.item(0);
		}

		return theNamedElem;

	}

	// This method returns an array of strings based on the markup for a
	// multi-valued node type
	private static List getTextList(Element theMainElem, String theChild) {
		List ret = new ArrayList();
		if (theMainElem != null) {
			NodeList theNodeList = theMainElem.getElementsByTagName(theChild);
			if (theNodeList != null && theNodeList.getLength() > 0) {
				for (int i = 0, len = theNodeList.getLength(); i < len; i++) {
					Element urlnode = (Element) theNodeList.item(i);
					// Empty elements are skipped, so the list holds only URLs with text.
					if (urlnode.getFirstChild() != null) {
						ret.add(urlnode.getTextContent());
					}
				}
			}
		}
		return ret;

	}

	private static AdResponse parseXml(String theXml) {

		AdResponse ret = null;

		String msg = null;
		Throwable cause = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Refuse external entities in the server response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// the parser does not support these features
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(new InputSource(new StringReader(
					theXml)));
			// AdParseException from parseDocument lands in the catch below like any XML error.
			ret = parseDocument(doc);

		} catch (ParserConfigurationException e) {
			cause = e;
			msg = e.getMessage();

		} catch (SAXException e) {
			cause = e;
			msg = e.getMessage();

		} catch (IOException e) {
			cause = e;
			msg = e.getMessage();

		} catch (AdParseException e) {
			cause = e;
			msg = e.getMessage();

		} catch (Throwable e) {
			cause = e;
			msg = cause.getMessage();

		}

		// The failure response holds an empty Ad and a "failure" status with one message, whose
		// description and text are both the exception message.
		if (cause != null) {
			Log.e("Problem parsing response", msg, cause);
			List messages = new ArrayList();
			messages.add(new AdMessage(AdMessage.FAILURE_CODE, msg, msg));
			ret = new AdResponse(new Ad(), new AdStatus("failure", messages));
		}

		return ret;

	}

}
