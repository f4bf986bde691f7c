/*
 * Runs in-app billing requests against a bound market service and handles the intents that service
 * sends back. The public methods build request objects and run them through runRequest. When the
 * binder arrives, onServiceConnected drains the shared pendingRequests queue in order and stops
 * the service at the highest start id handled. onStart dispatches on the intent action: it
 * confirms notifications, fetches purchase information, verifies and records changed purchase
 * states, and routes each response code to the request stored under its id in requestsById. All
 * three static fields are shared by every instance, including instances created with new and
 * attached to an activity's context.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class BillingService extends Service implements ServiceConnection {

   /**
    * Set only in onServiceConnected and cleared on disconnect or through
    * clearMarketBillingService; requests read it directly, so it must be non-null when they
    * execute.
    */
   static com.android.vending.a.b_2 marketBillingService;
   /**
    * Requests waiting for a binder, taken head first in onServiceConnected; a request that can't
    * run stays at the head.
    */
   static LinkedList pendingRequests = new LinkedList();
   static HashMap requestsById = new HashMap();

   /**
    * Clears the shared binder and always returns null.
    */
   static com.android.vending.a.b_2 clearMarketBillingService() {
      marketBillingService = null;
      return null;
   }
   
   /**
    * Returns true only when bindService accepts the bind; a refusal or a SecurityException is
    * logged and yields false.
    */
   final boolean bindToMarketService() {
      try {
         boolean bindResult = bindService(new Intent(
               "com.android.vending.billing.MarketBillingService.BIND"), this,
               Context.BIND_AUTO_CREATE);
         if (bindResult)
            return true;
         else
            Log.e("BillingService", "Could not bind to service.");
      } catch (SecurityException e) {
         Log.e("BillingService", "Security exception: " + e);
      }
      return false;
   }

   private boolean confirmNotifications(int startId, String[] notifyIds) {
      return (new ConfirmNotificationRequest(this, startId, notifyIds)).runRequest();
   }

   /**
    * Exposes attachBaseContext so that an instance made with new, not started by the system, still
    * has Context methods such as bindService.
    */
   public final void attachToContext(Context context) {
      this.attachBaseContext(context);
   }

   public final boolean checkBillingSupported() {
      CheckBillingSupportedRequest request = new CheckBillingSupportedRequest(
            this);
      return request.runRequest();
   }

   public IBinder onBind(Intent intent) {
      return null;
   }

   public final boolean requestPurchase(String productId, String developerPayload) {
      RequestPurchaseRequest request = new RequestPurchaseRequest(this, productId, developerPayload);
      return request.runRequest();
   }

   public final boolean restoreTransactions() {
      RestoreTransactionsRequest request = new RestoreTransactionsRequest(this);
      return request.runRequest();
   }

   public final void unbindMarketService() {
      try {
         unbindService(this);
      } catch (IllegalArgumentException e) {
         // the service was not bound
      }
   }

   /**
    * Each head request is removed only after runIfConnected returns true; the first false rebinds
    * and returns with that request still queued. Once the queue is empty, stopSelf gets the
    * highest start id seen: requests with ids 3 then 7 give stopSelf(7). A restore request has
    * start id -1 and never raises maxStartId, so a queue holding only such requests never stops
    * the service.
    */
   public void onServiceConnected(ComponentName name, IBinder binder) {
      marketBillingService = com.android.vending.a.c_2.a(binder);
      int maxStartId = -1;

      while (true) {
         BillingRequest request = (BillingRequest) pendingRequests.peek();
         if (request == null) {
            if (maxStartId >= 0) {
               this.stopSelf(maxStartId);
            }

            return;
         }

         if (!request.runIfConnected()) {
            this.bindToMarketService();
            return;
         }

         pendingRequests.remove();
         if (maxStartId < request.getStartId()) {
            maxStartId = request.getStartId();
         }
      }
   }

   public void onServiceDisconnected(ComponentName name) {
      Log.w("BillingService", "Billing service disconnected");
      marketBillingService = null;
   }

   /**
    * intent must be non-null; its action alone selects the branch, and unknown actions are
    * ignored.
    */
   public void onStart(Intent intent, int startId) {
      String action = intent.getAction();
      if ("com.example.dungeons.CONFIRM_NOTIFICATION".equals(action)) {
         String[] notifyIds = intent.getStringArrayExtra("notification_id");
         this.confirmNotifications(startId, notifyIds);
      } else if ("com.example.dungeons.GET_PURCHASE_INFORMATION".equals(action)) {
         // This action carries a single id, wrapped in an array so the same request type handles
         // one or many.
         String[] notifyIds = new String[]{intent
               .getStringExtra("notification_id")};
         GetPurchaseInfoRequest request = new GetPurchaseInfoRequest(this, startId,
               notifyIds);
         request.runRequest();
      } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED"
            .equals(action)) {
         String signedData = intent.getStringExtra("inapp_signed_data");
         String signature = intent.getStringExtra("inapp_signature");
         // A null result means verification failed, and then nothing is recorded or confirmed.
         ArrayList purchases = NonceGenerator.verifyPurchase(signedData, signature);
         if (purchases != null) {
            ArrayList notifyList = new ArrayList();
            Iterator iterator = purchases.iterator();

            while (iterator.hasNext()) {
               PurchaseInfo purchase = (PurchaseInfo) iterator.next();
               // Purchases without a notification id are still recorded but are not confirmed.
               if (purchase.notificationId != null) {
                  notifyList.add(purchase.notificationId);
               }

               // Each purchase is recorded on its own new thread; neither the loop nor the
               // confirmation below waits for those threads.
               PurchaseStatus purchaseState = purchase.purchaseState;
               String productId = purchase.productId;
               String orderId = purchase.orderId;
               long purchaseTime = purchase.purchaseTime;
               String developerPayload = purchase.developerPayload;
               (new Thread(new
                     RecordPurchaseTask(this, orderId, productId, purchaseState, purchaseTime, developerPayload))).start();
            }

            // Confirmation is sent only when at least one id was collected, with all ids in one
            // request.
            if (!notifyList.isEmpty()) {
               String[] notifyIds = new String[notifyList.size()];
               this.confirmNotifications(startId,
                     (String[]) notifyList.toArray(notifyIds));
            }
         }
      } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
         // A missing id reads as -1 and a missing code as RESULT_ERROR, so a malformed intent is
         // handled as an error response.
         long requestId = intent.getLongExtra("request_id", -1L);
         int responseCodeIndex = intent.getIntExtra("response_code",
               BillingResponse.RESULT_ERROR.ordinal());
         BillingResponse response = BillingResponse.fromCode(responseCodeIndex);
         BillingRequest request = (BillingRequest) requestsById.get(Long
               .valueOf(requestId));
         if (request != null) {
            request.responseCodeReceived(response);
         }

         // The entry is removed whether or not a request was found, so each id gets at most one
         // response callback.
         Long requestKey = Long.valueOf(requestId);
         requestsById.remove(requestKey);
      }

   }
}
