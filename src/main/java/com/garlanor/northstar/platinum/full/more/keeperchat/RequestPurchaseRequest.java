/*
 * Sends a REQUEST_PURCHASE bundle for one product id with an optional payload. The returned
 * checkout PendingIntent goes to ObserverRegistry.postNotification, and the Market's request id is
 * returned.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * Asks the Market to buy one item. The Market answers with the checkout screen to show; the
 * purchase itself arrives later as a purchase-state notification.
 */
final class RequestPurchaseRequest extends BillingRequest
{
    private String productId;
    private String developerPayload;

    public RequestPurchaseRequest(BillingService billingService, String productId, String developerPayload)
    {
        super(billingService, -1);
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    @Override
    protected final long executeRequest() throws RemoteException
    {
        Bundle request = makeRequestBundle("REQUEST_PURCHASE");
        request.putString("ITEM_ID", this.productId);
        // When the payload is null its key is left out of the bundle entirely.
        if (this.developerPayload != null) {
            request.putString("DEVELOPER_PAYLOAD", this.developerPayload);
        }
        Bundle response = BillingService.marketBillingService.sendBundle(request);
        logResponseCode(response);
        PendingIntent checkout = response.getParcelable("PURCHASE_INTENT");
        // Without a checkout intent nothing is posted, and ItemIdHolder.currentId is returned in
        // place of a request id.
        if (checkout == null) {
            Log.e("BillingService", "no checkout for " + this.productId);
            return ItemIdHolder.currentId;
        }
        ObserverRegistry.postNotification(checkout, new Intent());
        // ItemIdHolder.currentId is also used when REQUEST_ID is absent. runIfConnected registers
        // whatever comes back only if it is not negative.
        return response.getLong("REQUEST_ID", ItemIdHolder.currentId);
    }
}
