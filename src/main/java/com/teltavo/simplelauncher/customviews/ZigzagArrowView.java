/*
 * Draws one open zigzag line in the given color, symmetric about the vertical centre. It falls
 * from the left edge to mid-height, climbs to a peak at the top centre, and mirrors that path out
 * to the right edge. onDraw renders it once per size into a cached bitmap and then only copies it;
 * onSizeChanged recycles the bitmap so the next draw rebuilds it.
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

public class ZigzagArrowView extends RelativeLayout {
    public ZigzagArrowView(Context context, String hexColor) {
        super(context);


        this.hexColor = hexColor;

        arcBounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cacheBitmap = null;
    Canvas cacheCanvas = null;
    String hexColor;

    RectF arcBounds;
    Paint strokePaint;
    Path path;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int basePxSize = w / 60;

        if (w == 0 || h == 0) {
            return;
        }

        int centerX = w / 2;
        int centerY = h / 2;

        // The shape is rendered once into a cached bitmap, which is dropped on size changes
        if(cacheBitmap != null)
        {
            canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
            return;
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        cacheCanvas = new Canvas(cacheBitmap);

        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        // basePxSize / 6 is integer division, so for widths under 360 the width is 0, a one-pixel
        // hairline.
        strokePaint.setStrokeWidth(basePxSize / 6);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#" + hexColor));

        int arrowWidth = 3*w / 8;
        float arrowStroke = basePxSize / 6;
        // With w=h=240: basePxSize is 4, arrowWidth is 90 and arrowHeight is 3*(90+6)/8 = 36,
        // putting the vertical sides at x 80 and 160.
        int arrowHeight = 3*(arrowWidth+3*basePxSize/2) / 8;

        // In that example the path runs (0,54), (80,120), (80,62), (120,0), (160,62), (160,120),
        // (240,54); arrowStroke is 0 there, so the peak touches the top edge.
        path.reset();
        path.moveTo(0, h / 4 - basePxSize * 3 / 2);
        path.lineTo(centerX - arrowHeight - basePxSize, centerY);
        path.lineTo(centerX - arrowHeight - basePxSize, h / 4 + basePxSize / 2);
        path.lineTo(centerX, arrowStroke);
        path.lineTo(centerX + arrowHeight + basePxSize, h / 4 + basePxSize / 2);
        path.lineTo(centerX + arrowHeight + basePxSize, centerY);
        path.lineTo(w, h / 4 - basePxSize * 3 / 2);

        cacheCanvas.drawPath(path, strokePaint);

        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Forces onDraw to render afresh at the new size.
        if(cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }
}
