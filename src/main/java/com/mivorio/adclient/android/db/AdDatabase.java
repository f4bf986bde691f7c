package com.mivorio.adclient.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdCreative;
import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.model.AdStatus;
import com.mivorio.adclient.android.model.AdTracker;
import com.mivorio.adclient.android.model.NameValue;
import com.mivorio.adclient.android.request.AdPosition;
import com.mivorio.adclient.android.request.MediaType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements the persistence layer for the Ad messages obtained from
 * the ad servers. It is responsible for managing insertions and reads
 * related to the Ad objects.
 */
public class AdDatabase {
	static final String TAG = AdDatabase.class.getSimpleName();
	/**
	 * Reads use column positions in this order (0 dbid through 24 pixel_count), so reordering
	 * breaks findAd and getAllAds.
	 */
	private static final String[] AD_COLUMNS = new String[] { // columns
			// in
			// qw_ad
			"dbid", "ad_id", "ad_type", "placement", "section", "click_url",
			"image_url", "image_text", "image_height", "image_width",
			"data_url", "data_height", "data_width", "text_body",
			"text_headline", "ad_text", "action_text", "isbot", "xhosted",
			"expiration_ts", "batchid", "impression_count",
			"last_impression_ts", "confirmation_pixel", "pixel_count" };
	private static final String[] PIXEL_COLUMNS = new String[] { // columns
			// in
			// qw_pixel
			"dbid", "pixel" };

	private final AdDatabaseHelper helper;
	private SQLiteDatabase database = null;

	/**
	 * Constructor
	 */
	public AdDatabase(Context context) {
		helper = new AdDatabaseHelper(context);
		if (database == null) {
			// The database is opened at construction; after close() the field is null and this
			// object must not be used again.
			database = helper.getWritableDatabase();
		}
	}

	/**
	 * Public method for retrieving an ad object from the database. The method
	 * returns the latest possible ad message corresponding to a specific
	 * location on the app screen and section of the app.
	 */
	public final AdResponse findAd(Collection mediaTypes, AdPosition appPosition,
			String appSection) {
		Cursor ad_cursor = null;
		Cursor pixel_cursor = null;
		AdResponse ad_msg = null;
		// We use the most recently viewed currently active ad
		final long now = System.currentTimeMillis();
		// Builds the ad_type filter; for two types it reads "(ad_type = 'x' OR ad_type = 'y')".
		// Type names are written into the SQL, not bound.
		StringBuilder avail_types = new StringBuilder(); // build portion of
		// query selecting
		// for ad_type

		Iterator iter = mediaTypes.iterator();
		MediaType type;
		while (iter.hasNext()) {
			type = (MediaType) iter.next();
			if (avail_types.length() > 0) {
				avail_types.append(" OR ");
			} else {
				avail_types.append("(");
			}
			avail_types.append("ad_type = '").append(type.getTypeName())
					.append("'");
		}
		avail_types.append(")");
		String querywhere = avail_types.toString()
				+ " AND placement = ? AND section = ? AND expiration_ts > ?";
		String[] queryWhereValues = new String[3];
		int queryWhereIndex = 0;
		// Null position or section becomes "none", the same value insertAd and updateAd store, so
		// such ads still match.
		queryWhereValues[queryWhereIndex++] = (appPosition != null) ? appPosition
				.toString() : "none";
		queryWhereValues[queryWhereIndex++] = (appSection != null) ? appSection
				: "none";
		// Only ads whose expiry, in epoch milliseconds, is later than now are selected.
		queryWhereValues[queryWhereIndex++] = Long.toString(now);
		List<String> pixels = new ArrayList<String>();

		try {
			Log.d("DemoAdClient/2.1", "getAd from database");
			ad_cursor = database.query(true, "qw_ad",
					AD_COLUMNS, querywhere, queryWhereValues, null, null,
					"last_impression_ts desc", null);
			int numImpress = 0;
			Ad ad = new Ad();
			String pixel_id_string;
			// Only the first row, the one with the newest last_impression_ts, is used. Its dbid
			// goes into dbId, which later serves as the row key.
			if (ad_cursor.getCount() > 0) { // record(s) were found
				// hardly any error checking here....
				ad_cursor.moveToFirst();
				// column 0: dbid
				ad.setDbId(ad_cursor.getInt(0));
				// ad ad_id
				ad.setAdId(ad_cursor.getString(1));
				// ad_type
				ad.setAdType(ad_cursor.getString(2));
				// click_url
				ad.setClickUrl(ad_cursor.getString(5));
				// ad_text
				ad.setSecondaryUrl(ad_cursor.getString(15));
				// action_text
				ad.setActionText(ad_cursor.getString(16));
				// isbot
				ad.setBot(ad_cursor.getInt(17) == 1);
				// impression_count
				ad.setRemainingViews(ad_cursor.getInt(21));
				// last_impression_ts
				ad.setRefreshInterval(ad_cursor.getInt(22));
				// expiration
				ad.setExpiryTime(ad_cursor.getLong(19));

				ad.setCreative(new AdCreative(ad_cursor.getString(6),
						ad_cursor.getInt(9), ad_cursor.getInt(8), ad_cursor
								.getString(7)));

				// Setting the tracker.
				ad.setTracker(new AdTracker(ad_cursor.getString(10),
						ad_cursor.getInt(12), ad_cursor.getInt(11)));

				ad.setTextContent(new NameValue(ad_cursor.getString(13),
						ad_cursor.getString(14)));
				// confirmation pixel is always present
				// add it to the list of pixels
				pixels.add(ad_cursor.getString(23));
				// pixel_count is the total number of impression URLs, including the confirmation
				// pixel; qw_pixel rows exist only when it is above 1.
				numImpress = ad_cursor.getInt(24);
				ad_msg = new AdResponse(ad, AdStatus.success(),
						ad_cursor.getString(20));
			}
			if (ad_msg != null) {
				// If more than one pixel stored for this ad, we will find
				// at least 1 more
				// create the query's WHERE clause based on DB primary key
				if (numImpress > 1) {
					// Extra pixels are looked up by the ad's dbid and appended after the
					// confirmation pixel.
					querywhere = "dbid = ?";
					queryWhereIndex = 0;
					String[] pixelWhereValue = new String[1];
					pixelWhereValue[queryWhereIndex++] = Long.toString(ad
							.getDbId());

					pixel_cursor = database.query(true,
							"qw_pixel", PIXEL_COLUMNS,
							querywhere, pixelWhereValue, null, null, null, null);
					int pixelcount = pixel_cursor.getCount();
					if (pixelcount > 0) {
						pixel_cursor.moveToFirst();
						for (int x = 0; x < pixelcount; x++) {
							pixel_id_string = pixel_cursor.getString(1);
							pixels.add(pixel_id_string);
							pixel_cursor.moveToNext(); // if only 1 pixel,
							// the block won't be
							// executed
						}
					}
					ad.setImpressionUrls(pixels);
				} else { // only 1 pixel; we still need it
					ad.setImpressionUrls(pixels);
				}
			}
		} catch (SQLException e) {
			// Errors are only logged; ad_msg is returned as it stood when the error happened, null
			// if no row was read.
			Log.v("DemoAdClient/2.1", TAG, e);
		} finally {
			if (ad_cursor != null && !ad_cursor.isClosed()) {
				ad_cursor.close();
			}
			if (pixel_cursor != null && !pixel_cursor.isClosed()) {
				pixel_cursor.close();
			}
		}
		return ad_msg;
	}

	/**
	 * Close connection pool to database. Should be called when you no longer
	 * need the database for your network operations.
	 */
	public final void close() {
		// Repeated calls do nothing once the database is closed.
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Method deletes a specific ad from database.
	 */
	public final void deleteAd(Ad ad) {
		String[] whereValues = new String[] { Integer
				.toString(ad.getDbId()) };
		// Pixel rows are removed only when the ad has more than one impression URL, the same
		// condition under which insertAd creates them.
		if (ad.getImpressionUrls().size() > 1) {
			database.delete("qw_pixel", "dbid = ?", whereValues);
		}
		database.delete("qw_ad", "dbid = ?", whereValues);
	}

	public final void insertAd(Ad ad, String batchId,
			AdPosition appLocation, String appSection) {

		try {
			ContentValues vals = new ContentValues(); // this gets inserted into
			// qw_ad's row

			vals.put("ad_id", ad.getAdId());
			vals.put("ad_type", ad.getAdType());
			vals.put("click_url", ad.getClickUrl());
			vals.put("ad_text", ad.getSecondaryUrl());
			vals.put("action_text", ad.getActionText());
			vals.put("isbot", ad.isBot());
			vals.put("xhosted", ad.isExternallyHosted());
			vals.put("impression_count", ad.getRemainingViews());
			vals.put("batchid", batchId);
			vals.put("placement", (appLocation != null) ? appLocation
					.toString() : "none");
			vals.put("section", (appSection != null) ? appSection : "none");
			vals.put("expiration_ts", ad.getExpiryTime());
			// The current time is stored here; findAd and getAllAds list ads newest first by this
			// value.
			vals.put("last_impression_ts", System.currentTimeMillis());

			/*
			 * ad creatives
			 */
			if (ad.getCreative() != null) {
				vals.put("image_url", ad.getCreative().getUrl());
				vals.put("image_text", ad.getCreative().getText());
				vals.put("image_height", ad.getCreative().getHeight());
				vals.put("image_width", ad.getCreative().getWidth());
			} else {
				// A missing creative is stored as empty strings and zeros, so reads rebuild it
				// with empty values rather than null.
				vals.put("image_url", "");
				vals.put("image_text", "");
				vals.put("image_height", 0);
				vals.put("image_width", 0);
			}
			/*
			 * ad tracker
			 */
			if (ad.getTracker() != null) {
				vals.put("data_url", ad.getTracker().getUrl());
				vals.put("data_height", ad.getTracker().getHeight());
				vals.put("data_width", ad.getTracker().getWidth());
			} else {
				vals.put("data_url", "");
				vals.put("data_height", 0);
				vals.put("data_width", 0);
			}
			/*
			 * ad text
			 */
			if (ad.getTextContent() != null) {
				vals.put("text_body", ad.getTextContent().getKey());
				vals.put("text_headline", ad.getTextContent().getValue());
			} else {
				vals.put("text_body", "");
				vals.put("text_headline", "");
			}


			List<String> pixels = ad.getImpressionUrls();

			// The confirmation pixel is found by the substring "confirm_1x1"; if several match,
			// the last one wins. If none match, or the list is empty, the NOT NULL column stays
			// unset, insertOrThrow throws, and the ad is not stored.
			if (pixels.size() > 1) {
				// detect the confirmation pixel and push it into the
				// qw_ad db row instead of qw_pixels
				for (String pixel : pixels) {
					if (pixel.contains("confirm_1x1")) {
						vals.put("confirmation_pixel", pixel);
					}
				}
			} else if (pixels.size() == 1) { // only one pixel; confirmation
				// pixel
				vals.put("confirmation_pixel", pixels.get(0));
			}
			// Example: three URLs, one of them containing "confirm_1x1", give pixel_count 3 and
			// two qw_pixel rows.
			vals.put("pixel_count", pixels.size());

			// The returned row id becomes the dbid that links the pixel rows.
			long dbid = database.insertOrThrow("qw_ad", null,
					vals);

			// the remaining pixels go into qw_pixel
			if (pixels.size() > 1) {
				for (String pixel : pixels) {
					if (!pixel.contains("confirm_1x1")) {
						vals = new ContentValues();
						vals.put("dbid", dbid);
						vals.put("pixel", pixel);
						database.insertOrThrow("qw_pixel",
								null, vals);
					}
				}
			}
		} catch (SQLException e) {
			// Errors are logged, not rethrown; callers get no signal that the insert failed.
			Log.e("DemoAdClient/2.1", TAG, e);
		}
	}

	public final void deleteExpired() {

		Cursor del_cursor = null;
		int delpixelcount = 0;
		String[] tmp = new String[1];
		long now = System.currentTimeMillis();

		tmp[0] = Long.toString(now);

		try {
			// Expired ids are read first so their pixel rows can be deleted before the qw_ad rows
			// that link them disappear.
			del_cursor = database.query(true, "qw_ad",
					AD_COLUMNS, "expiration_ts < ?", tmp, null, null, null,
					null);
			delpixelcount = del_cursor.getCount();
			del_cursor.moveToFirst();
			for (int x = 0; x < delpixelcount; x++) { // delete all ad's
				// pixels
				String[] pixelWhere = new String[] { del_cursor.getString(0) }; // DB's primary key
				database.delete("qw_pixel", "dbid = ?", pixelWhere);
				del_cursor.moveToNext();
			}
			// The same cutoff is reused, so exactly the ads whose pixels were just removed are
			// deleted.
			database.delete("qw_ad", "expiration_ts < ?", tmp); // delete
			// all expired ads
		} catch (SQLException e) {
			Log.v("DemoAdClient/2.1", TAG, e);
		} finally {
			if (del_cursor != null && !del_cursor.isClosed()) {
				del_cursor.close();
			}
		}

	}

	public final void updateAd(Ad ad, String batchId, AdPosition appLocation,
			String appSection) {
		if (ad != null) {
			String[] whereVal = new String[1];
			// The row is matched on dbId, which holds dbid. Only qw_ad is rewritten; existing
			// qw_pixel rows are left unchanged.
			whereVal[0] = Integer.toString(ad.getDbId());

			ContentValues vals = new ContentValues();

			vals.put("dbid", ad.getDbId());
			vals.put("ad_id", ad.getAdId());
			vals.put("ad_type", ad.getAdType());
			vals.put("click_url", ad.getClickUrl());
			vals.put("ad_text", ad.getSecondaryUrl());
			vals.put("action_text", ad.getActionText());
			vals.put("isbot", ad.isBot());
			vals.put("xhosted", ad.isExternallyHosted());
			vals.put("impression_count", ad.getRemainingViews());
			vals.put("batchid", batchId);
			vals.put("placement", (appLocation != null) ? appLocation
					.toString() : "none");
			vals.put("section", (appSection != null) ? appSection : "none");
			vals.put("expiration_ts", ad.getExpiryTime());
			vals.put("last_impression_ts", System.currentTimeMillis());

			List<String> pixels = ad.getImpressionUrls();
			if (pixels.size() > 1) {
				for (String pixel : pixels) {
					if (pixel.contains("confirm_1x1")) {
						vals.put("confirmation_pixel", pixel);
					}
				}
			} else if (pixels.size() == 1) {
				vals.put("confirmation_pixel", pixels.get(0));
			}
			vals.put("pixel_count", pixels.size());

			/*
			 * saving ad creatives details
			 */
			if (ad.getCreative() != null) {
				vals.put("image_url", ad.getCreative().getUrl());
				vals.put("image_text", ad.getCreative().getText());
				vals.put("image_height", ad.getCreative().getHeight());
				vals.put("image_width", ad.getCreative().getWidth());
			} else {
				vals.put("image_url", "");
				vals.put("image_text", "");
				vals.put("image_height", 0);
				vals.put("image_width", 0);
			}
			/*
			 * saving ad tracker details
			 */
			if (ad.getTracker() != null) {
				vals.put("data_url", ad.getTracker().getUrl());
				vals.put("data_height", ad.getTracker().getHeight());
				vals.put("data_width", ad.getTracker().getWidth());
			} else {
				vals.put("data_url", "");
				vals.put("data_height", 0);
				vals.put("data_width", 0);
			}
			/*
			 * saving text content
			 */
			if (ad.getTextContent() != null) {
				vals.put("text_body", ad.getTextContent().getKey());
				vals.put("text_headline", ad.getTextContent().getValue());
			} else {
				vals.put("text_body", "");
				vals.put("text_headline", "");
			}
			database.update("qw_ad", vals, "dbid = ?", whereVal);
		}
	}

	public final List getAllAds() {
		Cursor ad_cursor = null;
		Cursor pixel_cursor = null;

		/*
		 * building query for getting ads
		 */
		String querywhere = null;
		String[] queryWhereValues = null;
		List ads = new ArrayList();
		List<String> pixels = new ArrayList<String>();

		String pixel_id_string;

		int queryWhereIndex = 0;
		int numImpress = 0;

		try {
			Log.d("DemoAdClient/2.1", "getAd from database");
			// A null filter selects every row, including expired ads, newest first.
			ad_cursor = database.query(true, "qw_ad",
					AD_COLUMNS, querywhere, null, null, null,
					"last_impression_ts desc", null);

			if (ad_cursor.getCount() > 0) { // record(s) were found
				// hardly any error checking here....
				ad_cursor.moveToFirst();
				do {
					Ad ad = new Ad();
					// These are reset for every row so pixels from one ad do not carry over to the
					// next.
					numImpress = 0;
					pixels = new ArrayList<String>();
					// column 0: dbid
					ad.setDbId(ad_cursor.getInt(0));
					// ad ad_id
					ad.setAdId(ad_cursor.getString(1));
					// ad_type
					ad.setAdType(ad_cursor.getString(2));
					// click_url
					ad.setClickUrl(ad_cursor.getString(5));
					// ad_text
					ad.setSecondaryUrl(ad_cursor.getString(15));
					// action_text
					ad.setActionText(ad_cursor.getString(16));
					// isbot
					ad.setBot(ad_cursor.getInt(17) == 1);
					// impression_count
					ad.setRemainingViews(ad_cursor.getInt(21));
					// last_impression_ts
					ad.setRefreshInterval(ad_cursor.getInt(22));
					// expiration
					ad.setExpiryTime(ad_cursor.getLong(19));

					ad.setCreative(new AdCreative(ad_cursor.getString(6),
							ad_cursor.getInt(9), ad_cursor.getInt(8),
							ad_cursor.getString(7)));

					/*
					 * setting ad tracker
					 */
					ad.setTracker(new AdTracker(ad_cursor.getString(10),
							ad_cursor.getInt(12), ad_cursor.getInt(11)));

					/*
					 * setting text content
					 */
					ad.setTextContent(new NameValue(ad_cursor.getString(13),
							ad_cursor.getString(14)));

					// confirmation pixel is always present
					// add it to the list of pixels
					pixels.add(ad_cursor.getString(23));
					numImpress = ad_cursor.getInt(24);
					AdResponse ad_msg = new AdResponse(ad, AdStatus
							.success(), ad_cursor.getString(20));
					if (numImpress > 1) {
						querywhere = "dbid = ?";
						queryWhereIndex = 0;
						queryWhereValues = new String[1];
						queryWhereValues[queryWhereIndex++] = Long.toString(ad
								.getDbId());

						// release the cursor of the previous ad
						if (pixel_cursor != null && !pixel_cursor.isClosed()) {
							pixel_cursor.close();
						}
						pixel_cursor = database.query(true,
								"qw_pixel", PIXEL_COLUMNS,
								querywhere, queryWhereValues, null, null, null,
								null);
						int pixelcount = pixel_cursor.getCount();
						if (pixelcount > 0) {
							pixel_cursor.moveToFirst();
							for (int x = 0; x < pixelcount; x++) {
								pixel_id_string = pixel_cursor.getString(1);
								pixels.add(pixel_id_string);
								pixel_cursor.moveToNext();
							}
						}
						ad.setImpressionUrls(pixels);
					} else { // only 1 pixel; we still need it
						ad.setImpressionUrls(pixels);
					}

					ads.add(ad_msg);
				} while (ad_cursor.moveToNext() != false);

			}
		} catch (SQLException e) {
			Log.v("DemoAdClient/2.1", TAG, e);
			// On an SQL error the result is null; an empty table gives an empty list.
			ads = null;
		} finally {
			if (ad_cursor != null && !ad_cursor.isClosed()) {
				ad_cursor.close();
			}

			if (pixel_cursor != null && !pixel_cursor.isClosed()) {
				pixel_cursor.close();
			}
		}

		return ads;
	}
}
