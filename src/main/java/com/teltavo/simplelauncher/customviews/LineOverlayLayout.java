package com.teltavo.simplelauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

/**
 * The frame of the map band: a translucent rectangle with an outline and a faint grid, drawn once
 * into a cached bitmap. It is a RelativeLayout so the two sweeping scan lines can be added to it;
 * as a ViewGroup it clips them to its bounds.
 */
public class LineOverlayLayout extends RelativeLayout {

    String colorHex;
    Paint strokePaint;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cacheBitmap = null;
    Canvas cacheCanvas = null;

    /**
     * colorHex is six hex digits without '#', as everywhere else.
     */
    public LineOverlayLayout(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Width 480 gives unit 12: a 6 px inset and a 3 px outline
        int unit = width / 40;
        if (width == 0 || height == 0) return;
        if (cacheBitmap == null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.parseColor("#4D" + colorHex));
            cacheCanvas.drawRect(unit / 2, unit / 2, width - unit / 2, height - unit / 2, strokePaint);

            // The grid: three vertical and two horizontal lines at half opacity
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(unit / 8);
            strokePaint.setColor(Color.parseColor("#80" + colorHex));
            for (int i = 1; i < 4; i++) {
                cacheCanvas.drawLine(width * i / 4, unit / 2, width * i / 4, height - unit / 2, strokePaint);
            }
            for (int i = 1; i < 3; i++) {
                cacheCanvas.drawLine(unit / 2, height * i / 3, width - unit / 2, height * i / 3, strokePaint);
            }

            strokePaint.setStrokeWidth(unit / 4);
            strokePaint.setColor(Color.parseColor("#" + colorHex));
            cacheCanvas.drawRect(unit / 2, unit / 2, width - unit / 2, height - unit / 2, strokePaint);
        }
        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }
}
