/*
 * Base for objects that take billing outcomes on the UI side. Subclasses implement the three
 * abstract callbacks. The final helpers launch a purchase PendingIntent from the held activity and
 * post purchase results to the supplied handler. The constructor looks up startIntentSender once
 * by reflection and caches it; if that lookup fails, launches fall back to PendingIntent.send.
 * Results are wrapped in a NotifyPurchaseTask and posted, so that task runs on the handler's
 * thread rather than the caller's.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class BillingObserver
{
    /**
     * Parameter list for the reflective lookup: the IntentSender, the fill-in Intent, then three
     * int arguments.
     */
    private static final Class[] intentSenderParamTypes = {IntentSender.class, Intent.class, int.class, int.class, int.class};
    private final Activity activity;
    private final Handler handler;
    private Method startIntentSenderMethod;
	/**
	 * One argument array shared by every reflective call; startPendingIntent overwrites all five
	 * slots before each invoke.
	 */
	private Object[] startArgs = new Object[5];

    public BillingObserver(Activity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
        try {
            // getMethod finds only public methods, inherited ones included, on the runtime
            // activity class. Either failure leaves the field null, which selects the send
            // fallback.
            this.startIntentSenderMethod = this.activity.getClass().getMethod("startIntentSender", intentSenderParamTypes);
        } catch (SecurityException e) {
            this.startIntentSenderMethod = null;
        } catch (NoSuchMethodException e2) {
            this.startIntentSenderMethod = null;
        }
    }

    // Uses Activity.startIntentSender via reflection when available, otherwise sends the PendingIntent directly.
    final void startPendingIntent(PendingIntent pendingIntent, Intent intent) {
        if (this.startIntentSenderMethod != null) {
            try {
                // Slots follow the order of intentSenderParamTypes, with zero passed for each of
                // the three int parameters.
                this.startArgs[0] = pendingIntent.getIntentSender();
                this.startArgs[1] = intent;
                this.startArgs[2] = 0;
                this.startArgs[3] = 0;
                this.startArgs[4] = 0;
                this.startIntentSenderMethod.invoke(this.activity, this.startArgs);
            } catch (Exception e) {
                // Any failure of the reflective call is logged here and the send fallback is not
                // tried.
                Log.e("PurchaseObserver", "error starting activity", e);
            }
        } else {
            try {
                // Fallback: sends the PendingIntent with the activity as context, result code 0
                // and the intent as fill-in.
                pendingIntent.send(this.activity, 0, intent);
            } catch (PendingIntent.CanceledException e2) {
                Log.e("PurchaseObserver", "error starting activity", e2);
            }
        }
    }
    final void postPurchaseResult(PurchaseStatus purchaseStatus, String itemId, int recordResult, long nonce, String notifyData) {
        // The task receives this observer and all result values, and the handler runs it on its
        // own thread.
        this.handler.post(new NotifyPurchaseTask(this, purchaseStatus, itemId, recordResult, nonce, notifyData));
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChanged(PurchaseStatus purchaseStatus, String itemId);

    public abstract void onRestoreResponse(BillingResponse billingResponse);
}
