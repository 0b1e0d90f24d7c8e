/*
 * Draws a rectangular frame with a translucent body, an opaque border and two L-shaped corner
 * brackets in a caller-given colour, all scaled from unit = width/40. onDraw renders the shape
 * once into an offscreen bitmap and copies that bitmap on later draws. onSizeChanged recycles the
 * bitmap and clears it so the next draw rebuilds it at the new size.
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

public class FrameBracketView extends RelativeLayout {

    /**
     * Expected as six hex digits without '#': it is parsed both as "#"+colorHex and with a "#4D"
     * alpha prefix, and Color.parseColor throws on other forms.
     */
    String colorHex;
    Path path;
    RectF bounds;
    Paint strokePaint;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cacheBitmap = null;
    Canvas cacheCanvas = null;
    public FrameBracketView(Context context, String colorString) {
        super(context);
        colorHex=colorString;
        bounds=new RectF();
        strokePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        // For example, width 400 gives unit 10 and a stroke width of 10/4 = 2 under integer
        // division; widths under 40 give unit 0.
        int unit=width/40;
        if(width==0 || height==0) return;
        // Built only while cacheBitmap is null; once set, it is copied unchanged on every later
        // draw until onSizeChanged drops it
        if(cacheBitmap==null){
            setLayerType(LAYER_TYPE_SOFTWARE, null);

            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cacheBitmap);

            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStrokeWidth(unit/4);

            // The body is filled first using a 0x4D alpha prefix, then the same path is stroked
            // opaque over it so the border stays solid.
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.parseColor("#4D"+colorHex));

            path.reset();
            // Inset by unit/2: at 400 x 300 the corners are (5,5), (395,5), (395,295) and (5,295).
            path.moveTo(unit/2,unit/2);
            path.lineTo(width-unit/2,unit/2);
            path.lineTo(width-unit/2,unit);
            path.lineTo(width-unit/2,height/3);
            path.lineTo(width-unit/2,height-unit/2);
            path.lineTo(width-3*unit,height-unit/2);
            path.lineTo(unit/2,height-unit/2);
            path.lineTo(unit/2,unit/2);
            path.lineTo(unit/2,unit/2);
            cacheCanvas.drawPath(path,strokePaint);


            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            cacheCanvas.drawPath(path,strokePaint);

            path.reset();

            // At 400 x 300 this bracket runs (300,10)-(390,10)-(390,30).
            path.moveTo(width-width/4,unit);
            path.lineTo(width-unit,unit);
            path.lineTo(width-unit,3*unit);
            cacheCanvas.drawPath(path,strokePaint);

            path.reset();
            path.moveTo(width/4,height-unit);
            path.lineTo(unit,height-unit);
            path.lineTo(unit,height-3*unit);
            cacheCanvas.drawPath(path,strokePaint);



            canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
        }
        else {
            canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

}
