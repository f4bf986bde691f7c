/* Stand-in (outside, not shipped): the Market billing service reached through its BIND intent. It answers
   as a Market with no paid order: billing is supported, a purchase request ends unpaid (no checkout here),
   restore and purchase-information requests find no orders, and it never sends a purchase notification. Each
   request that gets a request id is answered later too, as the Market does: by a RESPONSE_CODE broadcast. */
package com.android.vending.a;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends Binder implements b_2 {

   static final String DESCRIPTOR = "com.android.vending.billing.MarketBillingService";

   // Response codes, in the order of the billing protocol.
   static final int RESULT_OK = 0;
   static final int RESULT_USER_CANCELED = 1;
   static final int RESULT_DEVELOPER_ERROR = 5;

   /** The request bundles received, in order. */
   public final List<Bundle> requests = new ArrayList<Bundle>();
   private long nextRequestId = 1;
   private final Context context;

   public c_2(Context context) {
      this.context = context;
      attachInterface(this, DESCRIPTOR);
   }

   /** The service interface of a bound binder (this stand-in lives in the same process). */
   public static b_2 a(IBinder binder) {
      if (binder == null) {
         return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof b_2 ? (b_2) local : null;
   }

   @Override
   public synchronized Bundle a(Bundle request) {
      requests.add(request);
      String method = request.getString("BILLING_REQUEST");
      Bundle response = new Bundle();
      if (request.getInt("API_VERSION") != 1 || request.getString("PACKAGE_NAME") == null) {
         response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
      } else if ("CHECK_BILLING_SUPPORTED".equals(method)) {
         response.putInt("RESPONSE_CODE", RESULT_OK);
      } else if ("REQUEST_PURCHASE".equals(method) && request.getString("ITEM_ID") != null) {
         // No checkout screen here: the buyer never pays.
         response.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
         response.putLong("REQUEST_ID", nextRequestId++);
      } else if ("RESTORE_TRANSACTIONS".equals(method) || "GET_PURCHASE_INFORMATION".equals(method)
            || "CONFIRM_NOTIFICATIONS".equals(method)) {
         response.putInt("RESPONSE_CODE", RESULT_OK);
         response.putLong("REQUEST_ID", nextRequestId++);
      } else {
         response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
      }
      if (response.containsKey("REQUEST_ID")) {
         context.sendBroadcast(new Intent("com.android.vending.billing.RESPONSE_CODE")
               .setPackage(request.getString("PACKAGE_NAME"))
               .putExtra("request_id", response.getLong("REQUEST_ID"))
               .putExtra("response_code", response.getInt("RESPONSE_CODE")));
      }
      return response;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }
}
