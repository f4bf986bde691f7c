package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.garlanor.northstar.platinum.full.EmptyArrays;

import java.text.NumberFormat;

/**
 * Creates a panning and zooming view for a motions detectable area. Requires an
 * object that implements CanvasDrawable
 */
public class Scroll extends View implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
    ZoomButtonsController.OnZoomListener {

    /**
     * This is shared and read-only. It is mapped through matrix to find where the content's
     * top-left corner lands on screen.
     */
    private static float origin[] = {0, 0};
    private float scrollX, scrollY;
    private int contentWidth, contentHeight;
    private CanvasDrawable canvasDrawer;
    private final Scroller scroller;
    private GestureDetector gestureDetector;
    private final ZoomButtonsController zoomController;
    /**
     * Scale factor for the content. It starts at 1 (100%).
     */
    float zoomLevel;
    private TextView zoomLabel;
    private NumberFormat percentFormat;
    private Matrix matrix;
    private float mappedPoint[];
    ScrollBounceAnimation zoomAnimation;
    private Path[] cursorPaths;
    private Paint paint;

    public Scroll(final Context context) {
        this(context, null);

    }

    public Scroll(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(this);

        zoomLevel = 1;
        zoomController = new ZoomButtonsController(this);
        zoomController.setAutoDismissed(true);
        zoomController.setOnZoomListener(this);
        zoomController.setZoomSpeed(25);
        // At zoom 1, zoom-in is enabled and zoom-out is disabled; onZoom updates them.
        zoomController.setZoomInEnabled(zoomLevel < 3);
        zoomController.setZoomOutEnabled(zoomLevel > 1);

        final ViewGroup container = zoomController.getContainer();
        final View controls = zoomController.getZoomControls();
        final ViewGroup.LayoutParams containerParams = controls.getLayoutParams();

        // The stock controls are moved into a vertical layout with the label above them, reusing
        // their original layout params.
        container.removeView(controls);

        final LinearLayout vZoom = new LinearLayout(context);
        vZoom.setOrientation(LinearLayout.VERTICAL);

        zoomLabel = new TextView(context);
        zoomLabel.setPadding(12, 0, 12, 0);
        zoomLabel.setTypeface(Typeface.DEFAULT_BOLD);
        zoomLabel.setTextColor(Color.BLACK);
        // Mostly opaque white, with alpha 0xee.
        PaintDrawable bg = new PaintDrawable(0xeeffffff);
        bg.setCornerRadius(6);
        zoomLabel.setBackgroundDrawable(bg);
        zoomLabel.setTextSize(20);
        zoomLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams hCenter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hCenter.gravity = Gravity.CENTER_HORIZONTAL;

        vZoom.addView(zoomLabel, hCenter);

        vZoom.addView(controls);

        container.addView(vZoom, containerParams);

        percentFormat = NumberFormat.getPercentInstance();
        // Percent formatting shows 1 as "100%", with locale-dependent symbols.
        zoomLabel.setText("Zoom: " + percentFormat.format(zoomLevel));

        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(true);

        // Empty attributes give initializeScrollbars default scrollbar styling. The array must be
        // recycled after use.
        final TypedArray a = context.obtainStyledAttributes(EmptyArrays.EMPTY_INTS);
        initializeScrollbars(a);
        a.recycle();

        matrix = new Matrix();
        mappedPoint = new float[2];
        zoomAnimation = new ScrollBounceAnimation(this);

        cursorPaths = new Path[2];

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /**
     * Sets the object to display within the scrollable view.
     */
    public final void setContent(final CanvasDrawable canvasDrawable, final int width, final int height) {

        this.canvasDrawer = canvasDrawable;
        this.contentWidth = width;
        this.contentHeight = height;
    }

    /**
     * Returns the difference between the scrollable extent and the scroll range
     * that represents how much of the scrollable extent is currently visible.
     */
    protected int computeHorizontalScrollExtent() {

        // Thumb length is the visible fraction of the zoomed content. For example, with width 480
        // as the range, content 850 and zoom 1: 480*480/850 gives 271.
        return Math.round(computeHorizontalScrollRange() * getWidth()
            / (contentWidth * zoomLevel));
    }

    /**
     * Returns the horizontal offset of the scrollbar's thumb within the
     * horizontal range. This value is used to compute the position of the thumb
     * within the scrollbar's track.
     */
    protected int computeHorizontalScrollOffset() {

        matrix.mapPoints(mappedPoint, origin);

        // The mapped origin x is the on-screen offset of the content, scaled into the scrollbar
        // range.
        return Math.round(-mappedPoint[0] / zoomLevel
            * computeHorizontalScrollRange() / contentWidth);
    }

    /**
     * Returns the measure of the scrollbar's thumb within the scrollbar's track
     * as. This value is used to compute the length of the thumb within the
     * scrollbar's track.
     */
    protected int computeVerticalScrollExtent() {

        return Math.round(computeVerticalScrollRange() * getHeight()
            / (contentHeight * zoomLevel));
    }

    /**
     * Returns the vertical offset of the scrollbar's thumb within the
     * vertical range. This value is used to compute the position of the thumb
     * within the scrollbar's track.
     */
    protected int computeVerticalScrollOffset() {

        matrix.mapPoints(mappedPoint, origin);

        return Math.round(-mappedPoint[1] / zoomLevel
            * computeVerticalScrollRange() / contentHeight);
    }

    /**
     * Hides the zoom controls when the view is detached from the window.
     */
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // The controls are hidden on detach so they are not left showing without their view.
        zoomController.setVisible(false);
    }

    /**
     * Starts the zoom bounce animation on a double tap.
     */
    public boolean onDoubleTap(final MotionEvent e) {

        // A double tap bounces the zoom, with the direction chosen by whether zoomLevel is below
        // 2.
        zoomAnimation.startBounce(zoomLevel < 2);
        return true;
    }

    public boolean onDoubleTapEvent(final MotionEvent e) {

        return false;
    }

    public boolean onDown(final MotionEvent e) {

        // Any touch-down hides the zoom controls. Only a long press shows them.
        zoomController.setVisible(false);
        return true;
    }

    /**
     * Applies the current scroll position and zoom level to the canvas and
     * lets the canvasDrawer draw its content. While the zoom animation runs,
     * a circle cursor is drawn on top.
     */
    protected void onDraw(final Canvas canvas) {

        boolean animating = false;
        long currentAnimationTime = 0;

        // The animation is advanced by hand on each draw because it is not attached to the view.
        // The transformation result is discarded.
        if (zoomAnimation.hasStarted() && !zoomAnimation.hasEnded()) {
            currentAnimationTime = AnimationUtils.currentAnimationTimeMillis();
            zoomAnimation.getTransformation(currentAnimationTime, null);
            animating = true;
        }

        final int id = canvas.save();

        // Do the scrolling
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            scrollY = scroller.getCurrY();
            invalidate();
        }

        final int width = getWidth();
        final int height = getHeight();

        matrix.reset();

        final float scaledWidth = contentWidth * zoomLevel;
        final float scaledHeight = contentHeight * zoomLevel;

        float x, y;

        // Content larger than the view is offset by the scroll position. Smaller content is
        // centered: width 480 with 300 scaled gives x = 90.
        if (scaledWidth > width) {
            x = scrollX * zoomLevel;
        } else {
            x = (width - scaledWidth) / 2;
        }
        if (scaledHeight > height) {
            y = scrollY * zoomLevel;
        } else {
            y = (height - scaledHeight) / 2;
        }

        matrix.preTranslate(x, y);

        x = 0;
        y = 0;
        // Scale pivot. It stays at 0,0 unless the content overflows the view on that axis.
        if (scaledWidth > width) {
            x = Math.max(Math.min(-scrollX, width / 2), width * 2 - contentWidth
                - scrollX);
        }
        if (scaledHeight > height) {
            y = Math.max(Math.min(-scrollY, height / 2), height * 2
                - contentHeight - scrollY);
        }

        // The view is cleared to opaque white before the content is drawn over it.
        canvas.drawARGB(255, 255, 255, 255);

        matrix.preScale(zoomLevel, zoomLevel, x, y);
        canvas.concat(matrix);

        if (canvasDrawer != null) {
            canvasDrawer.draw(canvas);
        }

        if (animating) {
            // The circle cursor is drawn white and 10 wide, then black and 4 wide, so it shows on
            // any background. Both strokes fade with the animation alpha.
            final float cursorX = x - scrollX;
            final float cursorY = y - scrollY;
            final Path path = cursorPaths[1];
            canvas.save();
            canvas.translate(cursorX, cursorY);
            paint.setStrokeWidth(10);
            paint.setColor(0xffffffff);
            paint.setAlpha(zoomAnimation.alpha);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(4);
            paint.setColor(0xff000000);
            paint.setAlpha(zoomAnimation.alpha);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        // Restore to previous canvas state
        canvas.restoreToCount(id);
    }

    /**
     * Starts a fling from the current X and Y with the given velocity. Bounds
     * are set on the new X and Y coordinates to make sure that the user does
     * not try to pan the image beyond the picture borders.
     */
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                           final float velocityY) {
        // Scroll positions run from view size minus content size up to 0. For example, width 480
        // and content 850 give a range of -370 to 0. These are passed as the minimum bounds, with
        // 0 as the maximum.
        final int minX = getWidth() - contentWidth;
        final int minY = getHeight() - contentHeight;

        scroller.fling((int) scrollX, (int) scrollY, (int) velocityX,
            (int) velocityY, minX, 0, minY, 0);
        invalidate();

        return true;
    }

    public void onLongPress(final MotionEvent e) {

        zoomController.setVisible(true);
    }

    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final Path path = new Path();
        // The viewfinder spans 2dx by 2dy, which is a third of the measured size, with 16 px
        // corner ticks. It is rebuilt on every measure.
        final float dx = getMeasuredWidth() / 3f / 2f;
        final float dy = getMeasuredHeight() / 3f / 2f;
        // viewfinder
        path.moveTo(0, 16);
        path.lineTo(0, 0);
        path.lineTo(16, 0);
        path.moveTo((dx - 16) * 2 + 16, 0);
        path.lineTo(2 * dx, 0);
        path.lineTo(2 * dx, 16);
        path.moveTo(2 * dx, (dy - 16) * 2 + 16);
        path.lineTo(2 * dx, 2 * dy);
        path.lineTo(dx * 2 - 16, 2 * dy);
        path.moveTo(16, 2 * dy);
        path.lineTo(0, 2 * dy);
        path.lineTo(0, 2 * dy - 16);

        cursorPaths[0] = path;

        Path circle = new Path();
        // A 16 px radius circle around 0,0, moved to the cursor position in onDraw.
        circle.addCircle(0, 0, 16, Path.Direction.CCW);

        cursorPaths[1] = circle;
    }

    public void onShowPress(final MotionEvent e) {

    }

    /**
     * Calculates the new X and Y based on the current X and Y. Bounds are set
     * on the new X and Y coordinates to make sure that the user does not try to
     * pan the view beyond the border.
     */
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                            final float distanceY) {

        // Dividing by zoomLevel keeps the content under the finger at any zoom.
        scrollX -= distanceX / zoomLevel;
        scrollY -= distanceY / zoomLevel;

        // This clamps to the same range as onFling. If the content is narrower than the view, the
        // positive lower bound wins, but onDraw then centers the content and ignores the scroll
        // position.
        scrollX = Math.max(getWidth() - contentWidth, Math.min(0, scrollX));
        scrollY = Math.max(getHeight() - contentHeight, Math.min(0, scrollY));

        invalidate();
        return true;
    }

    public boolean onSingleTapConfirmed(final MotionEvent e) {

        return false;
    }

    public boolean onSingleTapUp(final MotionEvent e) {

        return false;
    }

    /**
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    public boolean onTouchEvent(final MotionEvent event) {

        // All touches go to the gesture detector, and its result decides whether the event is
        // consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public void onVisibilityChanged(final boolean visible) {
        //Do nothing
    }

    public void onZoom(final boolean zoomIn) {
        zoomLevel = zoomIn ? Math.min(3, zoomLevel + 0.5f) : Math.max(1, zoomLevel - 0.5f);
        zoomController.setZoomInEnabled(zoomLevel < 3);
        zoomController.setZoomOutEnabled(zoomLevel > 1);
        zoomLabel.setText("Zoom: " + percentFormat.format(zoomLevel));
        invalidate();
    }
}
