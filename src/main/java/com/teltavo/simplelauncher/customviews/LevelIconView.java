/*
 * Builds the whole icon once into an ARGB_4444 bitmap on the first draw at a nonzero size, then
 * paints that bitmap on every later draw; onSizeChanged drops it so the next draw rebuilds. The
 * layers are drawn in order: a half-transparent level bar, the frame, the charging shape, and the
 * rounded cap on top. level is read as a percentage of the height. Charging state is read only
 * while building, so both show the values current at the last rebuild. The color must be six hex
 * digits, because "#80" is prefixed to it for the half-alpha layers.
 */
package com.teltavo.simplelauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.LauncherUtils;

/**
 * Draws a bar filled from the bottom in proportion to level, a frame below a top cap, and a second
 * shape drawn only when LauncherUtils.isCharging(context) is true.
 */
public class LevelIconView extends RelativeLayout {
	Bitmap buffer = null;
	Canvas bufferCanvas = null;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF bounds;
	Paint strokePaint;
	Path path;
	String color;
	Context context;
	float level;

	public LevelIconView(Context context, String color, float level) {
		super(context);
		this.level = level;
		this.context = context;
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
		// With width 150, gap is 10: the frame inset is 10/6 = 1, the frame stroke is 10/4 = 2,
		// the frame top is at y = 20 and the cap stroke is 15.
		int gap = width / 15;

		if (width == 0 || height == 0)
			return;
		if (buffer == null) {
			// Render paths in a software layer
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// Create bitmap buffer
			buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			bufferCanvas = new Canvas(buffer);
			bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// A fresh paint, so an earlier build's round cap and corner effect do not carry over.
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			// A stroke as wide as the view turns the vertical center line into a full-width bar.
			// For height 300 and level 40 it runs from y = 300 up to 300 - 120 = 180.
			strokePaint.setStrokeWidth(width);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.parseColor("#80" + color));
			bufferCanvas.drawLine(width / 2, height, width / 2, height - (height
					* level / 100), strokePaint);

			strokePaint.setColor(Color.parseColor("#" + color));
			strokePaint.setStrokeWidth(gap / 4);
			path.reset();
			path.moveTo(gap / 6, 2 * gap);
			path.lineTo(width - gap / 6, 2 * gap);
			path.lineTo(width - gap / 6, height - gap / 6);
			path.lineTo(gap / 6, height - gap / 6);
			path.lineTo(gap / 6, 2 * gap);
			bufferCanvas.drawPath(path, strokePaint);

			strokePaint.setColor(Color.parseColor("#" + color));
			path.reset();
			// The charging shape is a zigzag spanning from a quarter to three quarters of the
			// height, shifted gap/2 to the right of center.
			path.moveTo(width / 2 - gap + gap / 2, height / 4);
			path.lineTo(width / 2 + gap + gap / 2, height / 4);
			path.lineTo(width / 2 - gap + gap / 2, height / 2 - gap);
			path.lineTo(width / 2 + gap + gap / 2, height / 2 - gap);
			path.lineTo(width / 2 - 3 * gap / 2 + gap / 2, height * 3 / 4);
			path.lineTo(width / 2 - gap + gap / 2, height / 2 + gap);
			path.lineTo(width / 2 - 3 * gap + gap / 2, height / 2 + gap);
			path.lineTo(width / 2 - gap + gap / 2, height / 4);

			// When not charging, the path is built but never drawn.
			if (LauncherUtils.isCharging(context)) {
				// The shape is stroked in full color first, then filled at half alpha over the
				// same path.
				bufferCanvas.drawPath(path, strokePaint);
				strokePaint.setColor(Color.parseColor("#80"+ color));
				strokePaint.setStyle(Paint.Style.FILL);
				bufferCanvas.drawPath(path, strokePaint);
			}

			// Round joins and caps are set only at this point, so they affect just the cap line;
			// its round caps extend each end by half of the 3*gap/2 stroke.
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setPathEffect(new CornerPathEffect(30));

			strokePaint.setColor(Color.parseColor("#" + color));
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(3 * gap / 2);

			// The cap sits at y = gap, above the frame's top edge at 2*gap; for width 150 it spans
			// x 50 to 100.
			bufferCanvas.drawLine(width / 2 - 5 * gap / 2, gap, width / 2 + 5
					* gap / 2, gap, strokePaint);
			canvas.drawBitmap(buffer, 0f, 0f, bitmapPaint);
		} else {
			canvas.drawBitmap(buffer, 0f, 0f, bitmapPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);

		if (buffer != null) {
			buffer.recycle();
			buffer = null;
		}
	}
}
