/*
 * Draws a sliders-style icon: four horizontal lines across the view, each ending in a small solid
 * dot at its right end, all in colorCode at full opacity. onDraw renders the shapes once into
 * cachedBitmap, and later draws only copy that bitmap. onSizeChanged frees the bitmap so the next
 * onDraw rebuilds it at the new size.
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

public class SlidersIconView extends RelativeLayout {

    Paint paint;
    Bitmap cachedBitmap;
    Canvas bitmapCanvas;
    RectF bounds;
    Paint strokePaint;
    String colorCode;
    Path linePath;

    public SlidersIconView(Context context, String colorCode) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cachedBitmap = null;
        bitmapCanvas = null;
        this.colorCode = colorCode;
        bounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePath = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Drawing Starts
        int width = getWidth();
        int height = getHeight();
        // Width 120 gives 8, so the lines are 8/6 = 1 pixel thick and the dots have radius 8/4 =
        // 2.
        int strokeWidth = width / 15;
        if (width == 0 || height == 0) return;

        if (cachedBitmap == null) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            // ARGB_4444 keeps an alpha channel, so only the lines and dots cover what lies behind
            // the view.
            cachedBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(cachedBitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            strokePaint.setStrokeWidth(strokeWidth/6);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorCode));

            //Making Lines
            linePath.reset();
            // Each moveTo starts a separate subpath, so the four lines stay unconnected within one
            // drawPath. The outer lines sit strokeWidth/2 in from the top and bottom edges; the
            // middle two sit at one third and two thirds of the height.
            linePath.moveTo(0,strokeWidth/2);
            // Lines stop at the dot centres, width - strokeWidth/2, which is 116 for width 120.
            linePath.lineTo(width - strokeWidth/2,strokeWidth/2);

            linePath.moveTo(0,height/3);
            linePath.lineTo(width - strokeWidth/2,height/3);

            linePath.moveTo(0,height*2/3);
            linePath.lineTo(width - strokeWidth/2,height*2/3);

            linePath.moveTo(0,height - strokeWidth/2 );
            linePath.lineTo(width - strokeWidth/2,height - strokeWidth/2);


            bitmapCanvas.drawPath(linePath,strokePaint);

            // FILL_AND_STROKE makes the circles solid and widens each by half the stroke width
            // beyond its radius.
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The dots are centred on the line ends. With radius strokeWidth/4 they stay
            // strokeWidth/4 clear of the right edge before the stroke is added.
            bitmapCanvas.drawCircle(width - strokeWidth/2,strokeWidth/2,strokeWidth/4,strokePaint);
            bitmapCanvas.drawCircle(width - strokeWidth/2,height/3,strokeWidth/4,strokePaint);
            bitmapCanvas.drawCircle(width - strokeWidth/2,height*2/3,strokeWidth/4,strokePaint);
            bitmapCanvas.drawCircle(width - strokeWidth/2,height - strokeWidth/2,strokeWidth/4,strokePaint);

            canvas.drawBitmap(cachedBitmap,0,0,paint);
        } else {
            canvas.drawBitmap(cachedBitmap,0,0,paint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cachedBitmap != null) {
            // Recycling frees the old-size pixels, and the null is what triggers the rebuild on
            // the next onDraw.
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
