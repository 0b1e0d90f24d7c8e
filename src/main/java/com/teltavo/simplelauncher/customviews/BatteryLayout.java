/*
 * Draws a battery-shaped outline with a terminal nub on the right, a black interior and four
 * thicker corner brackets. All of it goes into a bitmap created on the first draw at a nonzero
 * size. Later draws paint that same bitmap as is, because nothing here clears it. The color string
 * must be six hex digits without "#".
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

public class BatteryLayout extends RelativeLayout {
	Bitmap buffer = null;
	Canvas bufferCanvas = null;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF bounds;
	Paint strokePaint;
	Path path;
	String color = "00FF00";

	public BatteryLayout(Context context, String color) {
		super(context);
		this.color = color;
		bounds = new RectF();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();
		// With width 200, gap is 5: the outline stroke is 5/3 = 1, the bracket stroke is 15/4 = 3,
		// the body's right edge is at 200 - 22 = 178 and the nub's tip is at 195.
		int gap = width / 40;

		if (width == 0 || height == 0)
			return;
		if (buffer == null) {
			// Render paths in a software layer
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// Create bitmap buffer
			buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			bufferCanvas = new Canvas(buffer);
			bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			strokePaint.setStrokeWidth(gap / 3);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.parseColor("#" + color));

			path.reset();
			// The outline runs clockwise from the top-left inset point; the nub steps out at y =
			// h/4 to a tip 3*gap/2 lower and steps back in at h/4 + 3*gap.
			path.moveTo(gap / 2, gap / 2);
			path.lineTo(width - 9 * gap / 2, gap / 2);
			path.lineTo(width - 9 * gap / 2, height / 4);
			path.lineTo(width - gap / 2, height / 4 + 3 * gap / 2);
			path.lineTo(width - 9 * gap / 2, height / 4 + gap * 3);
			path.lineTo(width - 9 * gap / 2, height - gap / 2);
			path.lineTo(gap / 2, height - gap / 2);
			path.lineTo(gap / 2, gap / 2);
			bufferCanvas.drawPath(path, strokePaint);
			// Filling the same path black after stroking it covers the stroke's inner half, so
			// only the outer half stays in color.
			strokePaint.setStyle(Paint.Style.FILL);
			strokePaint.setColor(Color.BLACK);
			bufferCanvas.drawPath(path, strokePaint);

			// The fill left the paint black and in fill mode, so it is set back to a colored
			// stroke before the brackets are drawn.
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.parseColor("#" + color));
			strokePaint.setStrokeWidth(3 * gap / 4);

			path.reset();
			// Each bracket is an L with arms 2*gap long at one body corner, in the order top-left,
			// top-right, bottom-right, bottom-left. The right-hand brackets sit on the body's edge
			// at width - 9*gap/2, not on the nub.
			path.moveTo(2 * gap, gap / 2);
			path.lineTo(gap / 2, gap / 2);
			path.lineTo(gap / 2, 2 * gap);
			bufferCanvas.drawPath(path, strokePaint);

			path.reset();
			path.moveTo(width - 9 * gap / 2 - 2 * gap, gap / 2);
			path.lineTo(width - 9 * gap / 2, gap / 2);
			path.lineTo(width - 9 * gap / 2, 2 * gap);
			bufferCanvas.drawPath(path, strokePaint);

			path.reset();
			path.moveTo(width - 9 * gap / 2, height - 2 * gap);
			path.lineTo(width - 9 * gap / 2, height - gap / 2);
			path.lineTo(width - 9 * gap / 2 - 2 * gap, height - gap / 2);
			bufferCanvas.drawPath(path, strokePaint);

			path.reset();
			path.moveTo(2 * gap, height - gap / 2);
			path.lineTo(gap / 2, height - gap / 2);
			path.lineTo(gap / 2, height - 2 * gap);

			bufferCanvas.drawPath(path, strokePaint);
			path.close();
			canvas.drawBitmap(buffer, 0f, 0f, bitmapPaint);
		} else {
			canvas.drawBitmap(buffer, 0f, 0f, bitmapPaint);
		}
	}
}
