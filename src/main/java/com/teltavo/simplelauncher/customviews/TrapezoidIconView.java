/*
 * Draws a trapezoid-notched outline: two side walls joined at the top by slanted lines and a
 * crossbar a quarter of the way down, outlined in colorCode and filled with a translucent tint.
 * onDraw renders it once into cachedBitmap, and later draws only copy that bitmap. onSizeChanged
 * discards the bitmap so the next onDraw rebuilds it at the new size.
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
import android.widget.RelativeLayout;

public class TrapezoidIconView extends RelativeLayout {

    Paint paint;
    Bitmap cachedBitmap;
    Canvas bitmapCanvas;
    RectF bounds;
    Paint strokePaint;
    String colorCode;
    Path outlinePath;

    public TrapezoidIconView(Context context, String colorCode) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cachedBitmap = null;
        bitmapCanvas = null;
        this.colorCode = colorCode;
        bounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePath =  new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Drawing Starts
        int width = getWidth();
        int height = getHeight();
        // Width 150 gives 10, so the stroke is 10/4 = 2 and the edge inset is 10/6 = 1.
        int strokeWidth = width / 15;
        if (width == 0 || height == 0) return;

        if (cachedBitmap == null) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            cachedBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(cachedBitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The inset of strokeWidth/6 applied to the points below keeps part of this stroke
            // inside the bitmap at the edges.
            strokePaint.setStrokeWidth(strokeWidth/4);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorCode));
            outlinePath.reset();
            // The path is left open, starting at the bottom-left corner. The stroke therefore
            // draws no bottom edge, while the fill closes it implicitly from bottom-right back to
            // bottom-left.
            outlinePath.moveTo(strokeWidth/6,height - strokeWidth/6);
            outlinePath.lineTo(strokeWidth/6,strokeWidth/6);
            // Slants in to (2·strokeWidth, height/4), then crosses to width - 2·strokeWidth. For
            // 150 × 200 the notch corners are (20,50) and (130,50).
            outlinePath.lineTo(2*strokeWidth,height/4);
            outlinePath.lineTo(width - 2*strokeWidth,height/4);
            outlinePath.lineTo(width - strokeWidth/6,strokeWidth/6);
            outlinePath.lineTo(width - strokeWidth/6,height - strokeWidth/6);
            bitmapCanvas.drawPath(outlinePath,strokePaint);
            strokePaint.setStyle(Paint.Style.FILL);
            // The lowercase 4d alpha prefix parses the same as 4D, about 30% opacity. The fill is
            // drawn over the stroke, so the tint also covers the stroke's inner half.
            strokePaint.setColor(Color.parseColor("#4d" + colorCode));
            bitmapCanvas.drawPath(outlinePath,strokePaint);

            canvas.drawBitmap(cachedBitmap,0,0,paint);
        } else {
            canvas.drawBitmap(cachedBitmap,0,0,paint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both steps are needed: recycle frees the old-size pixels, and the null makes the next
        // onDraw rebuild.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
