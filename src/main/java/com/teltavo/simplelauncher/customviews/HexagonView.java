/*
 * Draws a regular hexagon centred in the view, outlined in colorCode and filled with a translucent
 * tint of it. When no cached bitmap exists, onDraw renders the shape into cachedBitmap through
 * drawHexagon, which gets its outline from PolygonPathBuilder; otherwise onDraw only copies the
 * bitmap. onSizeChanged drops the bitmap so the next draw rebuilds it for the new size.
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

public class HexagonView extends RelativeLayout {

    Paint paint;
    Bitmap cachedBitmap;
    Canvas bitmapCanvas;
    RectF bounds ;
    Paint strokePaint;
    String colorCode;
    Path outlinePath;

    public HexagonView(Context context,String colorCode) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cachedBitmap = null;
        bitmapCanvas = null;
        this.colorCode = colorCode;
        bounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePath =  new Path();
    }


    /**
     * Uses its own local Paint, so the outline and fill settings never reach the field paint that
     * copies the bitmap. The first vertex lies at angle 0, directly right of the centre, so the
     * hexagon points left and right and has flat top and bottom edges.
     */
    private void drawHexagon(float cx, float cy, int radius, int lineWidth, Canvas canvas) {
        PolygonPathBuilder polygon = new PolygonPathBuilder();
        polygon.addPolygon(cx, cy, radius, 6);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Draw outline
        Path s = new Path();
        paint.setStyle(Paint.Style.STROKE);
        // A lineWidth of 8 (a 240-pixel view) gives a stroke of 2. Any lineWidth under 4 gives 0,
        // which Android draws as a one-pixel hairline.
        paint.setStrokeWidth(lineWidth / 4);
        paint.setColor(Color.parseColor("#" + colorCode));
        canvas.drawPath(polygon.getPath(), paint);

        // The 4D alpha prefix gives about 30% opacity over the same RGB. The fill follows the
        // stroke, so it also tints the inner half of the outline.
        paint.setColor(Color.parseColor("#4D" + colorCode));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(polygon.getPath(), paint);
        canvas.drawPath(s, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Width 240 gives 8.
        int lineWidth = width / 30;
        if (width == 0 || height == 0) return;
        if (cachedBitmap == null) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            cachedBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(cachedBitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // The radius is 3/8 of the width, so the hexagon spans 3/4 of it. For width 240, x
            // runs from 30 to 210, and y reaches about 0.87 × 90 ≈ 78 above and below the centre.
            // A view shorter than about 0.65 × width crops the flat edges.
            drawHexagon(width/2,height/2,(width*3)/8,lineWidth,bitmapCanvas);

            canvas.drawBitmap(cachedBitmap,0,0,paint);
        } else {
            canvas.drawBitmap(cachedBitmap,0,0,paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
