/*
 * Plays the audio clip of the static selectedEntry and shows its title, picture and note, with
 * play, rewind and forward buttons and a seek bar tied to music volume. Resources are looked up by
 * name. When memory runs out while loading the clip or picture, the activity sets restarting,
 * starts its own intent again and finishes, so onDestroy keeps selectedEntry for the new instance.
 * The player is released in onPause and onStop, and onStart and onStop time each visit for
 * com.a.a.e.a.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlayBack extends Activity implements OnCompletionListener, OnPreparedListener{

   MediaPlayer mediaPlayer;
   private TextView textView;
   private String subtitle;
   /**
    * Must be set before this activity starts, since onCreate and onStart read its fields without a
    * null check.
    */
   public static KeeperChatItem selectedEntry;
   private ImageView imageView;
   ImageView playButton;
   /**
    * 0 means not playing; onCompletion sets it back to 0 and restores the play icon.
    */
   int playState = 0;
   private ImageView rewindButton;
   private ImageView forwardButton;
   private SeekBar seekBar;
   AudioManager audioManager;
   private int requestCode = 101;
   /**
    * Set by loadAudio from the new player's position.
    */
   int currentPosition = 0;
   int savedPosition = 0;
   private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
   private Map eventParams;
   private Date startTime;
   private Date endTime;
   /* Set when an out-of-memory failure starts this screen again, which still needs selectedEntry. */
   private boolean restarting;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.audioplayback);
    
      // View lookups and loadAudio share one try, so an argument or state exception skips the rest
      // of this block while the code after it still runs.
      try {
         System.gc();
         TextView tv = (TextView) findViewById(R.id.keeperChat_textview);
      	 tv.setText(selectedEntry.name+getString(R.string.keeper_chat));
         imageView = (ImageView) findViewById(R.id.image);
         textView = (TextView) findViewById(R.id.text);
        
         forwardButton = (ImageView) findViewById(R.id.audio);
         playButton = (ImageView) findViewById(R.id.play);
         rewindButton = (ImageView) findViewById(R.id.rv);
         seekBar = (SeekBar) findViewById(R.id.seekbar);
 
         forwardButton.setOnClickListener(new PlaybackControlListener(this));
         playButton.setOnClickListener(new PlaybackControlListener(this));
         rewindButton.setOnClickListener(new PlaybackControlListener(this));
         seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
         audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
         // The seek bar spans 0 to the music stream's maximum volume index, so its positions match
         // that stream's volume steps.
         seekBar.setMax(audioManager
               .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
         System.gc();
         loadAudio();
      } 
      catch (IllegalArgumentException e) 
      {	e.printStackTrace();} 
      catch (IllegalStateException e)
      {	e.printStackTrace();} 
      catch(OutOfMemoryError e){
      	
      	// restarting must be set before finish so that this instance's onDestroy leaves
      	// selectedEntry in place.
      	restarting = true;
      	this.startActivity(getIntent());
      	finish();
                  
       System.gc();
       System.runFinalization();
       // Returns so that none of the view setup below runs in the finishing instance.
       return;
      }
      int imageId = 0;
      // Same name rule as for the audio: "Bear.jpg" becomes drawable "bear", a name without a dot
      // is used trimmed as is, and no name or no match leaves the layout's image.
      if (selectedEntry.smallImageName != null && selectedEntry.smallImageName.contains("."))
         imageId = getResources().getIdentifier(
               this.getPackageName()
                     + ":drawable/"
                     + selectedEntry.smallImageName.trim().toLowerCase().
                     substring(0, selectedEntry.smallImageName.trim().indexOf(".")),
               null, null);
      else if (selectedEntry.smallImageName != null)
         imageId = getResources().getIdentifier(
            this.getPackageName() + ":drawable/"
            + selectedEntry.smallImageName.trim(), null, null);
      if (imageId != 0) {
         try{
         	System.gc();
         	imageView.setImageResource(imageId);
            imageView.setPadding(0, 5, 5, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
         catch(OutOfMemoryError e){
         	
         	// Unlike the earlier catch, this one doesn't return, so the note and listeners are
         	// still set on the finishing instance.
         	restarting = true;
         	this.startActivity(getIntent());
         	finish();
                     
             System.gc();
             System.runFinalization();
         }
      }

      textView.setText(selectedEntry.note);
      textView.setTextColor(Color.BLACK);
      textView.setPadding(15, 0, 0, 0);
      textView.setTextSize(AppData.fontSize);
      TextView name = (TextView) findViewById(R.id.zoo_name_textview);
      ((ImageView)findViewById(R.id.about_us_id)).setOnClickListener(new AboutClickListener(this));
      name.setOnClickListener(new ZooInfoClickListener(this));
   }

   /* Drop the references before destroying the activity; selectedEntry only when the screen is left for good. */
   protected void onDestroy() {
         super.onDestroy();
      mediaPlayer = null;
      // isFinishing is true both when the screen is left and when it restarts after running out of
      // memory; restarting tells the two apart.
      if (isFinishing() && !restarting)
         selectedEntry = null;
      imageView = null;
      textView = null;
      subtitle = null;
      forwardButton = null;
      playButton = null;
      rewindButton = null;
      seekBar = null; 
      audioManager = null; 

      System.gc();
   }

   @Override
   protected void onPause() {
      super.onPause();
      // The player is released on every pause, and only loadAudio, which only onCreate calls,
      // creates a new one.
      if (mediaPlayer != null) {
         mediaPlayer.stop();
         mediaPlayer.release();
         mediaPlayer = null;
      }
   }

   public void onCompletion(MediaPlayer p) {
      playState = 0;
      playButton.setImageResource(R.drawable.play);
   }

   public void onPrepared(MediaPlayer mp) {
   }

   public final void loadAudio() {
      int audioId = 0;
      // " Roar.MP3" resolves to raw resource "roar", while a name without a dot keeps its case
      // after trimming; a zero id means no match, and then no player is created.
      if (selectedEntry.audio.contains("."))
         audioId = getResources().getIdentifier(
               this.getPackageName()
                     + ":raw/"
                     + selectedEntry.audio.trim().toLowerCase().
                     substring(0, selectedEntry.audio.trim().indexOf(".")),
               null, null);
      else
         audioId = getResources().getIdentifier(
            this.getPackageName() + ":raw/"
            + selectedEntry.audio.trim(), null, null);
      if (audioId != 0) {
         try{
        	System.gc();
        	mediaPlayer = MediaPlayer.create(this, audioId);
        	mediaPlayer.setOnCompletionListener(this);
        	currentPosition = mediaPlayer.getCurrentPosition();
        	}
         catch(OutOfMemoryError e){
         	
         	restarting = true;
         	this.startActivity(getIntent());
         	finish();
                     
             System.gc();
             System.runFinalization();
         }
      }
   }
   
   /* Called when the activity is becoming visible to the user. */
   public void onStart() {
      super.onStart();
      com.a.a.e.a();
      eventParams = new HashMap();
      // The entry's name goes into every map this visit reports.
      eventParams.put("Keeper Chat", selectedEntry.name);
      this.startTime = new Date();
      eventParams.put("START TIME",this.timeFormat.format(this.startTime));
   }
   
   protected void onStop() //KEEP TRACK OF EVENTS
   {
         super.onStop();
         // The null check makes this do nothing after onPause has already released the player.
         if (this.mediaPlayer != null)
         {
           this.mediaPlayer.release();
           this.mediaPlayer = null;
         }
         this.endTime = new Date();
         // Whole seconds; a visit shorter than one second is not reported.
         long duration = (endTime.getTime()-startTime.getTime())/1000;
         eventParams.put("END TIME",this.timeFormat.format(this.endTime));
         eventParams.put("DURATIONS", duration+" seconds");
         if (duration > 0)
            com.a.a.e.a("Keeper Chat Play", eventParams);
   }
}
