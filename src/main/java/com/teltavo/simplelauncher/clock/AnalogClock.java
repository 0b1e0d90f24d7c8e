/*
 * Draws an analog clock face: the numbers 12, 2, 4, 6, 8 and 10 along short horizontal paths, then
 * hour, minute and second hands, each with a short tail past the center, and a center dot.
 * getHandDegrees turns the current time into angles. onDraw reads those angles afresh on each pass
 * and calls invalidate at the end, so the view keeps redrawing and the hands follow the time. Most
 * sizes scale with the view width.
 */
package com.teltavo.simplelauncher.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogClock extends RelativeLayout {

    /**
     * Shared formatters; "hh" gives the 12-hour value, 01 to 12.
     */
    static DateFormat secondsFormat = new SimpleDateFormat("ss");
    static DateFormat minutesFormat = new SimpleDateFormat("mm");
    static DateFormat hoursFormat = new SimpleDateFormat("hh");
    String colorHex = "00FF00";
    String secondaryColorHex = "00FF00";
    Context context;
    float[] degrees;
    RectF bounds;
    Path path;

    /**
     * Returns the {second, minute, hour} hand angles in degrees clockwise from 12. The minute hand
     * advances 0.1° per second and the hour hand 0.5° per minute, so both move smoothly. Example:
     * 3:20:30 gives 180, 123 and 100. Hour 12 gives 360 plus the minutes, which points the same
     * way as 0.
     */
    public static float[] getHandDegrees() {
        float[] degrees = new float[3];

        // All three fields are read from one Date, so they come from the same instant.
        Date time = Calendar.getInstance().getTime();
        int seconds = Integer.parseInt(secondsFormat.format(time));
        int minutes = Integer.parseInt(minutesFormat.format(time));
        int hours = Integer.parseInt(hoursFormat.format(time));


        degrees[0] = seconds * 6;
        degrees[1] = minutes * 6 + seconds * 0.1f;
        degrees[2] = hours * 30 + minutes * 0.5f;
        return degrees;
    }

    public AnalogClock(Context context, String colorHex, String secondaryColorHex) {
        super(context);

        this.colorHex = colorHex;
        this.secondaryColorHex = secondaryColorHex;
        this.context = context;

        degrees = getHandDegrees();
        bounds = new RectF();
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // halfTickWidth is the base unit for text size, stroke widths and hand lengths; a 300 px
        // wide view gives 10.
        int halfTickWidth = width / 30;
        int r;
        int cx;
        int cy;

        // r fits the smaller side: a 300 by 300 view gives r = 150 - 5 = 145. The center is the
        // view's midpoint in both branches.
        if (height < width) {
            r = height / 2 - halfTickWidth / 2;
            cx = width / 2;
            cy = height / 2;
        } else {
            r = width / 2 - halfTickWidth / 2;
            cx = width / 2;
            cy = height / 2;
        }

        degrees = getHandDegrees();

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface b = Typeface.createFromAsset(context.getAssets(), "fonts/digital-7.ttf");
        p.setTypeface(b);
        p.setStyle(Paint.Style.FILL);

        p.setColor(Color.WHITE);
        path.reset();
        // Text size is width / 16 plus one unit, for example 18 + 10 = 28 for a width of 300.
        p.setTextSize(width / 16 + halfTickWidth);
        p.setStrokeWidth(halfTickWidth / 4);
        // Each side number sits on a horizontal path 3/8 of the width left or right of the center
        // and 1/8 of the height above or below it. The 12 and the 6 sit 3/8 of the width above and
        // below the center.
        path.moveTo(cx - width * 3 / 8 + halfTickWidth * 3 / 2, cy - height / 8);
        path.lineTo(cx - width * 3 / 8 + halfTickWidth * 11 / 2, cy - height / 8);
        canvas.drawTextOnPath("10", path, halfTickWidth / 2, 0, p);
        path.reset();

        path.moveTo(cx + width * 3 / 8 - halfTickWidth * 7 / 2, cy - height / 8);
        path.lineTo(cx + width * 3 / 8 - halfTickWidth, cy - height / 8);
        canvas.drawTextOnPath("2", path, 0, 0, p);

        path.reset();
        path.moveTo(cx - width * 3 / 8 + halfTickWidth * 3 / 2, cy + height / 8 + halfTickWidth + halfTickWidth / 6);
        path.lineTo(cx - width * 3 / 8 + halfTickWidth * 7 / 2, cy + height / 8 + halfTickWidth + halfTickWidth / 6);
        canvas.drawTextOnPath("8", path, halfTickWidth / 2, halfTickWidth / 2, p);

        path.reset();
        path.moveTo(cx + width * 3 / 8 - halfTickWidth * 7 / 2, cy + height / 8 + halfTickWidth + halfTickWidth / 6);
        path.lineTo(cx + width * 3 / 8 - halfTickWidth, cy + height / 8 + halfTickWidth + halfTickWidth / 6);
        canvas.drawTextOnPath("4", path, 0, halfTickWidth / 2, p);
        path.reset();

        path.moveTo(cx - halfTickWidth * 2, cy - width * 3 / 8 + halfTickWidth * 2);
        path.lineTo(cx + halfTickWidth * 2, cy - width * 3 / 8 + halfTickWidth * 2);
        canvas.drawTextOnPath("12", path, halfTickWidth, halfTickWidth, p);
        path.reset();


        path.moveTo(cx - halfTickWidth * 2, cy + width * 3 / 8 - halfTickWidth / 2);
        path.lineTo(cx + halfTickWidth * 2, cy + width * 3 / 8 - halfTickWidth / 2);
        canvas.drawTextOnPath("6", path, halfTickWidth + halfTickWidth / 4, -halfTickWidth / 4 - halfTickWidth / 3, p);


        // Hour

        p.setTypeface(null);

        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(halfTickWidth / 2 + 1);
        // A hand's end is at (cx + h·sin(180° − a), cy + h·cos(180° − a)). a = 0 gives (cx, cy −
        // h), straight up, and a = 90 gives (cx + h, cy), so angles run clockwise from 12. The
        // hour hand is r minus 9 units, 55 px when r is 145 and the unit is 10.
        float h = r - halfTickWidth * 6 - halfTickWidth * 3;
        canvas.drawLine(cx, cy,
                (float) (cx + h * (Math.sin(Math.toRadians(180 - degrees[2])))),
                (float) (cy + h * (Math.cos(Math.toRadians(180 - degrees[2])))), p);

        // The tail points the opposite way, r / 5 minus 3/4 of a unit long: 29 − 7 = 22 px in the
        // same example.
        canvas.drawLine(cx, cy, (float) (cx - ((r / 5)-halfTickWidth*3/4) * (Math.sin(Math.toRadians(180 - degrees[2])))),
                (float) (cy - ((r / 5)-halfTickWidth*3/4) * (Math.cos(Math.toRadians(180 - degrees[2])))), p);

        // Minute

        p.setStrokeWidth(halfTickWidth / 4 + 1);
        // The minute hand is r minus 7 units (75 px in the example) and thinner, with a tail of r
        // / 7 minus half a unit (15 px).
        h = r - halfTickWidth * 4 - halfTickWidth * 3;

        canvas.drawLine(cx, cy, (float) (cx + h * (Math.sin(Math.toRadians(180 - degrees[1])))),
                (float) (cy + h * (Math.cos(Math.toRadians(180 - degrees[1])))), p);

        canvas.drawLine(cx, cy, (float) (cx - ((r / 7)-halfTickWidth/2) * (Math.sin(Math.toRadians(180 - degrees[1])))),
                (float) (cy - ((r / 7)-halfTickWidth/2) * (Math.cos(Math.toRadians(180 - degrees[1])))), p);

        // Second

        p.setStrokeWidth(halfTickWidth / 6);
        // The second hand is r minus 6 units (85 px), with a tail of r / 6 minus half a unit (19
        // px).
        h = r - halfTickWidth * 3 - halfTickWidth * 3;

        canvas.drawLine(cx, cy, (float) (cx + h * (Math.sin(Math.toRadians(180 - degrees[0])))),
                (float) (cy + h * (Math.cos(Math.toRadians(180 - degrees[0])))), p);
        canvas.drawLine(cx, cy, (float) (cx - ((r / 6)-halfTickWidth/2) * (Math.sin(Math.toRadians(180 - degrees[0])))),
                (float) (cy - ((r / 6)-halfTickWidth/2) * (Math.cos(Math.toRadians(180 - degrees[0])))), p);

        // Center dot
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.FILL);
        // The radius is a sixth of a unit, truncated by integer division: 1 px for a unit of 10.
        canvas.drawCircle(cx, cy, halfTickWidth / 6, p);

        // Requesting a redraw from inside onDraw keeps the view redrawing, so the angles are
        // recomputed on every pass.
        invalidate();
    }
}
