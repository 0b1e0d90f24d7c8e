/*
 * Draws a slanted parallelogram outline in a hex theme color into an off-screen bitmap the first
 * time the view is drawn at a nonzero size, then paints that bitmap on every later draw.
 * onSizeChanged discards the bitmap so the next onDraw rebuilds it at the new size. Inflated views
 * take their color from Launcher.themeColor, the String constructor takes the caller's color, and
 * the Context-only constructor keeps the field default. The color must be six hex digits without
 * "#", because onDraw adds the "#" before Color.parseColor.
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
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.Launcher;

public class AppsIconView extends RelativeLayout {
	Bitmap buffer = null;
	Canvas bufferCanvas = null;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF bounds;
	Paint strokePaint;
	Path path;
	String color = "00FF00";
	Context context;

	public AppsIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.color = Launcher.themeColor;
		bounds = new RectF();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	public AppsIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.color = Launcher.themeColor;
		bounds = new RectF();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	public AppsIconView(Context context, String color) {
		super(context);
		this.color = color;
		bounds = new RectF();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	public AppsIconView(Context context) {
		super(context);
		bounds = new RectF();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// All geometry scales with gap: a width of 240 gives gap 4 and a stroke of 4*5/2 + 4/4 =
		// 11. Widths below 60 give gap 0, a zero-width (hairline) stroke and corners on the view's
		// edges.
		int gap = width / 60;
		if (width == 0 || height == 0)
			return;

		if (buffer == null) {
			// Render paths in a software layer
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			// Create bitmap buffer
			buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			bufferCanvas = new Canvas(buffer);
			bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			strokePaint.setDither(true);
			strokePaint.setStrokeWidth(gap * 5 / 2 + gap / 4);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.parseColor("#" + color));

			path.reset();
			// Traced for width 240: start at (232,16), up to (232,8), across to (8,48), down to
			// (8,h-8), over to (232,h-48), then back to (232,8), retracing the right edge.
			path.moveTo(width - gap * 2, gap * 4);
			path.lineTo(width - gap * 2, gap * 2);
			path.lineTo(gap * 2, gap * 12);
			path.lineTo(gap * 2, height - gap * 2);
			path.lineTo(width - gap * 2, height - gap * 12);
			path.lineTo(width - gap * 2, gap * 2);
			bufferCanvas.drawPath(path, strokePaint);

			canvas.drawBitmap(buffer, 0f, 0f, bitmapPaint);

		} else {
			canvas.drawBitmap(buffer, 0f, 0f, bitmapPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);

		// Nulling buffer makes the next onDraw build a bitmap at the new size instead of drawing
		// one with the old dimensions.
		if (buffer != null) {
			buffer.recycle();
			buffer = null;
		}

	}

}
