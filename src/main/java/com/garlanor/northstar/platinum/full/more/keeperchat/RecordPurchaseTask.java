/*
 * Runnable that writes one purchase to PurchaseDatabase and then forwards the record result to the
 * registered observer, if there is one. The database is opened and closed inside run.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Context;

final class RecordPurchaseTask implements Runnable
{
    private Context context;
    private long nonce;
    private String notifyData;
    private String productId;
    private PurchaseStatus request;
    private String userId;

    RecordPurchaseTask(Context context, String userId, String productId, PurchaseStatus purchaseStatus, long nonce, String notifyData)
    {
        this.context = context;
        this.userId = userId;
        this.productId = productId;
        this.request = purchaseStatus;
        this.nonce = nonce;
        this.notifyData = notifyData;
    }

    @Override
    public final void run()
    {
        PurchaseDatabase purchaseDatabase = new PurchaseDatabase(this.context);
        int recordPurchase = purchaseDatabase.recordPurchase(this.userId, this.productId, this.request, this.nonce, this.notifyData);
        // Closed before notifying, so the observer is reached only after the database is released.
        purchaseDatabase.close();
        // Locking the ObserverRegistry class keeps the null check and the post on one observer
        // value, against any code that locks the same class.
        synchronized (ObserverRegistry.class)
        {
            // With no observer registered, the purchase is still recorded, but no result is
            // posted.
            if (ObserverRegistry.observer != null)
            {
            	ObserverRegistry.observer.postPurchaseResult(this.request, this.productId, recordPurchase, this.nonce, this.notifyData);
            }
		}
    }
}
