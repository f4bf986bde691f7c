package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.SettingsFlags;

/**
 * A BillingObserver implementation used in the KeeperChatMainActivity class.
 */
final class KeeperChatBillingObserver extends BillingObserver {

   private KeeperChatMainActivity activity;

   public KeeperChatBillingObserver(KeeperChatMainActivity activity, Handler handler) {
      super(activity, handler);
      this.activity = activity;
   }

   /**
    * The purchase state of an item has changed.
    *
    * @param buyState
    *           The new {@code PurchaseStatus}
    * @param itemId
    *           The item concerned
    */
   @Override
   public final void onPurchaseStateChanged(PurchaseStatus buyState, String itemId) {
      // Only PURCHASED changes state. CANCELED and REFUNDED never remove ownership or clear the
      // flag; they only refresh the button text.
      if (buyState == PurchaseStatus.PURCHASED) {
         // Owned items are stored in the KeeperChatMainActivity's state and
         // reflected in the app's UI. Update these here.
         activity.ownedProductIds.add(itemId);
         // This global flag is also read by BuyClickListener, which then opens Keeper instead of
         // buying.
         SettingsFlags.enabled = true;
      }

      if (SettingsFlags.enabled) {
         activity.audioButton.setText(activity.getString(R.string.audio_our));
      } else {
         activity.audioButton.setText(activity.getString(R.string.buy_audio_our));
      }

      // Requery so the purchase list reflects the new state.
      activity.purchaseCursor.requery();
   }

   /**
    * Called with the response to a restore request.
    *
    * @param response
    *           The response code
    */
   @Override
   public final void onRestoreResponse(BillingResponse response) {
      // Only RESULT_OK records the database as initialized. Any other response leaves the
      // preference unchanged.
      boolean restored = (response == BillingResponse.RESULT_OK);
      if (restored) {
         // Remember that the database has been initialized.
         SharedPreferences.Editor edit = activity.getPreferences(Context.MODE_PRIVATE).edit();
         edit.putBoolean("db_initialized", true);
         edit.commit();
      }
   }

   /**
    * Called when Android Market is or isn't supported.
    *
    * @param supported
    *           Set to {@code true} if Android Market is supported
    */
   @Override
   public final void onBillingSupported(boolean supported) {
      if (supported) {
         KeeperChatMainActivity.restoreDatabase(activity);
         // audioButton is null-checked on both branches, and dialog 2 is shown even when there is
         // no button.
         if (activity.audioButton != null) {
            activity.audioButton.setEnabled(true);
         }
      } else {
         if (activity.audioButton != null) {
            activity.audioButton.setEnabled(false);
         }
         activity.showDialog(2);
      }
   }
}
