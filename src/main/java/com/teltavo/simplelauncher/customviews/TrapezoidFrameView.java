/*
 * Draws an outline in a caller-given colour that rises up both sides and dips to a horizontal bar
 * 10 units below the top, above a base trapezoid that is stroked and then filled translucent, with
 * unit = width/60. The drawing is rendered once into an offscreen bitmap that later onDraw calls
 * copy. onSizeChanged recycles that bitmap so the next draw rebuilds it at the new size.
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

public class TrapezoidFrameView extends RelativeLayout {

    /**
     * Expected as six hex digits without '#', since it is parsed both as "#"+colorHex and with a
     * "#4D" alpha prefix.
     */
    String colorHex;
    Path path;
    RectF bounds;
    Paint strokePaint;

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cacheBitmap = null;
    Canvas cacheCanvas = null;
    public TrapezoidFrameView(Context context, String colorString) {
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
        // For example, 600 x 400 gives unit 10, a stroke width of 10/4 = 2 and unit/4 = 2.
        int unit=width/60;
        if(width==0 || height==0) return;
        if(cacheBitmap==null){
            setLayerType(LAYER_TYPE_SOFTWARE, null);

            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cacheBitmap);

            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStrokeWidth(unit/4);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#"+colorHex));

            path.reset();
            // This path is open, so it is only stroked: at 600 x 400 it runs (15,375), (10,365),
            // (10,2), (60,100), (540,100), (590,2), (590,365), (585,375).
            path.moveTo(3*unit/2,height-5*unit/2);
            path.lineTo(unit,height-7*unit/2);
            path.lineTo(unit,unit/4);
            path.lineTo(6*unit,10*unit);
            path.lineTo(width-6*unit,10*unit);
            path.lineTo(width-unit,unit/4);
            path.lineTo(width-unit,height-7*unit/2);
            path.lineTo(width-3*unit/2,height-5*unit/2);
            cacheCanvas.drawPath(path,strokePaint);

            path.reset();
            // Closed base trapezoid; at 600 x 400 its corners are (2,398), (15,375), (585,375) and
            // (598,398).
            path.moveTo(unit/4,height-unit/4);
            path.lineTo(3*unit/2,height-5*unit/2);
            path.lineTo(width-3*unit/2,height-5*unit/2);
            path.lineTo(width-unit/4,height-unit/4);
            path.lineTo(unit/4,height-unit/4);
            cacheCanvas.drawPath(path,strokePaint);

            // The fill goes on after the border and reuses the same closed path.
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.parseColor("#4D"+colorHex));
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
