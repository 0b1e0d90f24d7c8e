/*
 * Draws a fan-shaped weekday strip in a caller-given colour: two rays spreading from the bottom
 * centre, a translucent plate between them, seven outlined panels along its upper edge labelled
 * Mon to Sun in a font from the app's assets, and a filled triangle at the apex. The panel
 * matching today's English day name gets a stronger fill. Everything is rendered once into an
 * offscreen bitmap that later draws copy, and onSizeChanged clears it. The day is read only during
 * a rebuild. One Paint is reused throughout, so each step resets style, colour and width first.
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
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeekdayCalendarView extends RelativeLayout {

    // Directions (radians) of the two rays that fan out from the bottom centre
    private static final double RIGHT_ANGLE=-0.47123889803846897;
    /**
     * Both sines are negative, so each ray rises on screen from its origin, and their cosines
     * differ in sign, so one leans right and one leans left. Every corner below is a point moved
     * some distance along one of these directions.
     */
    private static final double LEFT_ANGLE=3.6128315516282616;

    /**
     * Expected as six hex digits without '#', since it is parsed as "#"+colorHex and with "#4D"
     * and "#80" alpha prefixes.
     */
    String colorHex;
    Path path;
    RectF bounds;
    Paint strokePaint;
    /**
     * Kept so getAssets() can load the label font.
     */
    Context context;

    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cacheBitmap = null;
    Canvas cacheCanvas = null;
    public WeekdayCalendarView(Context context, String color) {
        super(context);
        this.context=context;
        colorHex=color;
        bounds=new RectF();
        strokePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        // Example used below: 600 x 400 gives unit 10 and lineWidth 10/6 = 1; widths under 360
        // give lineWidth 0.
        int unit=width/60;
        if(width==0 || height==0) return;
        if(cacheBitmap==null){
            setLayerType(LAYER_TYPE_SOFTWARE, null);

            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cacheBitmap);

            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            int lineWidth=unit/6;
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#"+colorHex));

            int centerX=width/2;
            // Half the view's diagonal, used as the ray length; for 600 x 400 it is sqrt(300^2 +
            // 200^2), about 360.6.
            double hyp=Math.sqrt(Math.pow(centerX,2)+Math.pow(height/2,2));
            // Raised from the bottom edge by the line width; this is 399 in the example.
            int baseY=height-lineWidth;

            path.reset();
            path.moveTo(centerX,baseY);
            path.lineTo((int)(centerX+hyp*Math.cos(RIGHT_ANGLE)),(int)(baseY+hyp*Math.sin(RIGHT_ANGLE)));
            cacheCanvas.drawPath(path,strokePaint);

            path.reset();
            path.moveTo(centerX,baseY);
            path.lineTo((int)(centerX+hyp*Math.cos(LEFT_ANGLE)),(int)(baseY+hyp*Math.sin(LEFT_ANGLE)));
            cacheCanvas.drawPath(path,strokePaint);

            // The central Thursday box spans innerLeftX..innerRightX (270..330) and runs from
            // upperY 100 down to topY 166, so tierHeight (66) is the panel height.
            int innerRightX=centerX+3*unit;
            int innerLeftX=centerX-3*unit;
            int upperY=height/4;
            int tierHeight=height/6;
            int topY=upperY+tierHeight;

            // hh (about 225.4) places the plate's lower corners along the rays from the apex.
            // radius = hh - 35 (unit*7/2 in integer math), about 190.4, sets how far the plate's
            // upper edge runs along each ray from the inner box corners.
            double hh=5.0*hyp/8.0;
            double radius=hh-unit*7/2;

            int rightTopX=(int)(innerRightX+radius*Math.cos(RIGHT_ANGLE));
            int rightTopY=(int)(topY+radius*Math.sin(RIGHT_ANGLE));
            int leftTopX=(int)(innerLeftX+radius*Math.cos(LEFT_ANGLE));
            int leftTopY=(int)(topY+radius*Math.sin(LEFT_ANGLE));

            int lowerRightX=(int)(centerX+hh*Math.cos(RIGHT_ANGLE));
            int lowerRightY=(int)(baseY+hh*Math.sin(RIGHT_ANGLE));
            int lowerLeftX=(int)(centerX+hh*Math.cos(LEFT_ANGLE));
            int lowerLeftY=(int)(baseY+hh*Math.sin(LEFT_ANGLE));

            int tipY=height-unit/4;

            // Plate outline: across the top of the inner box, out to the left top corner, down to
            // its lower corner, to the tip just above the bottom, then to the right lower corner,
            // and closed at the right top corner. It is stroked opaque and then filled using a
            // 0x4D alpha prefix.
            path.reset();
            path.moveTo(rightTopX,rightTopY);
            path.lineTo(innerRightX,topY);
            path.lineTo(innerLeftX,topY);
            path.lineTo(leftTopX,leftTopY);

            path.lineTo(lowerLeftX,lowerLeftY);
            path.lineTo(centerX,tipY);
            path.lineTo(lowerRightX,lowerRightY);

            path.lineTo(rightTopX,rightTopY);
            cacheCanvas.drawPath(path,strokePaint);


            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.parseColor("#4D"+colorHex));
            cacheCanvas.drawPath(path,strokePaint);

            // Locale.ENGLISH keeps the name in English whatever the device language, so the
            // equalsIgnoreCase checks below can match; the date comes from the device clock in the
            // default time zone.
            String dayStr = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#"+colorHex));

            // Each upper edge, from an inner box corner out to its outer corner, is split into
            // thirds at oneThird and twoThirds of radius. On the left these points mark the
            // Mon/Tue and Tue/Wed boundaries.
            double twoThirds=2.0*radius/3.0;
            int monInnerX=(int)(innerLeftX+twoThirds*Math.cos(LEFT_ANGLE));
            int monInnerY=(int)(topY+twoThirds*Math.sin(LEFT_ANGLE));

            // Mon panel: its bottom edge lies on the plate's upper edge from leftTop to monInner,
            // and its top sits about tierHeight higher.
            path.reset();
            path.moveTo(leftTopX,leftTopY);
            path.lineTo(leftTopX,leftTopY-tierHeight+unit/4);
            path.lineTo(monInnerX,monInnerY-tierHeight+lineWidth);
            path.lineTo(monInnerX,monInnerY);
            path.lineTo(leftTopX,leftTopY);

            cacheCanvas.drawPath(path,strokePaint);


            // The highlight refills the panel path still held from the outline, using a 0x80 alpha
            // prefix, so it must run before the path is reset for the label.
            if(dayStr.equalsIgnoreCase("Monday")){
                strokePaint.setColor(Color.parseColor("#80"+colorHex));
                strokePaint.setStyle(Paint.Style.FILL);

                cacheCanvas.drawPath(path,strokePaint);
            }


            // The font is loaded again on every rebuild of the cache.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/digital-7.ttf");
            strokePaint.setTypeface(tf);
            // For a 600-wide view this text size is 27.
            strokePaint.setTextSize(width/22);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.WHITE);


            // Each label runs along a line parallel to its panel's bottom edge, raised by
            // textOffset (33 in the example); drawTextOnPath then shifts it by the given offsets
            // along and across that line.
            int textOffset=height/12;

            path.reset();
            path.moveTo(leftTopX,leftTopY-textOffset);
            path.lineTo(monInnerX,monInnerY-textOffset);
            cacheCanvas.drawTextOnPath("Mon",path,unit,unit,strokePaint);


            // Drawn with the current text paint (white, fill)
            path.reset();
            path.moveTo(lowerLeftX,lowerLeftY);
            path.lineTo(lowerLeftX,leftTopY);
            path.moveTo(lowerRightX,leftTopY);
            path.lineTo(lowerRightX,lowerRightY);
            cacheCanvas.drawPath(path,strokePaint);

            // Each panel step repeats this reset because the label step leaves the paint white and
            // filled.
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            strokePaint.setStyle(Paint.Style.STROKE);

            double oneThird=radius/3.0;
            int tueInnerX=(int)(innerLeftX+oneThird*Math.cos(LEFT_ANGLE));
            int tueInnerY=(int)(topY+oneThird*Math.sin(LEFT_ANGLE));


            // Tue panel, between monInner and tueInner.
            path.reset();
            path.moveTo(monInnerX,monInnerY);
            path.lineTo(monInnerX,monInnerY-tierHeight+lineWidth);
            path.lineTo(tueInnerX,tueInnerY-tierHeight+lineWidth);
            path.lineTo(tueInnerX,tueInnerY);
            path.lineTo(monInnerX,monInnerY);
            cacheCanvas.drawPath(path,strokePaint);

            if(dayStr.equalsIgnoreCase("Tuesday")){
                strokePaint.setColor(Color.parseColor("#80"+colorHex));
                strokePaint.setStyle(Paint.Style.FILL);
                cacheCanvas.drawPath(path,strokePaint);
            }

            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(lineWidth);

            strokePaint.setColor(Color.WHITE);

            path.reset();
            path.moveTo(monInnerX,monInnerY-textOffset);
            path.lineTo(tueInnerX,tueInnerY-textOffset);
            cacheCanvas.drawTextOnPath("Tue",path,unit,unit,strokePaint);



            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            strokePaint.setStyle(Paint.Style.STROKE);

            // Wed panel: its inner side is the Thursday box's left edge, from topY up to upperY.
            path.reset();
            path.moveTo(innerLeftX,topY);
            path.lineTo(innerLeftX,upperY);
            path.lineTo(tueInnerX,tueInnerY-tierHeight+lineWidth);
            path.lineTo(tueInnerX,tueInnerY);
            path.lineTo(innerLeftX,topY);
            cacheCanvas.drawPath(path,strokePaint);



            if(dayStr.equalsIgnoreCase("Wednesday")){
                strokePaint.setColor(Color.parseColor("#80"+colorHex));
                strokePaint.setStyle(Paint.Style.FILL);
                cacheCanvas.drawPath(path,strokePaint);
            }


            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.WHITE);


            path.reset();
            path.moveTo(tueInnerX,tueInnerY-textOffset);
            // The line ends on the box's left edge at upperY + textOffset (133 in the example),
            // the same height as the Thursday label line.
            path.lineTo(innerLeftX,upperY+textOffset);

            cacheCanvas.drawTextOnPath("Wed",path,unit,unit,strokePaint);



            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            strokePaint.setStyle(Paint.Style.STROKE);


            // Thu panel: the axis-aligned central box, 270..330 by 100..166 in the example.
            path.reset();
            path.moveTo(innerLeftX,topY);
            path.lineTo(innerLeftX,upperY);
            path.lineTo(innerRightX,upperY);
            path.lineTo(innerRightX,topY);
            path.lineTo(innerLeftX,topY);

            cacheCanvas.drawPath(path,strokePaint);

            if(dayStr.equalsIgnoreCase("Thursday")){
                strokePaint.setColor(Color.parseColor("#80"+colorHex));
                strokePaint.setStyle(Paint.Style.FILL);
                cacheCanvas.drawPath(path,strokePaint);
            }

            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(lineWidth);

            strokePaint.setColor(Color.WHITE);

            path.reset();
            path.moveTo(innerLeftX,upperY+textOffset);
            path.lineTo(innerRightX,upperY+textOffset);


            cacheCanvas.drawTextOnPath("Thu",path,unit,unit,strokePaint);


            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            strokePaint.setStyle(Paint.Style.STROKE);

            // The right-side points are measured from the box's right edge along RIGHT_ANGLE.
            int friInnerX=(int)(innerRightX+oneThird*Math.cos(RIGHT_ANGLE));
            int friInnerY=(int)(topY+oneThird*Math.sin(RIGHT_ANGLE));
            path.reset();
            path.moveTo(innerRightX,topY);
            path.lineTo(innerRightX,upperY);
            path.lineTo(friInnerX,friInnerY-tierHeight+lineWidth);
            path.lineTo(friInnerX,friInnerY);
            path.lineTo(innerRightX,topY);
            cacheCanvas.drawPath(path,strokePaint);



            if(dayStr.equalsIgnoreCase("Friday")){
                strokePaint.setColor(Color.parseColor("#80"+colorHex));
                strokePaint.setStyle(Paint.Style.FILL);
                cacheCanvas.drawPath(path,strokePaint);
            }


            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.WHITE);


            path.reset();
            path.moveTo(innerRightX,upperY+textOffset);
            path.lineTo(friInnerX,friInnerY-textOffset);
            // Fri uses 3*unit/2 (15 in the example) as its offset along the line, where the other
            // labels use unit.
            cacheCanvas.drawTextOnPath("Fri",path,3*unit/2,unit,strokePaint);

            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            strokePaint.setStyle(Paint.Style.STROKE);

            // Sat panel, between friInner and the point at twoThirds of radius.
            int satOuterX=(int)(innerRightX+twoThirds*Math.cos(RIGHT_ANGLE));
            int satOuterY=(int)(topY+twoThirds*Math.sin(RIGHT_ANGLE));
            path.reset();
            path.moveTo(satOuterX,satOuterY);
            path.lineTo(satOuterX,satOuterY-tierHeight+lineWidth);
            path.lineTo(friInnerX,friInnerY-tierHeight+lineWidth);
            path.lineTo(friInnerX,friInnerY);
            path.lineTo(satOuterX,satOuterY);
            cacheCanvas.drawPath(path,strokePaint);



            if(dayStr.equalsIgnoreCase("Saturday")){
                strokePaint.setColor(Color.parseColor("#80"+colorHex));
                strokePaint.setStyle(Paint.Style.FILL);
                cacheCanvas.drawPath(path,strokePaint);
            }


            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.WHITE);


            path.reset();
            path.moveTo(friInnerX,friInnerY-textOffset);
            path.lineTo(satOuterX,satOuterY-textOffset);


            cacheCanvas.drawTextOnPath("Sat",path,unit,unit,strokePaint);



            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.parseColor("#"+colorHex));
            strokePaint.setStyle(Paint.Style.STROKE);

            // Sun panel, the outermost on the right; like Mon, its outer side is raised by
            // tierHeight - unit/4.
            path.reset();
            path.moveTo(rightTopX,rightTopY);
            path.lineTo(rightTopX,rightTopY-tierHeight+unit/4);
            path.lineTo(satOuterX,satOuterY-tierHeight+lineWidth);
            path.lineTo(satOuterX,satOuterY);
            path.lineTo(rightTopX,rightTopY);
            cacheCanvas.drawPath(path,strokePaint);


            if(dayStr.equalsIgnoreCase("Sunday")){
                strokePaint.setColor(Color.parseColor("#80"+colorHex));
                strokePaint.setStyle(Paint.Style.FILL);
                cacheCanvas.drawPath(path,strokePaint);
            }


            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setColor(Color.WHITE);


            path.reset();
            path.moveTo(satOuterX,satOuterY-textOffset);
            path.lineTo(rightTopX,rightTopY-textOffset);


            cacheCanvas.drawTextOnPath("Sun",path,unit,unit,strokePaint);

            // The style is still FILL from the Sun label, so this fills the triangle formed by the
            // tip and the points a quarter of hyp (about 90.1) up each ray, using a 0x80 alpha
            // prefix.
            strokePaint.setColor(Color.parseColor("#80"+colorHex));
            double quarter=hyp/4.0;
            int x1=(int)(centerX+quarter*Math.cos(RIGHT_ANGLE));
            int y1=(int)(baseY+quarter*Math.sin(RIGHT_ANGLE));
            path.reset();
            path.moveTo(x1,y1);

            path.lineTo((int)(centerX+quarter*Math.cos(LEFT_ANGLE)),(int)(baseY+quarter*Math.sin(LEFT_ANGLE)));
            path.lineTo(centerX,tipY);
            path.lineTo(x1,y1);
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
        // Recycled and nulled so the next onDraw rebuilds the bitmap, which also reloads the font
        // and re-reads the day.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

}
