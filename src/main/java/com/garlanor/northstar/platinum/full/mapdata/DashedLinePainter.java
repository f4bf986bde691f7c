package com.garlanor.northstar.platinum.full.mapdata;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 * Draws line segments onto one canvas, reusing a single paint for every call.
 */
public final class DashedLinePainter {
    private Canvas canvas;
    private Paint paint;

    public DashedLinePainter(final Canvas canvas) {
        this.canvas = canvas;
        this.paint = new Paint();
    }

    // Draws the given line segments dashed, starting at the given phase.
    public final void drawDashedLines(float[] pts, final float currentPhase) {
        paint.setStyle(Paint.Style.STROKE);
        // Color of dashed lines
        paint.setARGB(255, 0x61, 0x78, 0xF4);
        paint.setStrokeWidth(4);

        paint.setAntiAlias(true);

        // Pattern of dashed lines
        PathEffect effect = new DashPathEffect(new float[] { 10, 5, 5, 5 }, currentPhase);
        // The pattern repeats every 25 px: 10 on, 5 off, 5 on, 5 off. currentPhase shifts where
        // that cycle starts.
        paint.setPathEffect(effect);

        // drawLines reads four floats per segment: x0, y0, x1, y1.
        canvas.drawLines(pts, paint);
    }
}
