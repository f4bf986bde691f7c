/*
 * Forwards every broadcast it gets to BillingService as a copy of the incoming intent, so all
 * extras are kept. Only the IN_APP_NOTIFY action is renamed before the service is started.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Market's asynchronous billing messages and hands them on to
 * BillingService, under the actions and extras that its onStart reads.
 */
public class BillingReceiver extends BroadcastReceiver {

   @Override
   public void onReceive(Context context, Intent intent) {
      Intent service = new Intent(intent);
      if ("com.android.vending.billing.IN_APP_NOTIFY".equals(intent.getAction())) {
         service.setAction("com.example.dungeons.GET_PURCHASE_INFORMATION");
      }
      // setClass makes the copy explicit, so it reaches only BillingService whatever its action.
      service.setClass(context, BillingService.class);
      context.startService(service);
   }
}
