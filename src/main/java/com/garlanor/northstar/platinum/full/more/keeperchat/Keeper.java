/*
 * Shows one clickable row per entry in AppData.keeperChat.items, each with an optional icon and
 * the entry's name, and hands the row's item to KeeperPlayBackListener on click. Icons are found
 * by resource name at run time, and the activity relaunches itself if decoding one runs out of
 * memory. onStart records the start time in eventParams; onStop adds the end time and the
 * whole-second duration, and passes the map to com.a.a.e.a only when the duration is above zero.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Keeper extends Activity {

   private LinearLayout containerLayout;
   /**
    * itemLayout, iconView and labelView are replaced on every loop pass, so after onCreate they
    * hold only the last row's views.
    */
   private LinearLayout itemLayout;
   private TextView labelView;
   private ImageView iconView;
   private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
   private Map eventParams;
   private Date startTime;
   private Date endTime;
   
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.keeperchats);
      containerLayout = (LinearLayout) findViewById(R.id.container_layout);
      containerLayout.setOrientation(LinearLayout.VERTICAL);
      TextView name = (TextView) findViewById(R.id.zoo_name_textview);
      (((ImageView)findViewById(R.id.about_us_id)))
      .setOnClickListener(new KeeperAboutListener(this));
      name.setOnClickListener(new KeeperZooInfoListener(this));
      for (KeeperChatItem item : (List<KeeperChatItem>) AppData.keeperChat.items) {
         itemLayout = new LinearLayout(this);
         itemLayout.setClickable(true);
         itemLayout.setOrientation(LinearLayout.HORIZONTAL);
         itemLayout.setBackgroundResource(R.drawable.more_tab_button);
         itemLayout.setMinimumHeight(85);
         itemLayout
               .setOnClickListener(new KeeperPlayBackListener(this, item));
         iconView = new ImageView(this);
            // getIdentifier returns 0 when nothing matches, so 0 also serves as the no-icon value.
            int imageId = 0;
            if (item.smallImageName != null) {
               // The name is trimmed, lowercased and cut at its first dot, so " Lion.PNG" becomes
               // "lion"; a name without a dot is only trimmed and keeps its case.
               if (item.smallImageName.contains("."))
                  imageId = getResources().getIdentifier(
                        this.getPackageName() + ":drawable/"
                              + item.smallImageName.trim().toLowerCase().
                              substring(0, item.smallImageName.trim().indexOf(".")),
                        null, null);
               else
                  imageId = getResources().getIdentifier(
                        this.getPackageName() + ":drawable/"
                              + item.smallImageName.trim(), null, null);
            }
            // Rows whose icon isn't found get only the label.
            if (imageId != 0) {
               try {
                  iconView.setImageResource(imageId);
                  iconView.setPadding(10, 10, 0, 10);
                  iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                  itemLayout.addView(iconView, new LayoutParams(110, 110));
               }
               catch(OutOfMemoryError e){
               	
               	// On running out of memory, the same intent is started again and this instance
               	// finishes; the rest of the loop still runs in this instance.
               	this.startActivity(getIntent());
               	finish();
                           
                System.gc();
                System.runFinalization();
               }
            }
            labelView = new TextView(this);
            labelView.setText(item.name);
            labelView.setTextColor(Color.BLACK);
            labelView.setPadding(20, 40, 0, 0);
            labelView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
         itemLayout.addView(labelView, new LayoutParams(
               LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
         containerLayout.addView(itemLayout, new LayoutParams(
               LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      }
   }

   /* Called when the activity is becoming visible to the user. */
   public void onStart() {
      super.onStart();
      com.a.a.e.a();
      eventParams = new HashMap();
      startTime = new Date();
      eventParams.put("START TIME",timeFormat.format(startTime));
   }
   
   protected void onStop() // KEEP TRACK OF EVENTS
   {
         super.onStop();
         endTime = new Date();
         // Whole seconds by integer division: a stop 800 ms after onStart gives 0, and then the
         // map is not passed on.
         long duration = (endTime.getTime() - startTime.getTime()) / 1000;
         eventParams.put("END TIME",timeFormat.format(endTime));
         eventParams.put("DURATIONS", duration + " seconds");
         if (duration > 0)
            com.a.a.e.a("Keeper Chat List", eventParams);
   }
}
