/*
 * Draws a one-color dial icon made of two bands and some ticks. The lower band and the wider upper
 * band are each a black arc under a translucent tint, five radial ticks cross the lower band, and
 * thin rings mark the band edges. onDraw paints all of it once into an off-screen bitmap, and
 * later calls only copy that bitmap to the screen. onSizeChanged recycles the bitmap so the next
 * onDraw rebuilds it at the new size. The shared paint, bounds and path carry over between steps,
 * so each step sets its own width, color and geometry first.
 */
package com.teltavo.simplelauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

public class DialIconView extends RelativeLayout {
    public DialIconView(Context context, String hexColor) {
        super(context);


        this.hexColor = hexColor;

        arcBounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until the first draw at the current size, and set back to null by onSizeChanged;
     * non-null means the icon is already rendered.
     */
    Bitmap cacheBitmap = null;
    Canvas cacheCanvas = null;
    /**
     * Must be exactly six hex digits with no '#': onDraw parses both "#"+hexColor and
     * "#59"+hexColor, and Color.parseColor accepts only six- or eight-digit forms, so any other
     * length throws IllegalArgumentException while drawing.
     */
    String hexColor;

    RectF arcBounds;
    Paint strokePaint;
    Path path;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int basePxSize = w / 50;

        if (w == 0 || h == 0) {
            return;
        }

        int centerX = w / 2;
        int centerY = h / 2 + basePxSize / 2;
        // Taken from the smaller side less three units, so the upper band, which reaches three
        // units past shortRadius, still fits; with w=h=200, basePxSize is 4, the centre is
        // (100,102) and shortRadius is 88.
        int shortRadius = h < w ? h / 2 - basePxSize * 3 : centerX - basePxSize * 3;

        // The icon is rendered once into a cached bitmap, which is dropped on size changes
        if(cacheBitmap != null)
        {
            canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
            return;
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        cacheCanvas = new Canvas(cacheBitmap);

        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Lower band: black base, then a translucent tint on top
        strokePaint.setStyle(Paint.Style.STROKE);
        // A w/5 stroke centred on radius shortRadius - w/10 fills radii shortRadius - w/5 to
        // shortRadius (48 to 88 in the example); arcs run clockwise from 3 o'clock with y down, so
        // 20 to 160 degrees is the lower half.
        strokePaint.setStrokeWidth(w / 5);
        strokePaint.setColor(Color.BLACK);
        arcBounds.set(centerX - (shortRadius - w / 10), centerY - (shortRadius - w / 10), centerX + (shortRadius - w / 10), centerY + (shortRadius - w / 10));
        cacheCanvas.drawArc(arcBounds, 20, 140, false, strokePaint);
        // The "59" prefix is the alpha byte, so the tint is partly transparent over the black arc
        // drawn just before it.
        strokePaint.setColor(Color.parseColor("#59" + hexColor));
        arcBounds.set(centerX - (shortRadius - w / 10), centerY - (shortRadius - w / 10), centerX + (shortRadius - w / 10), centerY + (shortRadius - w / 10));
        cacheCanvas.drawArc(arcBounds, 20, 140, false, strokePaint);

        // Radial tick marks across the lower band
        strokePaint.setStrokeWidth(basePxSize / 3);
        strokePaint.setColor(Color.parseColor("#" + hexColor));
        // Each tick spans the band from its inner edge (shortRadius - w/5) to its outer edge
        // (shortRadius) along one angle; the five angles, 35 degrees apart, run from 160 to 20 to
        // match the band's ends, and the points are truncated to int.
        double x = (double) centerX + Math.cos(Math.PI / 180 * 160) * (shortRadius - w / 5);
        double y = (double) centerY + Math.sin(Math.PI / 180 * 160) * (shortRadius - w / 5);
        double x2 = (double) centerX + Math.cos(Math.PI / 180 * 160) * shortRadius;
        double y2 = (double) centerY + Math.sin(Math.PI / 180 * 160) * shortRadius;
        path.reset();
        path.moveTo((int) x, (int) y);
        path.lineTo((int) x2, (int) y2);
        cacheCanvas.drawPath(path, strokePaint);


        x = (double) centerX + Math.cos(Math.PI / 180 * 125) * (shortRadius - w / 5);
        y = (double) centerY + Math.sin(Math.PI / 180 * 125) * (shortRadius - w / 5);
        x2 = (double) centerX + Math.cos(Math.PI / 180 * 125) * shortRadius;
        y2 = (double) centerY + Math.sin(Math.PI / 180 * 125) * shortRadius;
        path.reset();
        path.moveTo((int) x, (int) y);
        path.lineTo((int) x2, (int) y2);
        cacheCanvas.drawPath(path, strokePaint);

        x = (double) centerX + Math.cos(Math.PI / 180 * 90) * (shortRadius - w / 5);
        y = (double) centerY + Math.sin(Math.PI / 180 * 90) * (shortRadius - w / 5);
        x2 = (double) centerX + Math.cos(Math.PI / 180 * 90) * shortRadius;
        y2 = (double) centerY + Math.sin(Math.PI / 180 * 90) * shortRadius;
        path.reset();
        path.moveTo((int) x, (int) y);
        path.lineTo((int) x2, (int) y2);
        cacheCanvas.drawPath(path, strokePaint);

        x = (double) centerX + Math.cos(Math.PI / 180 * 55) * (shortRadius - w / 5);
        y = (double) centerY + Math.sin(Math.PI / 180 * 55) * (shortRadius - w / 5);
        x2 = (double) centerX + Math.cos(Math.PI / 180 * 55) * shortRadius;
        y2 = (double) centerY + Math.sin(Math.PI / 180 * 55) * shortRadius;
        path.reset();
        path.moveTo((int) x, (int) y);
        path.lineTo((int) x2, (int) y2);
        cacheCanvas.drawPath(path, strokePaint);

        x = (double) centerX + Math.cos(Math.PI / 180 * 20) * (shortRadius - w / 5);
        y = (double) centerY + Math.sin(Math.PI / 180 * 20) * (shortRadius - w / 5);
        x2 = (double) centerX + Math.cos(Math.PI / 180 * 20) * shortRadius;
        y2 = (double) centerY + Math.sin(Math.PI / 180 * 20) * shortRadius;
        path.reset();
        path.moveTo((int) x, (int) y);
        path.lineTo((int) x2, (int) y2);
        cacheCanvas.drawPath(path, strokePaint);

        // basePxSize / 3 is integer division, so below a width of 150 this is 0, which Android
        // strokes as a one-pixel hairline.
        strokePaint.setStrokeWidth(basePxSize / 3);
        strokePaint.setColor(Color.parseColor("#" + hexColor));
        arcBounds.set(centerX - shortRadius, centerY - shortRadius, centerX + shortRadius, centerY + shortRadius);
        cacheCanvas.drawArc(arcBounds, 0, 360, false, strokePaint);

        // Upper band: black base, then a translucent tint on top
        strokePaint.setStrokeWidth(basePxSize * 3 + w / 5);
        // Three extra units of width with half of them added to the radius keep the inner edge at
        // shortRadius - w/5 while the outer edge moves to shortRadius + 3*basePxSize; in the
        // example the band covers radii 48 to 100 over 200 to 340 degrees.
        strokePaint.setColor(Color.BLACK);
        arcBounds.set(centerX - (shortRadius - w / 10 + basePxSize * 3 / 2), centerY - (shortRadius - w / 10 + basePxSize * 3 / 2), centerX + (shortRadius - w / 10 + basePxSize * 3 / 2), centerY + (shortRadius - w / 10 + basePxSize * 3 / 2));
        cacheCanvas.drawArc(arcBounds, 200, 140, false, strokePaint);
        strokePaint.setColor(Color.parseColor("#59" + hexColor));
        arcBounds.set(centerX - (shortRadius - w / 10 + basePxSize * 3 / 2), centerY - (shortRadius - w / 10 + basePxSize * 3 / 2), centerX + (shortRadius - w / 10 + basePxSize * 3 / 2), centerY + (shortRadius - w / 10 + basePxSize * 3 / 2));
        cacheCanvas.drawArc(arcBounds, 200, 140, false, strokePaint);

        strokePaint.setStrokeWidth(basePxSize / 3);
        strokePaint.setColor(Color.parseColor("#" + hexColor));
        // Ring at the inner edge both bands share, drawn last so it lies on top of them.
        arcBounds.set(centerX - (shortRadius - w / 5), centerY - (shortRadius - w / 5), centerX + (shortRadius - w / 5), centerY + (shortRadius - w / 5));
        cacheCanvas.drawArc(arcBounds, 0, 360, false, strokePaint);
        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The cache is never rescaled, so it is recycled and nulled here to make onDraw render
        // again at the new width and height.
        if(cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }
}
