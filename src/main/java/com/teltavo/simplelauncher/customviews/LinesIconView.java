/*
 * Lets the text view draw its normal content, then overlays a bitmap holding a centered square
 * outline with a narrow wedge on each side reaching toward the view's edges. The bitmap is built
 * on the first draw at a nonzero size and reused until onSizeChanged clears it. The wedges are
 * stroked in full color and filled with 0x4D alpha, so the color string must be six hex digits.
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
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public class LinesIconView extends AppCompatTextView {
	Bitmap buffer = null;
	Canvas bufferCanvas = null;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF bounds;
	Paint strokePaint;
	Path path;
	String color = "00FF00";

	public LinesIconView(Context context, String color) {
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
		int gap = width / 60;
		int roundness, x, y;
		// roundness is half the shorter side minus gap/2, so the square fits that side. Width 300
		// and height 60 give gap 5, center (150,30) and roundness 28, for a square from (122,2) to
		// (178,58).
		x = width / 2;
		y = height / 2;
		if (height < width)
			roundness = y - gap / 2;
		else
			roundness = x - gap / 2;

		if (width == 0 || height == 0)
			return;
		if (buffer == null) {
			// Render paths in a software layer
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// Create bitmap buffer
			buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			bufferCanvas = new Canvas(buffer);
			bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			strokePaint.setColor(Color.parseColor("#" + color));
			strokePaint.setStrokeWidth(gap / 3);
			strokePaint.setStyle(Paint.Style.STROKE);

			path.reset();
			path.moveTo(x - roundness, y - roundness);
			path.lineTo(x + roundness, y - roundness);
			path.lineTo(x + roundness, y + roundness);
			path.lineTo(x - roundness, y + roundness);
			path.lineTo(x - roundness, y - roundness);
			// This extra segment retraces the top edge for gap past the start, so the starting
			// corner gets a join instead of two open line ends.
			path.lineTo(x - roundness + gap, y - roundness);
			bufferCanvas.drawPath(path, strokePaint);

			path.reset();
			// Left wedge for the example above: from (115,27) out to (10,27), down to (5,33), back
			// to (110,33), up to (115,27), then along to (110,27). The offsets gap*3/2 and gap*5/2
			// truncate to 7 and 12.
			path.moveTo(x - roundness - gap * 3 / 2, y - gap / 2);
			path.lineTo(2 * gap, y - gap / 2);
			path.lineTo(gap, y + gap / 2);
			path.lineTo(x - roundness - gap * 5 / 2, y + gap / 2);
			path.lineTo(x - roundness - gap * 3 / 2, y - gap / 2);
			path.lineTo(x - roundness - gap * 5 / 2, y - gap / 2);
			bufferCanvas.drawPath(path, strokePaint);
			strokePaint.setStyle(Paint.Style.FILL);
			strokePaint.setColor(Color.parseColor("#4D" + color));
			bufferCanvas.drawPath(path, strokePaint);

			// The fill step changed the paint, so full-color stroke is restored before the
			// mirrored right wedge is drawn.
			strokePaint.setColor(Color.parseColor("#" + color));
			strokePaint.setStyle(Paint.Style.STROKE);

			path.reset();
			path.moveTo(x + roundness + gap * 3 / 2, y - gap / 2);
			path.lineTo(width - 2 * gap, y - gap / 2);
			path.lineTo(width - gap, y + gap / 2);
			path.lineTo(x + roundness + gap * 5 / 2, y + gap / 2);
			path.lineTo(x + roundness + gap * 3 / 2, y - gap / 2);
			path.lineTo(x + roundness + gap * 5 / 2, y - gap / 2);
			bufferCanvas.drawPath(path, strokePaint);

			strokePaint.setStyle(Paint.Style.FILL);
			strokePaint.setColor(Color.parseColor("#4D" + color));
			bufferCanvas.drawPath(path, strokePaint);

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
