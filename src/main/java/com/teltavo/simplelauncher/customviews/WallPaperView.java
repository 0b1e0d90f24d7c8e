package com.teltavo.simplelauncher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The home-screen background: design 1 to 15, each one plain shape in the theme colour on black.
 * Children (such as the music panel) are drawn over it.
 */
public class WallPaperView extends RelativeLayout {
	int design = 4;
	String color = "00FF00";
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF bounds = new RectF();

	public WallPaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	/**
	 * A preview of design n in the saved theme colour.
	 */
	public WallPaperView(Context context, int design) {
		super(context);
		this.design = design;
		this.color = context.getSharedPreferences("com.teltavo.simplelauncher", Context.MODE_PRIVATE)
				.getString("THEME_COLOR", "00FF00");
		setBackgroundColor(Color.BLACK);
	}

	public void setWallpaper(int design, String color) {
		this.design = design;
		this.color = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float cx = w / 2;
		float cy = h / 2;
		float r = Math.min(w, h) * 3 / 8;
		paint.setColor(Color.parseColor("#4D" + color));
		paint.setStyle(Paint.Style.FILL);
		PolygonPathBuilder polygon = new PolygonPathBuilder();
		switch (design) {
			case 1:
				canvas.drawCircle(cx, cy, r, paint);
				break;
			case 2:
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(r / 3);
				canvas.drawCircle(cx, cy, r, paint);
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				// Regular polygons from the triangle (3) to the octagon (8).
				polygon.addPolygon(cx, cy, r, design);
				canvas.drawPath(polygon.getPath(), paint);
				break;
			case 9:
				bounds.set(cx - r, cy - r / 2, cx + r, cy + r / 2);
				canvas.drawOval(bounds, paint);
				break;
			case 10:
				canvas.drawRect(0, cy - r / 3, w, cy + r / 3, paint);
				break;
			case 11:
				canvas.drawRect(cx - r / 3, 0, cx + r / 3, h, paint);
				break;
			case 12:
				canvas.drawRect(cx - r / 4, cy - r, cx + r / 4, cy + r, paint);
				canvas.drawRect(cx - r, cy - r / 4, cx - r / 4, cy + r / 4, paint);
				canvas.drawRect(cx + r / 4, cy - r / 4, cx + r, cy + r / 4, paint);
				break;
			case 13:
				bounds.set(cx - r, cy - r, cx + r, cy + r);
				canvas.drawArc(bounds, 180, 180, true, paint);
				break;
			case 14:
				bounds.set(cx - r, cy - r / 2, cx + r, cy + r / 2);
				canvas.drawRoundRect(bounds, r / 4, r / 4, paint);
				break;
			default:
				// 15: a band from the bottom-left to the top-right corner.
				canvas.save();
				canvas.rotate(-45, cx, cy);
				canvas.drawRect(-w, cy - r / 4, 2 * w, cy + r / 4, paint);
				canvas.restore();
				break;
		}
	}
}
