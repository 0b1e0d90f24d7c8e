/*
 * ColorIconView is a RelativeLayout that draws a single-color line icon: an outline across the top
 * edge with two chevrons below it, one pointing up and one pointing down. The stroke color comes
 * from a six-digit hex string given without the leading '#'. On the first draw with a nonzero
 * size, everything is rendered once into an offscreen bitmap, and later draws only copy that
 * bitmap. onSizeChanged drops the bitmap, so the next onDraw rebuilds it at the new size.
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

public class ColorIconView extends RelativeLayout {

    RectF bounds;
    Paint strokePaint;
    Path path;
    String colorHex;

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A null value means the icon must be rendered again on the next onDraw. It is set in onDraw
     * and cleared in onSizeChanged.
     */
    Bitmap cachedBitmap = null;
    Canvas bitmapCanvas = null;

    /**
     * colorHex is only parsed at the first nonzero-size draw, so a malformed value throws from
     * Color.parseColor there rather than here.
     */
    public ColorIconView(Context context, String colorHex) {
        super(context);

        this.colorHex = colorHex;

        bounds = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        // This is the base unit for every offset below. For example, a 600px-wide view gives 10.
        int strokeWidth = viewWidth / 60;

        // Bitmap.createBitmap rejects zero dimensions, so nothing is drawn until layout gives the
        // view a real size.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        if (cachedBitmap == null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            cachedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(cachedBitmap);
            // The bitmap starts fully transparent, so only the strokes cover what lies behind the
            // view.
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Integer division: a width of 600 gives 10/6 = 1px, and any width under 360 gives 0,
            // which Paint treats as a hairline.
            strokePaint.setStrokeWidth(strokeWidth / 6);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#" + colorHex));

            int cx = viewWidth / 2;
            int cy = viewHeight / 2;

            int coverageWidth = viewWidth * 3 / 8;
            // For a 600x600 view: coverageWidth = 225 and triWidth = (225 + 15) * 3 / 8 = 90.
            int triWidth = (coverageWidth + strokeWidth * 3 / 2) * 3 / 8;

            // The same Path object is reused for all three shapes, so it must be reset before each
            // one. Otherwise earlier segments would be stroked again.
            path.reset();
            // For a 600x600 view, the outline runs (0,135) → (200,300) → (200,155) → (300,1) →
            // (400,155) → (400,300) → (600,135), symmetric about cx.
            path.moveTo(0, viewHeight / 4 - strokeWidth * 3 / 2);
            path.lineTo(cx - triWidth - strokeWidth, cy);
            path.lineTo(cx - triWidth - strokeWidth, viewHeight / 4 + strokeWidth / 2);
            path.lineTo(cx, strokeWidth / 6);
            path.lineTo(cx + triWidth + strokeWidth, viewHeight / 4 + strokeWidth / 2);
            path.lineTo(cx + triWidth + strokeWidth, cy);
            path.lineTo(viewWidth, viewHeight / 4 - strokeWidth * 3 / 2);

            bitmapCanvas.drawPath(path, strokePaint);

            // computing the outer points of two chevrons using
            // angle and radius around their tips
            int r = viewWidth / 8;

            int topY = cy - viewWidth / 10;
            // The two angles differ by pi, so their cosines are opposite and their sines equal,
            // which makes the arms mirror images about cx. For a 600px view, r = 75 and topY =
            // 240, so the arms end near (235,277) and (364,277), below the tip. On screen y grows
            // downward, so this chevron points up. intValue truncates toward zero.
            Double B_x = cx + r * Math.cos(2.6179938779914944);
            Double B_y = topY + r * Math.sin(2.6179938779914944);
            Double C_x = cx + r * Math.cos(0.5235987755982988);
            Double C_y = topY + r * Math.sin(0.5235987755982988);

            path.reset();
            path.moveTo(B_x.intValue(), B_y.intValue());
            path.lineTo(cx, topY);
            path.lineTo(C_x.intValue(), C_y.intValue());
            bitmapCanvas.drawPath(path, strokePaint);

            // For a 600px view, bottomY = 300 + 75 + 5 = 380. These angles give negative sines, so
            // the arms end near (235,342) and (364,342), above the tip, and this chevron points
            // down.
            int bottomY = cy + r + strokeWidth / 2;
            B_x = cx + r * Math.cos(3.6651914291880923);
            B_y = bottomY + r * Math.sin(3.6651914291880923);
            C_x = cx + r * Math.cos(-0.5235987755982988);
            C_y = bottomY + r * Math.sin(-0.5235987755982988);

            path.reset();
            path.moveTo(B_x.intValue(), B_y.intValue());
            path.lineTo(cx, bottomY);
            path.lineTo(C_x.intValue(), C_y.intValue());
            bitmapCanvas.drawPath(path, strokePaint);

            canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
        } else {
            // Later draws skip all geometry and copy the cached bitmap at the view's origin.
            canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recycling frees the old pixels at once. Nulling the field makes the next onDraw rebuild
        // at the new width and height.
        super.onSizeChanged(w, h, oldw, oldh);
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
