/*
 * Billing request that asks the remote billing service whether billing is supported and passes the
 * yes/no answer to ObserverRegistry.onBillingChecked.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.os.Bundle;
import android.os.RemoteException;

final class CheckBillingSupportedRequest extends BillingRequest
{
    private BillingService service;

    public CheckBillingSupportedRequest(BillingService billingService)
    {
        super(billingService, -1);
        this.service = billingService;
    }

    @Override
    protected final long run() throws RemoteException
    {
        Bundle makeRequestBundle = makeRequestBundle("CHECK_BILLING_SUPPORTED");
        boolean supported = false;
        int responseCode = BillingService.marketBillingService.sendBundle(makeRequestBundle).getInt("RESPONSE_CODE");
        // Only a code equal to RESULT_OK's ordinal counts as supported; any other code reports
        // false.
        if (responseCode == BillingResponse.RESULT_OK.ordinal()) {
            supported = true;
        }
        ObserverRegistry.onBillingChecked(supported);
        // Returns the shared current id, not a value read from the response bundle.
        return ItemIdHolder.currentId;
    }
}
