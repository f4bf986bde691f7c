package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Displays a cafe menu image as a Picture inside a Scroll view that allows
 * scrolling and zooming. The view is invalidated periodically from run().
 *
 * @see CanvasDrawable
 */
public class CafeMenuImage extends Activity implements CanvasDrawable, Runnable {
    /**
     * These are static and overwritten by each decoded image, so the last image's size persists
     * across instances.
     */
    private static int canvasWidth = 1000;
    private static int canvasHeight = 1500;

    //Image Data
    public static CafeItem item;
    /**
     * This records the bitmap once, then is replayed on every draw of the scroll view.
     */
    private Picture picture;

    //Scroll View
    private Scroll scrollView;

    //Graphics Data
    private Bitmap bitmap;

    private Handler handler;

    /**
     * Set when an image too large to decode starts this screen once more, which still needs item.
     */
    private boolean relaunched;

    public final void draw(final Canvas canvas) {
        picture.draw(canvas);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //load picture
        int imgId = 0;

        // CafeMenuImage.item must be set before this screen starts. A name with a dot is
        // lowercased and cut at the first dot, so "Menu.PNG" becomes "menu". A name without a dot
        // is used as-is, without lowercasing.
        if (item.getImage().contains(".")) {
            imgId = getResources().getIdentifier(
                this.getPackageName() + ":drawable/"
                    + item.getImage().trim().toLowerCase().substring(0,
                item.getImage().trim().indexOf(".")), null, null);
        } else {
            imgId = getResources().getIdentifier(
                this.getPackageName() + ":drawable/" + item.getImage().trim(),
                null, null);

        }

        // An unknown name resolves to id 0. Then no content view is set and the handler stays
        // null, so run() is never posted.
        if (imgId != 0) {
            try {
                /* make memory room */
                System.gc();
                bitmap = BitmapFactory.decodeResource(getResources(), imgId);
                // This adds a 50 px margin around the bitmap, which is drawn at 10,10. For
                // example, an 800x1200 bitmap gives an 850x1250 canvas.
                canvasWidth = bitmap.getWidth() + 50;
                canvasHeight = bitmap.getHeight() + 50;

                final Picture pictureObj = new Picture();
                final Canvas pictureCanvas = pictureObj.beginRecording(canvasWidth, canvasHeight);
                pictureCanvas.save();
                final Paint paint = new Paint();
                pictureCanvas.translate(0, 0);
                paint.setAlpha(255);

                pictureCanvas.drawBitmap(bitmap, 10, 10, paint);
                pictureCanvas.restore();

                pictureObj.endRecording();
                picture = pictureObj;
                scrollView = new Scroll(this);
                scrollView.setContent(this, canvasWidth, canvasHeight);
                setContentView(scrollView);
                handler = new Handler();

            } catch (final OutOfMemoryError e) {
                e.printStackTrace();
                // The screen is started again once; when that one fails too, it goes back to the list.
                relaunched = !getIntent().getBooleanExtra("relaunched", false);
                if (relaunched) {
                    startActivity(getIntent().putExtra("relaunched", true));
                }
                finish();
                /* make memory room */
                System.gc();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }

        bitmap = null;
        handler = null;
        scrollView = null;
        // A rotation or a relaunch shows the same item again.
        if (isFinishing() && !relaunched) {
            item = null;
        }

        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Periodic redraws stop while paused. onResume restarts them only if an image was loaded.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.post(this);
        }
    }

    /**
     * Invalidates the scroll view and reposts itself to run again after one
     * second.
     */
    public void run() {
        // This runs on the main thread once a second until removed in onPause.
        scrollView.invalidate();

        handler.postDelayed(this, 1000);
    }
}
