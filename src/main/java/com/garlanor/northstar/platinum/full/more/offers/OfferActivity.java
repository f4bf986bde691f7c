/*
 * Runs the offers carousel: a ViewFlipper of offer images with 3D rotation transitions, a seek bar
 * whose range is split into one step per offer, and swipe handling. loadOffers scales each offer
 * image and posts a runnable per offer through handler, and showOffer adds a view and recomputes
 * the steps. Timers drive auto-flip; after seek or swipe jumps, TargetPageTask and FlipCheckTask
 * restore the default transitions, and the shared animating flag stops auto-flip from restarting
 * mid-jump.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlanor.northstar.platinum.buffalo.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OfferActivity extends Activity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener{
    ViewFlipper flipper;
    SeekBar seekBar;
    /**
     * Seek bar progress per offer; maxProgress is the largest whole multiple of it, both set by
     * showOffer.
     */
    int stepSize = 0;
    int maxProgress = 0;
    /**
     * Index of the last offer that got an image; starting at -1 gives the first such offer index
     * 0.
     */
    int currentIndex =-1;
    private boolean movingBack = false;
    private int touchStartX = 0;
    private boolean paused = false;


    /**
     * A cancelled Timer cannot be rescheduled, so every restart replaces this with a new Timer.
     */
    Timer autoFlipTimer = new Timer();
    /**
     * Created along with the activity on the main thread, so runnables posted to it run there.
     */
    Handler handler = new Handler();
    Bitmap offerImage;
    String currentOfferName ="";
    private int progressAtTouch=0;

    /**
     * Set during seek-bar jumps and cleared by TargetPageTask; FlipCheckTask restarts auto-flip
     * only while it is false.
     */
    boolean animating = false;

    /** Loads the offers, scales their images and posts one view per offer to the UI thread. */
    static void loadOffers(OfferActivity activity)
    {
    	for (Offer offer : (List<Offer>) new OfferListLoader(activity).offers) {
    		// Resolves the drawable named by the offer's trimmed image name; 0 means no such
    		// drawable exists.
    		int resId = activity.getResources().getIdentifier(activity.getPackageName()+":drawable/"+offer.getImageName().trim(), null, null);
    		// Reset on each pass so an offer without a drawable is not shown with the previous
    		// offer's image.
    		activity.offerImage = null;
    		if (resId != 0) {
    			Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
    			int width = bitmap.getWidth();
    			int height = bitmap.getHeight();
    			Matrix matrix = new Matrix();
    			// Scales to exactly 275 by 300 pixels regardless of aspect ratio; a 550 by 600
    			// image gets factors 0.5 and 0.5.
    			matrix.postScale(275.0f / width, 300.0f / height);
    			activity.offerImage = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    		}
    		// Incremented here and undone below for offers without an image, so the indexes handed
    		// out stay contiguous from 0.
    		activity.currentIndex++;
    		if (activity.offerImage != null) {
    			Intent intent = new Intent(activity, OfferDetailActivity.class);
    			intent.putExtra("OfferShortName", offer.getShortName());
    			intent.putExtra("imageName", offer.getImageName());
    			intent.putExtra("offerDescription", offer.getDescription());
    			activity.currentOfferName = offer.getShortName();
    			intent.putExtra("couponCode", offer.getCouponCode());
    			ImageLoadThread runnable = new ImageLoadThread(activity);
    			runnable.index = activity.currentIndex;
    			// The runnable keeps its own reference because offerImage is overwritten on the
    			// next pass.
    			runnable.bitmap = activity.offerImage;
    			runnable.intent = intent;
    			activity.handler.post(runnable);
    		} else {
    			activity.currentIndex--;
    		}
    	}
    }

    /** Adds the offer's image to the flipper and resizes the seek bar steps. */
    static void showOffer(OfferActivity activity, int index, Intent intent, Bitmap offerImage)
    {
    	int width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    	// enabled is static and shared by all OfferBadgeView instances, so it is reset before
    	// each new view is created.
    	OfferBadgeView.enabled = false;
    	OfferBadgeView imageView = new OfferBadgeView(activity, offerImage, intent.getStringExtra("OfferShortName"), activity.getString(R.string.offerDetailOverlayPart), width);
    	imageView.setImageBitmap(offerImage);
    	imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	// The view id equals the offer index, and the view is inserted at that position in the
    	// flipper.
    	imageView.setId(index);
    	activity.flipper = (ViewFlipper) activity.findViewById(R.id.flipper);
    	activity.flipper.addView(imageView, index);
    	imageView.setOnClickListener(new IntentClickListener(activity, intent));
    	int childCount = activity.flipper.getChildCount();
    	// Recomputed after each added view: with 3 children stepSize is 100/3 = 33, maxProgress
    	// 100 - 100 % 33 = 99, and 99/3 gives 33 again; with 7 children the values are 14, 98 and
    	// 14.
    	activity.stepSize = 100 / childCount;
    	activity.maxProgress = 100 - 100 % activity.stepSize;
    	activity.stepSize = activity.maxProgress / childCount;
    	activity.seekBar = (SeekBar) activity.findViewById(R.id.seek);
    	activity.seekBar.setMax(activity.maxProgress);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	if(savedInstanceState != null && flipper!= null)
    		flipper.startFlipping();
    	
    	super.onCreate(savedInstanceState);
    	// Requested before setContentView, as Android requires.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_flipper);
        
        
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_left_out));
        
        
        // Offer loading runs on its own thread so it does not block onCreate.
        Thread thread=new Thread(new OfferLoadRunnable(this));
        thread.start();
        
        this.seekBar= (SeekBar) findViewById(R.id.seek);
        
        // These replace the push animations set above, so auto-flip shows the 3D rotation.
        flipper.setInAnimation(new Rotate3DAnimation(270, 360, 320f, 310f, 3000));
        flipper.setOutAnimation(new Rotate3DAnimation(0, 90, 0f, 0f, 3000));
        
        
        // Auto-flip every 7 s; seek and swipe jumps shorten this interval, and FlipCheckTask puts
        // 7000 back.
        this.flipper.setFlipInterval(7000);
        this.flipper.startFlipping();
    	
        seekBar.setOnSeekBarChangeListener(this);
        
        TimerTask task = new FlipperTimerTask(this);
        autoFlipTimer.schedule(task, 1000, 1000);
        
        
        TextView navbar= (TextView) findViewById(R.id.zoo_name_textview);
    	ImageView aboutImage = (ImageView) findViewById(R.id.about_us_id); 
    	aboutImage.setOnClickListener(new AboutNorthStarClickListener(this)); 
    	navbar.setOnClickListener(new ZooInfoClickListener(this));

        Log.i(getLocalClassName(),"onStart() Finished");

    }
    
   
	@Override
    protected void onPause() {
    	super.onPause();
    	// Records the pause so onResume restarts flipping only after one.
    	paused = true;
        this.flipper.stopFlipping();
    }
    
    
    @Override
	protected void onResume()
    {
		super.onResume();
    	if(paused)
    		this.flipper.startFlipping();
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The auto-flip timer holds the activity; it is not needed once the screen is gone.
		autoFlipTimer.cancel();
	}


	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}


	public void onStartTrackingTouch(SeekBar seekBar) {
		this.progressAtTouch = seekBar.getProgress();
		// Cancelled so its task does not run while the user drags.
		autoFlipTimer.cancel();
 	}


	public void onStopTrackingTouch(SeekBar seekBar) {
		
		// Calling cancel on an already cancelled Timer has no further effect; each branch below
		// either schedules TargetPageTask or starts a new auto-flip timer.
		this.autoFlipTimer.cancel();
        
		// FlipperTimerTask shows child c at (c + 1) * stepSize, so with step 33 progress 0-33 gives
		// child 0 and 67-99 child 2.
		int targetPage = (seekBar.getProgress() - 1) / this.stepSize; 

		 flipper = (ViewFlipper) findViewById(R.id.flipper);
		 int displayedChild = flipper.getDisplayedChild();
		 
		 
		//fwd
		 if (targetPage > displayedChild) {
		 animating = true;
			
			flipper=(ViewFlipper)findViewById(R.id.flipper);
			
			// Short 400 ms rotations and a 400 ms flip interval are used for the jump; showNext
			// moves one page, and TargetPageTask, polling every 100 ms from now, ends the jump
			// once the target page is shown.
			flipper.setInAnimation(new Rotate3DAnimation(270, 360, 320f, 310f, 400));
			flipper.setOutAnimation(new Rotate3DAnimation(0, 90, 0f, 0f, 400));
			flipper.setFlipInterval(400);
			flipper.showNext();
	        flipper.setAddStatesFromChildren(true);
			TargetPageTask task = new TargetPageTask(this);
			task.targetPage = targetPage;
			Timer checkTimer = new Timer();
			checkTimer.schedule(task, 0, 100);
	
		 //back
		 } else if (targetPage < displayedChild) {
		 // Mirrors the forward branch with reversed rotations and showPrevious; polling starts
		 // after 100 ms.
		 animating = true;
		 flipper=(ViewFlipper)findViewById(R.id.flipper);
		 flipper.clearAnimation();
		 flipper.setInAnimation(new Rotate3DAnimation(90, 0, 0f, 0f, 400));
		 flipper.setOutAnimation(new Rotate3DAnimation(360, 270, 320f, 310f, 400));
		 flipper.setFlipInterval(400);
		 movingBack = true;
		 flipper.setNextFocusLeftId(1);
		 flipper.showPrevious();
		 flipper.setAddStatesFromChildren(true);
			TargetPageTask task = new TargetPageTask(this);
			task.targetPage = targetPage;
			Timer checkTimer = new Timer();
			checkTimer.schedule(task, 100, 100);
		 } else {
		 	// Target equals the current page, so there is no jump: auto-flip restarts on a fresh
		 	// Timer because the old one is cancelled.
		 	autoFlipTimer = new Timer();
		 	TimerTask task = new FlipperTimerTask(this);
		 	this.autoFlipTimer.schedule(task, 1000, 1000);
		 }
		
		 flipper.postInvalidate();
 	}


	public boolean onTouch(View view, MotionEvent event) {
		
		int act = event.getAction();
		// Cleared on every touch event; only a rightward swipe sets it again.
		this.movingBack = false;
		switch(act){
			case MotionEvent.ACTION_DOWN:
				this.touchStartX = (int) event.getX();
				break;
			
			case MotionEvent.ACTION_UP:
				// The int cast drops any fraction of a pixel before the comparison.
				float touchEventX = (int) event.getX();
			
				//back
			if (this.touchStartX < touchEventX) {

				// Reached when the finger lifts to the right of where it went down; shows the
				// previous offer with reversed rotations.
				flipper=(ViewFlipper)findViewById(R.id.flipper);
				flipper.setInAnimation(new Rotate3DAnimation(90, 0, 0f, 0f, 500));
				flipper.setOutAnimation(new Rotate3DAnimation(360, 270, 320f, 310f, 500));
				flipper.setFlipInterval(600);
				movingBack = true;
				flipper.setNextFocusLeftId(1);
				flipper.showPrevious();
				flipper.setAddStatesFromChildren(true);
				FlipCheckTask task = new FlipCheckTask(this);
				Timer checkTimer = new Timer();
				int swipeLength = (int) touchEventX - this.touchStartX;
				// FlipCheckTask runs 1200 ms per 80 px of swipe, so a 160 px swipe waits 2400 ms
				// before the default transitions return.
				checkTimer.schedule(task, (int) ((swipeLength/80.0f)*1200));
			} 
			//fwd
			if(this.touchStartX > touchEventX) {

				// Mirrors the branch above with showNext; equal start and end x trigger neither
				// branch.
				flipper = (ViewFlipper) findViewById(R.id.flipper);
				flipper.setInAnimation(new Rotate3DAnimation(270, 360, 320f, 310f, 500));
				flipper.setOutAnimation(new Rotate3DAnimation(0, 90, 0f, 0f, 500));
				flipper.setFlipInterval(700);
				flipper.showNext();
				flipper.setAddStatesFromChildren(true);
				FlipCheckTask task = new FlipCheckTask(this);
				Timer checkTimer = new Timer();
				int swipeLength = this.touchStartX - (int) touchEventX;
				checkTimer.schedule(task, (int) ((swipeLength/80.0f)*1200));
		}

		break;
	}
		
		// Returning false leaves the event unconsumed.
		return false;
		
	}

}
