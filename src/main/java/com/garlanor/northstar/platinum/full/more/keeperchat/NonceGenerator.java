/*
 * Keeps a process-wide set of outstanding nonces. nextNonce draws one from SecureRandom and
 * records it. verifyPurchase accepts signed data only if its signature verifies against PUBLIC_KEY
 * and its nonce is still in the set. The nonce is removed on that first match, so the same signed
 * data is accepted only once. All access to the set is synchronized on the class.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Makes the nonces sent with purchase-information and restore requests, and checks the signed
 * purchase data the Market sends back: the signature against the app's public key, and the nonce
 * against those still outstanding.
 */
final class NonceGenerator
{
    /** The app's Market public key (base64 X.509). Not filled in, so no purchase verifies. */
    private static final String PUBLIC_KEY = "";

    private static final SecureRandom random = new SecureRandom();
    /**
     * Raw set of Long nonces, touched only inside the class-synchronized methods.
     */
    private static final HashSet knownNonces = new HashSet();

    static synchronized long nextNonce()
    {
        long nonce = random.nextLong();
        knownNonces.add(Long.valueOf(nonce));
        return nonce;
    }

    static synchronized void removeNonce(long nonce)
    {
        knownNonces.remove(Long.valueOf(nonce));
    }

    // The same call under the name GetPurchaseInfoRequest uses: a failed request's nonce is dropped.
    static void recordNonce(long nonce)
    {
        removeNonce(nonce);
    }

    static synchronized boolean isNonceKnown(long nonce)
    {
        return knownNonces.contains(Long.valueOf(nonce));
    }

    /**
     * @return the orders of the signed data, or null if the signature does not verify, the nonce is
     *         not one of ours, or the data is malformed.
     */
    static ArrayList verifyPurchase(String signedData, String signature)
    {
        // The signature is checked before any JSON is parsed, so data that fails it never reaches
        // the nonce set.
        if (signedData == null || !verifySignature(signedData, signature)) {
            Log.w("BillingService", "purchase data not verified");
            return null;
        }
        ArrayList purchases = new ArrayList();
        try {
            JSONObject json = new JSONObject(signedData);
            // optLong gives 0 when "nonce" is missing, and that passes only if 0 happens to be in
            // the set.
            long nonce = json.optLong("nonce");
            if (!isNonceKnown(nonce)) {
                Log.w("BillingService", "unknown nonce: " + nonce);
                return null;
            }
            // Removed before the orders are read, so a later JSONException still leaves the nonce
            // spent.
            removeNonce(nonce);
            JSONArray orders = json.optJSONArray("orders");
            // A missing "orders" array gives an empty list, not null.
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                // purchaseState, productId and purchaseTime are required: their getters throw
                // JSONException, which makes the whole result null. orderId falls back to an empty
                // string, and notificationId and developerPayload fall back to null.
                purchases.add(new PurchaseInfo(PurchaseStatus.fromIndex(order.getInt("purchaseState")),
                        order.has("notificationId") ? order.getString("notificationId") : null,
                        order.getString("productId"), order.optString("orderId", ""),
                        order.getLong("purchaseTime"),
                        order.has("developerPayload") ? order.getString("developerPayload") : null));
            }
        } catch (JSONException e) {
            Log.e("BillingService", "malformed purchase data", e);
            return null;
        }
        return purchases;
    }

    private static boolean verifySignature(String signedData, String signature)
    {
        // A null or empty signature fails at once, before the key is touched.
        if (TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and parsed on every call. Bad base64 (IllegalArgumentException)
            // or a bad key or signature (GeneralSecurityException) both end as false in the
            // catches below.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // String.getBytes() uses the platform default charset, so the verified bytes are the
            // signed text in that encoding.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
