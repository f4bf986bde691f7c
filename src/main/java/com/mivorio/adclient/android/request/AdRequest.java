/*
 * Collects the parameters of one ad request and renders them with toQueryString. The constructor
 * seeds queryParams from PublisherInfo and DeviceInfo. Setters add or replace entries,
 * addMediaType fills mediaTypes, and demParams and geoParams become the nested dem and geo values.
 * AdManager reads getMediaTypes, getPosition and getCampaignId back as its cache key. The maps are
 * unsynchronized HashMaps.
 */
package com.mivorio.adclient.android.request;

import android.util.Log;

import com.mivorio.adclient.android.DeviceInfo;
import com.mivorio.adclient.android.PublisherInfo;
import com.mivorio.adclient.android.network.NetUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Defines the parameters to be passed to the ad network
 */
public final class AdRequest implements Serializable {
            
    /**
     * Empty until addMediaType(MediaType, int) first runs. getMediaTypes() returns the empty map before that.
     */
    private Map mediaTypes = new HashMap();
    
    /**
     * Kept outside queryParams, so toQueryString never sends it; only getBannerColor reads it.
     */
    private String bannerColor;
    
    /**
     * queryParams holds plain query parameters. demParams and geoParams are each packed into one nested
     * parameter by buildDemParam() and buildGeoParam().
     */
    private Map queryParams = new HashMap();

    private Map demParams = new HashMap();

    private Map geoParams = new HashMap();

    /**
     * Creates the parameters for a query to the ad network
     * @param deviceInfo Device information
     */
    public AdRequest(DeviceInfo deviceInfo) {
        queryParams.put("pid", PublisherInfo.getPublisherId());
        queryParams.put("sid", PublisherInfo.getSiteId());
        queryParams.put("test", PublisherInfo.isTestMode() ? "1" : "0");
        // Can be null when the device has no Android id, in which case toQueryString skips it.
        queryParams.put("udid", deviceInfo.getDeviceId());
        queryParams.put("ua", DeviceInfo.getUserAgent());
        queryParams.put("fmt", "xml");
        // fmt and fmtver are fixed here and are always sent.
        queryParams.put("fmtver", "2.0");
        // A value of exactly 0 is treated as unknown and left out of the query.
        if (deviceInfo.getLatitude() != 0) {
            // Stored as plain double text, e.g. 37.5 becomes "37.5", and encoded later by
            // toQueryString.
            queryParams.put("lat", "" + deviceInfo.getLatitude());    
        }
        if (deviceInfo.getLongitude() != 0) {
            queryParams.put("lon", "" + deviceInfo.getLongitude());
        }
    }
    
    /**
     * Builds "dem=" plus the inner "k=v&k=v" text after it is passed to NetUtils.encode. For entries age
     * to 30 and sex to m, the inner text is "age=30&sex=m".
     */
    private String buildDemParam() {
        StringBuilder encoded = new StringBuilder("dem");
        StringBuilder dem = new StringBuilder();
        String delim = "";
        for (Iterator i = demParams.entrySet().iterator();i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            // An entry with a null value is left out of the inner text.
            if (entry.getValue() != null) {
                dem.append(delim).append((String) entry.getKey())
                    .append('=').append(entry.getValue().toString());
            }
            delim = "&";
        }
        encoded.append('=').append(NetUtils.encode(dem.toString()));
        return encoded.toString();
    }

    /**
     * Same layout as buildDemParam(), under "geo" and built from geoParams.
     */
    private String buildGeoParam() {
        StringBuilder encoded = new StringBuilder("geo");
        StringBuilder geoLocation = new StringBuilder();
        String delim = "";
        for (Iterator i = geoParams.entrySet().iterator();i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            if (entry.getValue() != null) {
                geoLocation.append(delim).append((String) entry.getKey())
                    .append('=').append(entry.getValue().toString());
            }
            delim = "&";
        }
        encoded.append('=').append(NetUtils.encode(geoLocation.toString()));
        return encoded.toString();
    }
    
    /**
     * Collection of the requested ad media types
     * 
     * @return Map of the requested ad media types. The keys are media types and
     *             the values are Integers with the max ad size accepted by each type.
     */
    public Map getMediaTypes() {
        // Returns the live map, not a copy, so a caller's changes alter this request and its later
        // query strings.
        return mediaTypes;
    }

    /**
     * Sets the banner color as an "r,g,b" string
     * 
     * @param argbInt 0xff* alpha combined color value
     */
    public void setBannerColor(int argbInt) {
        // Alpha is dropped. 0xFF336699 gives "51,102,153".
        int r = android.graphics.Color.red(argbInt);
        int g = android.graphics.Color.green(argbInt);
        int b = android.graphics.Color.blue(argbInt);
        
        bannerColor = new StringBuffer().append(r).append(",")
            .append(g).append(",")
            .append(b).toString();
    }

    /**
     * Sets a location on the screen for the ad view placement.
     *
     * @param position A desired location on the screen for ad view placement
     */
    public void setPosition(AdPosition position) {
        // Stored as the enum itself, and its toString gives "top", "middle" or "bottom" in the
        // query.
        queryParams.put("plc", position);
    }

    /**
     * Adds the media type to be supported by the hosting application.
     * Adding a banner also adds the expandable and animated types if no
     * expandable type was added before.
     *
     * @param type A media type supported by the hosting application
     * @param maxAdSize the maximum ad size that the application can display
     */
    public void addMediaType(MediaType type, int maxAdSize) {
        if (mediaTypes == null) {
            mediaTypes = new HashMap();
        }
        if (type != null) {
            if (type == MediaType.banner) {
                // Banner also registers expandable and animated at the same size, unless
                // expandable was added earlier. That earlier size is then kept.
                if (!mediaTypes.containsKey(MediaType.expandable)) {
                    // For example, addMediaType(banner, 320) on an empty map gives banner,
                    // expandable and animated all at 320. If expandable was added earlier at 300,
                    // it keeps 300 and animated is not added.
                    mediaTypes.put(MediaType.expandable,  new Integer(maxAdSize));
                    mediaTypes.put(MediaType.animated,  new Integer(maxAdSize));
                }
            }
            
            // Repeat calls for one type replace its size.
            mediaTypes.put(type, new Integer(maxAdSize));
        } else {
            // A null type leaves the map created but otherwise unchanged.
            Log.e("QuattroWirelessSDK/2.1", "Unable to add mediaType");
        }
    }

    /**
     * Sets the publisher id
     *
     * @param publisherId Publisher id assigned by the ad network
     */
    public void setPublisherId(String publisherId) {
        // Replaces the value the constructor took from PublisherInfo.getPublisherId().
        queryParams.put("pid", publisherId);
    }

    /**
     * If true, instructs the ad network to return the test ad.
     * 
     * @param test true to request test ads
     */
    public void setTestMode(boolean test) {
        // Replaces the value the constructor took from PublisherInfo.isTestMode().
        queryParams.put("test", test ? "1":"0");
    }

    /**
     * Gets the campaign Id
     * 
     * @return The stored campaign id
     */
    public String getCampaignId() {
        // Null until setCampaignId(String) is called.
        return (String)queryParams.get("cid");
    }
    
    /**
     * Formats the ad request as an HTTP query string. It includes the following:
     * 
     * <ul>
     *   <li>Publisher Id</li>
     *   <li>Site Id</li>
     *   <li>Supported media types and sizes</li>
     *   <li>Demographic and geo information</li>
     *   <li>Requested position for the ad view</li>
     *   <li>Test flag</li>
     * </ul>
     *  
     * @param nativeMode whether to list media types with their sizes and add mode=b
     * @return A query string
     */
    public String toQueryString(boolean nativeMode) {
        // For example, with only addMediaType(banner, 320) and nativeMode false, the result holds
        // the constructor's parameters in map order, then dem, geo, sas=true and one adm list.
        // With nativeMode true, that adm list becomes "adm=bs,320" followed by mode=b.
        StringBuilder params = new StringBuilder();
        String delim = "";
        // Entries with a null value are skipped. HashMap order is unspecified, so parameter order
        // can differ between runs.
        for (Iterator i = queryParams.entrySet().iterator();i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            Object value = entry.getValue();
            if (value != null) {
                // Only values go through NetUtils.encode, not keys. The stored AdPosition becomes
                // text here through its toString.
                params.append(delim).append((String) entry.getKey())
                    .append('=').append(NetUtils.encode(value.toString()));
            }
            delim = "&";
        }
        // dem and geo are always appended, even when demParams and geoParams are empty.
        params.append("&").append(buildDemParam());
        params.append("&").append(buildGeoParam());
        
        // Adding banner also adds expandable, so any banner request sets sas=true.
        if (mediaTypes.containsKey(MediaType.banner)||mediaTypes.containsKey(MediaType.expandable)) {
            params.append("&").append("sas=true");
        }
        
        if (nativeMode) {
            // One adm per type, from getNativeCode() and the size. A banner at 320 gives "adm=bs,320".
            // Expandable and animated are left out.
            for (Iterator i = mediaTypes.keySet().iterator();i.hasNext();) {
                // The cast relies on every value being the Integer that addMediaType stored.
                MediaType mt = (MediaType)i.next();
                if (mt != MediaType.expandable && mt != MediaType.animated) {
                    params.append("&").append("adm=").append(mt.getNativeCode())
                    .append(',').append(((Integer)mediaTypes.get(mt)).toString());
                }
            }
            // mode=b appears only in native mode; the other branch sends no mode parameter.
            params.append("&").append("mode=").append("b");
        } else {
            // One comma list of toString codes without animated. Banner alone, which also adds
            // expandable and animated, gives "adm=b,sa" or "adm=sa,b".
            StringBuffer adm = new StringBuffer();
            for (Iterator i = mediaTypes.keySet().iterator();i.hasNext();) {
                MediaType mt = (MediaType)i.next();
                if (mt != MediaType.animated) {
                    if (adm.length() > 0) {
                        adm.append(",");
                    }
                    adm.append(mt.toString());
                }
            }
            // When no media type was added, adm is sent with nothing after the equals sign.
            params.append("&").append("adm=").append(adm);
        }
        return params.toString();
    }

    /**
     * Sets the site identification number assigned by the ad network
     * 
     * @param siteId The site id of the media listing in the ad network
     */
    public void setSiteId(String siteId) {
        // Replaces the value the constructor took from PublisherInfo.getSiteId().
        queryParams.put("sid", siteId);
    }
    
    /**
     * Gets the ad view placement on the screen
     * 
     * @return An ad position request
     */
    public AdPosition getPosition() {
        // Null until setPosition(AdPosition) is called.
        return (AdPosition)queryParams.get("plc");
    }

    public void setCampaignId(String id) {
        // A null id is stored as a null value, which toQueryString skips, so no cid is sent.
        queryParams.put("cid", id);
    }

    public String getBannerColor() {
        // Null until setBannerColor(int) is called.
        return bannerColor;
    }
    
    /**
     * Reads back the "ua" entry, which setters never change.
     */
    public String getUserAgent() {
        // Set in the constructor from DeviceInfo.getUserAgent().
        return (String)queryParams.get("ua");
    }
}
