package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

/**
 * Image view that draws an offer badge (title and subtitle on a
 * rounded background) over the image.
 */
public final class OfferBadgeView extends ImageView {

protected static boolean enabled = false;	
	
////////////////////////////////////
// BadgeView Constructor
// @param icon bitmap whose size is used for measuring
// @param rightX right edge used to position the badge
////////////////////////////////////

	private String offerTitle;
	private String subtitle;
	
	private final int borderWidth;
	
	private Paint paint;
	
	private final Bitmap icon;
	private int badgeOffsetY;
	private int rightX;
	
	/** The path for the rounded badge background */
	private Path path;
	
	public OfferBadgeView(Context context, Bitmap icon, String title, String subtitle, int rightX) {
		super(context);
		this.offerTitle = title;
		this.subtitle = subtitle;
		this.borderWidth = 0;
		// Offsets the badge vertically, so with 230 the badge spans y 255 to 290.
		this.badgeOffsetY = 230;
		this.rightX = rightX;
		this.icon = icon;
	}
	
	/**
	 * AT_MOST caps the wanted size, EXACTLY forces the given size, and any other mode keeps the
	 * wanted size. A wanted 120 under AT_MOST 100 gives 100.
	 */
	private static int measureDimension(final int spec, final int size) {
		int result = View.MeasureSpec.getSize(spec);
		switch (View.MeasureSpec.getMode(spec)) {
		case MeasureSpec.AT_MOST:
			return Math.min(size, result);
		case MeasureSpec.EXACTLY:
			return result;
		default:
			return size;
		}
	}

	/**
	 * Sums per-character widths at the given size. The int sum drops fractions at each step, so
	 * three 6.6 px characters give 18, and an empty string gives 0.
	 */
	private static int measureText(String text, float textSize) {
		int measuredWidth = 0;
		
		int stringLength = text.length();
		float textWidthsArray[] = new float[stringLength];
		
		Paint textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		textPaint.getTextWidths(text, textWidthsArray);
		for (int i = 0; i< stringLength; i++){
			measuredWidth+=textWidthsArray[i];
		}
		
		return measuredWidth;
	}
	
/////////////////////////////
//Measure based on input size and attributes
//Optimal dimensions are the icon size, with 20 extra pixels of height
/////////////////////////////
	
	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int hMeasureSpec) {

		// Width follows the icon and height adds 20 px, so a 200x150 icon asks for 200x170.
		final int width = this.icon.getWidth();
		final int height = this.icon.getHeight() + 20;

		setMeasuredDimension(measureDimension(widthMeasureSpec, width),
				measureDimension(hMeasureSpec, height));
		
		
	}
	
/////////////////////////////
//Draw a badge and overlay the text
//
//The badge is positioned relative to rightX
/////////////////////////////
	
	@Override
	protected final void onDraw(final Canvas canvas) {
		final Paint paint = new Paint();
		paint.setColor(Color.WHITE );
		// The image is drawn first so the badge is painted over it.
		super.onDraw(canvas);
		
		path = new Path();
		final ShapeDrawable mDrawable = new ShapeDrawable(new PathShape(path, 100, 100));
	    final Paint p2 = mDrawable.getPaint();
	    p2.setColor(Color.rgb(0x19,0x19,0x70));
        p2.setStyle(Paint.Style.FILL_AND_STROKE);
        p2.setStrokeJoin(Paint.Join.ROUND);   
        p2.setStrokeCap(Paint.Cap.ROUND); 
        final int w = measureText(this.subtitle,11f);
        // The right edge sits 20 px left of rightX and the left edge 35 px beyond the subtitle
        // width; rightX 300 with an 80 px subtitle gives x 185 to 280.
        path.addRoundRect(new RectF(this.rightX-w-35, this.badgeOffsetY+25,
        		this.rightX - 20, this.badgeOffsetY+60), 10, 10, Path.Direction.CCW);
        this.paint = new Paint();
        this.paint.setColor(Color.rgb(0x19,0x19,0x70));
        this.paint.setAntiAlias(true);
		canvas.drawPath(path, this.paint);
		
		path.close();
		// The text before "off" is drawn at 18 and the rest at 13; a title without "off" is all
		// drawn at 13.
		String largePart = this.offerTitle.substring(0, Math.max(0, this.offerTitle.indexOf("off")));
		paint.setTextSize(18);
		canvas.drawText(largePart,this.rightX-w-20,this.badgeOffsetY+40,paint);
		paint.setTextSize(13);
		// Only the leading prefix is cut off; a later occurrence of it stays in the text.
		String smallPart = this.offerTitle.substring(largePart.length());
		// The second part starts after the measured 18-size prefix, 5 px to the right of where the
		// first run began.
		canvas.drawText(smallPart,this.rightX-w-15+measureText(largePart,18f),this.badgeOffsetY+40,paint);
		paint.setTextSize(11);
		// The subtitle baseline is badgeOffsetY+55, 5 px above the bottom of the badge.
		canvas.drawText(this.subtitle,this.rightX-w-25,this.badgeOffsetY+55,paint);

	}	
	
}
