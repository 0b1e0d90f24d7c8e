/*
 * Draws two stacked slanted bands that slope down to the right, the mirror image of
 * ArrowIconView's bands. Each band is outlined in colorCode and filled with a translucent tint of
 * it. The shapes are rendered once into cachedBitmap and later draws only copy it. onSizeChanged
 * frees the bitmap so the next onDraw rebuilds it at the new size. colorCode must be six hex
 * digits so that both "#" + code and the 4D-prefixed form parse.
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

public class StackIconView extends RelativeLayout {

    Paint paint;
    Bitmap cachedBitmap;
    Canvas bitmapCanvas;
    RectF bounds;
    Paint strokePaint;
    String colorCode;
    Path outlinePath;

    public StackIconView(Context context, String colorCode) {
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
        // Integer unit for inset and thickness. Width 150 gives 10: the bands are inset 15 pixels
        // per side and the stroke is 10/5 = 2.
        int strokeWidth = width / 15;
        if (width == 0 || height == 0) return;

        if (cachedBitmap == null) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            // ARGB_4444 keeps transparency, so the area outside the bands shows what lies behind
            // the view.
            cachedBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(cachedBitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            strokePaint.setStrokeWidth(strokeWidth/5);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorCode));
            outlinePath.reset();
            // For width 150 and height 200 the band runs (15,20), (135,45), (135,95), (15,70) and
            // back to the start. The left edge is height/4 tall, and the right edge is the same
            // length but height/8 lower.
            outlinePath.moveTo(3*strokeWidth/2,height/10);
            outlinePath.lineTo(width - 3*strokeWidth/2,height/8 + height/10);
            outlinePath.lineTo(width - 3*strokeWidth/2,height/8 + height/10 + height/4);
            outlinePath.lineTo(3*strokeWidth/2,height/4 + height/10);
            outlinePath.lineTo(3*strokeWidth/2,height/10);
            bitmapCanvas.drawPath(outlinePath,strokePaint);
            // The translucent fill goes on after the outline, so it also tints the inner half of
            // the stroke.
            strokePaint.setStyle(Paint.Style.FILL);
            // 4D as the alpha byte gives about 30% opacity over the same RGB.
            strokePaint.setColor(Color.parseColor("#4D" + colorCode));
            bitmapCanvas.drawPath(outlinePath,strokePaint);

            // Second shape, shifted down by height/4 + height/10
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorCode));
            outlinePath.reset();
            // First band's points plus height/4 + height/10. For height 200 it starts at (15,90),
            // leaving a height/10 gap under the first band's left edge.
            outlinePath.moveTo(3*strokeWidth/2,height/10 + height/4 + height/10);
            outlinePath.lineTo(width - 3*strokeWidth/2,height/8 + height/10 + height/4 + height/10);
            outlinePath.lineTo(width - 3*strokeWidth/2,height/8 + height/10 + height/4 + height/4 + height/10);
            outlinePath.lineTo(3*strokeWidth/2,height/4 + height/10 + height/4 + height/10);
            outlinePath.lineTo(3*strokeWidth/2,height/10 + height/4 + height/10);
            bitmapCanvas.drawPath(outlinePath,strokePaint);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.parseColor("#4D" + colorCode));
            bitmapCanvas.drawPath(outlinePath,strokePaint);
            // The new bitmap is drawn in the same pass that built it, so the first frame is not
            // empty.
            canvas.drawBitmap(cachedBitmap,0,0,paint);
        } else {
            canvas.drawBitmap(cachedBitmap,0,0,paint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recycling releases the old pixels, and the null forces the next onDraw to rebuild at the
        // new width and height.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
