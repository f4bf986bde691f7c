/*
 * Offers the keeper chat audio as an in-app product: lays out an intro text, a keeper image and
 * one button whose text depends on ownership, and wires that button to BuyClickListener. A
 * BillingService instance is created with new and attached to this context, and a PurchaseDatabase
 * supplies the owned ids. While the activity is started, KeeperChatBillingObserver receives
 * billing callbacks through ObserverRegistry. onStart launches a RefreshTask thread;
 * loadOwnedItems reads owned ids and posts AddAllTask to the handler, and restoreDatabase asks the
 * market for past purchases until a preference flag is set. A help dialog appears when the billing
 * check fails.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.SettingsFlags;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class KeeperChatMainActivity extends Activity {
   private LinearLayout containerLayout;
   /**
    * Created in onCreate on the UI thread, so posted tasks run there.
    */
   Handler handler;
   Button audioButton;
   BillingService billingService;
   KeeperChatBillingObserver purchaseObserver;
   PurchaseDatabase purchaseDatabase;
   Cursor purchaseCursor;
   private Map eventParams;
   private Date startTime;
   private Date endTime;
   private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
   /**
    * Product ids known to be owned; updateAudioButton compares each one with productId, ignoring
    * case.
    */
   Set ownedProductIds = new HashSet();
   String pendingProductId = null;
   String productId;
   private TextView introTextView;
   
   private Dialog createHelpDialog(int titleId, int messageId)
   {
      // Placeholders become the default locale's lowercased codes, so for en_US %lang% becomes en
      // and %region% becomes us.
      String helpUrl = getString(R.string.help_url);
      if (helpUrl.contains("%lang%") || helpUrl.contains("%region%")) {
         Locale locale = Locale.getDefault();
         helpUrl = helpUrl.replace("%lang%", locale.getLanguage().toLowerCase());
         helpUrl = helpUrl.replace("%region%", locale.getCountry().toLowerCase());
      }
      final Uri helpUri = Uri.parse(helpUrl);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // The back key can't cancel the dialog; OK only dismisses it, and the negative button passes
      // helpUri to OpenUriListener.
      builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageId).setCancelable(
         false).setPositiveButton(android.R.string.ok, null).setNegativeButton(
            R.string.learn_more, new OpenUriListener(this, helpUri));
      return builder.create();
   }
   
   private void buildAudioSection() {
      introTextView = new TextView(this);
      // The item count sits between two strings: with 12 items the text is the first string, then
      // 12, then the second string.
      introTextView.setText(getString(R.string.keeper_chat_first_text) + AppData.keeperChat.items.size() + getString(R.string.keeper_chat_sec_text));
      introTextView.setTextColor(Color.BLACK);
      introTextView.setPadding(10, 5, 10, 5);
      introTextView.setTextSize(AppData.fontSize);
      containerLayout.addView(introTextView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      ImageView keeperImage = new ImageView(this);
         Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.lynn_smokey);
         keeperImage.setImageBitmap(b);
      keeperImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      keeperImage.setPadding(10, 5, 10, 5);
      // The image is shown in a fixed 315 by 240 pixel area.
      containerLayout.addView(keeperImage, new LayoutParams(315, 240));
      LinearLayout audioLayout = new LinearLayout(this);
      audioLayout.setPadding(0, 5, 0, 0);
      audioLayout.setGravity(Gravity.CENTER);
 
      audioButton = new Button(this);
      audioButton.setGravity(Gravity.CENTER);
      audioButton.setOnClickListener(new BuyClickListener(this));
      // audioButton must exist before updateAudioButton sets its text, so this call comes after
      // the button is created.
      updateAudioButton();
   
      audioLayout.addView(audioButton, new LayoutParams(150, LayoutParams.WRAP_CONTENT));
      containerLayout.addView(audioLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
   }

   // Sets the purchase flag when the product is owned, and the button's text from the flag.
   void updateAudioButton() {
      for (String ownedId : (Set<String>) ownedProductIds) {
         // SettingsFlags.enabled is static and this method never clears it, so a true value set
         // earlier keeps the owned text.
         if (ownedId.equalsIgnoreCase(productId))
              SettingsFlags.enabled = true;
      }
      if (SettingsFlags.enabled)
         audioButton.setText(getString(R.string.audio_our));
      else
         audioButton.setText(getString(R.string.buy_audio_our));
   }

   // Restores the purchases from the market once, until the database is marked as initialized.
   static void restoreDatabase(KeeperChatMainActivity activity) {
      // This method only reads db_initialized; while the flag stays false, every call sends
      // another restore request and shows another toast.
      if (!activity.getPreferences(MODE_PRIVATE).getBoolean("db_initialized", false)) {
         activity.billingService.restoreTransactions();
         Toast.makeText(activity, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
      }
   }

   static void loadOwnedItems(KeeperChatMainActivity activity) {
      // A null cursor skips the update entirely.
      Cursor cursor = activity.purchaseDatabase.getPurchases();
      if (cursor != null) {
         Set ownedIds = new HashSet();
         try {
            // Ids come from the _id column; getColumnIndexOrThrow throws if that column is
            // missing, and finally still closes the cursor.
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
               ownedIds.add(cursor.getString(idColumn));
            }
         } finally {
            cursor.close();
         }
         // The set goes to the handler's thread rather than changing ownedProductIds here.
         activity.handler.post(new AddAllTask(activity, ownedIds));
      }
   }
   
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // productId must be read before buildAudioSection, which calls updateAudioButton.
      productId = getString(R.string.keeperchat_product_id);

      handler = new Handler();
      purchaseObserver = new KeeperChatBillingObserver(this, handler);
      billingService = new BillingService();
      // The system doesn't start this service object, so attaching this activity as its base
      // context is what gives it Context methods for binding.
      billingService.attachToContext(this);
      purchaseDatabase = new PurchaseDatabase(this);
      purchaseCursor = purchaseDatabase.getPurchases();
      // The activity deactivates, requeries and closes this cursor along with its own lifecycle.
      startManagingCursor(purchaseCursor);
      setContentView(R.layout.keeperchats);
      containerLayout = (LinearLayout) findViewById(R.id.container_layout);
      containerLayout.setOrientation(LinearLayout.VERTICAL);
      TextView name = (TextView) findViewById(R.id.zoo_name_textview);
      ((ImageView) findViewById(R.id.about_us_id))
      .setOnClickListener(new KeeperChatAboutListener(this));
      name.setOnClickListener(new KeeperChatZooInfoListener(this));
      buildAudioSection();
      // Registered here and again in onStart; onStop clears it, so callbacks that arrive while the
      // activity is stopped are dropped.
      ObserverRegistry.setObserver(purchaseObserver);

      // Check if billing is supported.
      if (!billingService.checkBillingSupported()) {
         // A false result shows the cannot-connect dialog through the managed dialog id.
         showDialog(DIALOG_CANNOT_CONNECT_ID);
      }

   }
   
   private static final int DIALOG_CANNOT_CONNECT_ID = 1;
   private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

   @Override
   protected Dialog onCreateDialog(int id) {
      Dialog result;

      // Each id maps to a help dialog with its own title and message; unknown ids yield null.
      switch (id) {
      case DIALOG_CANNOT_CONNECT_ID:
         result = createHelpDialog(R.string.cannot_connect_title,
         R.string.cannot_connect_message);
         break;
      case DIALOG_BILLING_NOT_SUPPORTED_ID:
         result = createHelpDialog(R.string.billing_not_supported_title,
         R.string.billing_not_supported_message);
         break;
      default:
         result = null;
      }

      return result;
   }

   @Override
   protected void onDestroy() {
        super.onDestroy();
         purchaseDatabase.close();
         // unbindMarketService tolerates the case where the service was never bound.
         billingService.unbindMarketService();
   }

   @Override
   public void onStart() {
      super.onStart();
      com.a.a.e.a();
      eventParams = new HashMap();
      startTime = new Date();
      eventParams.put("START TIME",timeFormat.format(startTime));
      ObserverRegistry.setObserver(purchaseObserver);
      // RefreshTask runs on a new thread each time the activity starts.
      new Thread(new RefreshTask(this)).start();
   }

   @Override
   protected void onStop() // KEEP TRACK OF EVENTS
   {
         super.onStop();
         endTime = new Date();
         // Whole seconds; a visit shorter than one second is not reported.
         long duration = (endTime.getTime() - startTime.getTime()) / 1000;
         eventParams.put("END TIME",timeFormat.format(endTime));
         eventParams.put("DURATIONS", duration + " seconds");
         if (duration > 0)
            com.a.a.e.a("Keeper Chat Main", eventParams);
      ObserverRegistry.clearObserver();
   }
}
