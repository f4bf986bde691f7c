/*
 * Handles taps on the activity's audio button. When SettingsFlags.enabled is set (the billing
 * observer sets it after a purchase), it opens Keeper. Otherwise it asks the billing service to
 * buy the product.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.SettingsFlags;

final class BuyClickListener implements View.OnClickListener {

   private KeeperChatMainActivity activity;

   BuyClickListener(KeeperChatMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {

      Log.d("KeeperChat", "buying: " + activity.audioButton + " PROUDCT_ID: " + activity.productId);

      if (view == activity.audioButton) {
         if (SettingsFlags.enabled) {
            Intent intent = new Intent(activity, Keeper.class);
            activity.startActivity(intent);
            System.gc();
         } else if (!activity.billingService.requestPurchase(activity.productId, activity.pendingProductId)) {
            // When requestPurchase returns false, dialog 2 is shown instead.
            activity.showDialog(2);
         }
      }
   }

}
