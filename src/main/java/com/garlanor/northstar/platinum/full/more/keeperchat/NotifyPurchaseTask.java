/*
 * When run, delivers one purchase state change to a billing observer, passing the stored status
 * and passing the message string as the item id.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

/**
 * Runnable that notifies the observer of the in app billing service purchase
 * state.
 */
final class NotifyPurchaseTask implements Runnable {

   private BillingObserver observer;
   private PurchaseStatus status;
   private String message;
   private int code;
   private long time;
   private String extra;

   NotifyPurchaseTask(BillingObserver observer, PurchaseStatus status, String message, int code, long time, String extra) {
      this.observer = observer;
      this.status = status;
      this.message = message;
      this.code = code;
      this.time = time;
      this.extra = extra;
   }

   @Override
   public final void run() {
      observer.onPurchaseStateChanged(status, message);
   }
}
