/*
 * Network helpers for the ad client. fetch downloads a URL's body as text, decoding it with the
 * charset from the Content-Type header. encode and parseQuery handle URL query strings, and
 * openLink hands a URL to whatever activity can view it. isNotBlank is the shared check that
 * guards most of these methods against null, empty or whitespace input.
 */
package com.mivorio.adclient.android.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class NetUtils {
	/**
	 * Returns null for a blank URL or on any failure, which is logged. Otherwise it returns the
	 * whole body and its status code.
	 */
	public static HttpResponse fetch(String url, String userAgent) {
		HttpResponse response = null;
		try {
			if (!isNotBlank(url))
				return response;

			URL theURL = new URL(url);
			URLConnection theConnection = theURL.openConnection();
			theConnection.setDoInput(true);
			theConnection.setUseCaches(false);
			theConnection.setDoOutput(false);
			// Reads that stall for 15 seconds fail and so give a null response.
			theConnection.setReadTimeout(15000);
			// Allow injection of user-agent header
			if (isNotBlank(userAgent))
				theConnection.setRequestProperty("User-Agent", userAgent);
			if (theConnection instanceof HttpURLConnection) {
				((HttpURLConnection) theConnection)
						.setInstanceFollowRedirects(true);
			}
			// If encoding wasn't detected properly this may'nt work
			// Perhaps best to read as byte array and special-case
			// which fallback encoding to use
			String contentType = theConnection.getContentType();
			// For "text/xml; charset=\"UTF-8\"; x=y" the text after "charset=" is cut at ';' and
			// stripped of quotes, giving "UTF-8".
			int charsetAt = (contentType != null) ? contentType.toLowerCase().indexOf("charset=") : -1;
			String encoding = (charsetAt >= 0) ? contentType.substring(charsetAt + 8)
					.split(";")[0].replace("\"", "").trim() : null;
			// The Content-Type header's charset parameter is used, with utf-8 when the header names
			// none.
			if (encoding == null)
				encoding = "utf-8";
			InputStream is = null;
			ByteArrayOutputStream baos = null;
			try {

				is = theConnection.getInputStream();
				baos = new ByteArrayOutputStream();
				byte[] buf = new byte[2048];
				int count;
				while ((count = is.read(buf, 0, buf.length)) != -1) {
					baos.write(buf, 0, count);
				}
			} catch (MalformedURLException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			} catch (Throwable t) {
				// Other failures are rethrown as IOException so they share the outer logging path.
				throw new IOException(t.getMessage());
			} finally {
				if (is != null)
					is.close();
				if (baos != null)
					baos.close();
			}

			byte[] buf = baos.toByteArray();
			String content = new String(buf, encoding);
			int statusCode = 0;
			// The status code is read after the body is in memory; a non-HTTP connection keeps 0.
			if (theConnection instanceof HttpURLConnection) {
				statusCode = ((HttpURLConnection) theConnection)
						.getResponseCode();
			}
			response = new HttpResponse(content, statusCode);
		} catch (Throwable t) {
			Log.e("Problem in ProcessUrl,url:" + url, t.getMessage(), t);
		}

		return response;
	}

	/**
	 * URL (percent) encode parameters.
	 * 
	 * @param s
	 *            parameter, which mustn't be url encoded
	 * @return url encoded parameter
	 */
	public static String encode(String s) {
		// Null or empty input gives "". Encoding always uses utf-8, because isNotBlank(null) is
		// false. Form encoding turns a space into '+'. If encoding fails, the input comes back
		// unchanged.
		String result = "";
		if (s != null && s.length() > 0) {
			String encoding;
			if (isNotBlank(null))
				encoding = null;
			else
				encoding = "utf-8";
			try {
				result = URLEncoder.encode(s, encoding);
			} catch (Exception e) {
				Log.e("Utils.encode", e.getMessage(), e);
				result = s;
			}
		}
		return result;
	}
	 /**
     * Used to launch browsers that open when clicking on native activity components
     * @param target view whose context is used to launch the browser
     * @param url the url to launch
     */
   public static void openLink(View target,String url) {
  	// Null or empty URLs are ignored.
  	if (url == null || url.length()==0)
  		return;
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          // The new-task flag lets a context that is not an activity start the viewer.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
              Context context = target.getContext();
              context.startActivity(intent);
          } catch (Exception e) {
              // A failure to start, for example when no activity can handle the URL, is only
              // logged.
              Log.e("Problem", e.getMessage());
          }
  }
   public static boolean isNotBlank(String s) {
       // False for null, empty and whitespace-only strings.
       return (s != null && s.length() > 0 && s.trim().length() > 0);
   }
   public static Map parseQuery(String query) {
       // Maps each decoded key to an array of its raw values in order; a blank query gives an
       // empty map.
       Map map = new HashMap();
       if (isNotBlank( query)) {
           // input which contains unencoded &amp; can be interpreted as multiple params
           // So clean up the input before splitting
           query = query.replaceAll("&amp;", "&");
           int obx = 0;
           int pos = 0;
           int ibx = 0;
           String key;
           int len;
           String val;



           // obx is the next '&' and ibx the next '='. For "a=1&b&a=2" this gives a→["1","2"] and
           // b→[""], because an '=' past the next '&' means the current part has no value.
           for (obx=query.indexOf('&'); pos>-1; obx=query.indexOf('&', pos)) {
               ibx=query.indexOf('=', pos);
               if (obx>=0 && ibx>obx) {
                   key = decode(query.substring(pos, obx));
                   val = "";
               }
               else if (ibx!=-1) {
                   key = decode(query.substring(pos, ibx));
                   val = (obx>0) ? query.substring(ibx+1, obx) : query.substring(ibx+1);
               }
               else {
                   key = decode(obx>=0 ? query.substring(pos, obx) : query.substring(pos));
                   val = "";
               }
               // Keys that decode to blank are dropped, and repeated keys grow their array by one.
               if (isNotBlank(key)) {
                   String[] arr = (String[]) map.get(key);
                   if (arr==null) {
                       arr = new String[] { val };
                   }
                   else {
                       len = arr.length;
                       String[] tmp = new String[len+1];
                       System.arraycopy(arr, 0, tmp, 0, len);
                       tmp[len] = val;
                       arr = tmp;
                   }
                   map.put(key, arr);
               }
               if (obx==-1)
                   break;
               // Moves past the '&' just used; the break above ends the loop after the last part.
               pos = obx + 1;
           }
       }
       return map;
   }
   private static String decode(String s) {
       // Blank input gives "", and a malformed escape such as "%zz" makes decode throw, so the
       // input is returned as is.
       String result = "";
       if (isNotBlank( s)) {
           try {
               result = URLDecoder.decode(s, "utf-8");
           }
           catch (Exception e) {
               result = s;
           }
       }
       return result;
   }
}
