/*
 * Billing request that fetches purchase information for a set of notification ids and tags the
 * request with a fresh nonce. The reply goes to handleResponse. Its REQUEST_ID is returned, or
 * ItemIdHolder.currentId when that key is absent.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.os.Bundle;
import android.os.RemoteException;

final class GetPurchaseInfoRequest extends BillingRequest
{
    private long nonce;
    private String[] notifyIds;
    private BillingService service;

    public GetPurchaseInfoRequest(BillingService billingService, int id, String[] notifyIds)
    {
        super(billingService, id);
        this.service = billingService;
        this.notifyIds = notifyIds;
    }

    @Override
    protected final long run() throws RemoteException
    {
        // Kept in a field so onRemoteFailure can pass this same value to
        // NonceGenerator.recordNonce.
        this.nonce = NonceGenerator.nextNonce();
        Bundle makeRequestBundle = makeRequestBundle("GET_PURCHASE_INFORMATION");
        makeRequestBundle.putLong("NONCE", this.nonce);
        makeRequestBundle.putStringArray("NOTIFY_IDS", this.notifyIds);
        Bundle sendBundle = BillingService.marketBillingService.sendBundle(makeRequestBundle);
        handleResponse(sendBundle);
        return sendBundle.getLong("REQUEST_ID", ItemIdHolder.currentId);
    }

    @Override
    protected final void onRemoteFailure(RemoteException remoteException)
    {
        super.onRemoteFailure(remoteException);
        // Runs after the base failure handling and uses the nonce from the latest run, or 0 if run
        // never assigned one.
        NonceGenerator.recordNonce(this.nonce);
    }
}
