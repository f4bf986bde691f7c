/*
 * Base of Market billing requests. runRequest sends at once through the shared
 * BillingService.marketBillingService, or binds and queues the request in
 * BillingService.pendingRequests. A sent request with a non-negative id is stored in
 * BillingService.requestsById under that id. Subclasses override executeRequest or run to build a
 * bundle with makeRequestBundle and send it. A RemoteException clears the shared binding through
 * onRemoteFailure.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * One request to the Market billing service. It runs at once when the service is bound, else it
 * binds the service and waits in BillingService.pendingRequests until onServiceConnected runs it.
 */
abstract class BillingRequest
{
    private final BillingService service;
    private final int startId;
    /**
     * Holds the id returned by the last executeRequest; a negative value is never put in
     * requestsById.
     */
    protected long requestId;

    public BillingRequest(BillingService service, int startId)
    {
        this.service = service;
        this.startId = startId;
    }

    public int getStartId()
    {
        return this.startId;
    }

    /**
     * Returns true when the request was either sent or queued behind a successful bind; false only
     * when it is not connected and binding fails.
     */
    public boolean runRequest()
    {
        if (runIfConnected()) {
            return true;
        }
        // Reached both when nothing is bound and when the send just threw, because by default
        // onRemoteFailure has already cleared the binding.
        if (this.service.bindToMarketService()) {
            BillingService.pendingRequests.add(this);
            return true;
        }
        return false;
    }

    // Sends the request if the service is bound; false if it is not (or the call failed).
    public boolean runIfConnected()
    {
        if (BillingService.marketBillingService != null) {
            try {
                this.requestId = executeRequest();
                // A negative id is not stored, yet the send still counts as done and true is
                // returned.
                if (this.requestId >= 0) {
                    BillingService.requestsById.put(Long.valueOf(this.requestId), this);
                }
                return true;
            } catch (RemoteException e) {
                // Returns false after this, so runRequest goes on to bind again and queue the
                // request.
                handleRemoteException(e);
            }
        }
        return false;
    }

    // Sends the request and returns the Market's request id. The subclasses write it as
    // executeRequest or as run.
    protected long executeRequest() throws RemoteException
    {
        return run();
    }

    protected long run() throws RemoteException
    {
        return ItemIdHolder.currentId;
    }

    // The subclasses extend it as handleRemoteException or as onRemoteFailure.
    protected void handleRemoteException(RemoteException e)
    {
        onRemoteFailure(e);
    }

    protected void onRemoteFailure(RemoteException e)
    {
        Log.w("BillingService", "remote billing service crashed");
        BillingService.clearMarketBillingService();
    }

    // Called with the response code the Market sends back for this request.
    protected void responseCodeReceived(BillingResponse response)
    {
        handleResponseCode(response);
    }

    protected void handleResponseCode(BillingResponse response)
    {
    }

    /**
     * Every request carries the method name, API version 1 and this app's package name; subclasses
     * add their own keys to this bundle.
     */
    protected Bundle makeRequestBundle(String method)
    {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", this.service.getPackageName());
        return request;
    }

    protected void logResponseCode(Bundle response)
    {
        // Bundle.getInt gives 0 when RESPONSE_CODE is missing, and that 0 is what gets converted
        // and logged.
        BillingResponse code = BillingResponse.fromCode(response.getInt("RESPONSE_CODE"));
        Log.i("BillingService", getClass().getSimpleName() + " received " + code);
    }

    protected void handleResponse(Bundle response)
    {
        logResponseCode(response);
    }
}
