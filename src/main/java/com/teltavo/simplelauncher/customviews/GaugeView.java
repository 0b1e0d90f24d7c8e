/*
 * Draws a horizontal temperature gauge into a cached off-screen bitmap. The gauge has a frame band
 * running from the bottom centre out to each side, quarter ticks with labels, and a
 * half-transparent bar whose length is proportional to the stored temperature. The picture is
 * built in onDraw only when bitmap is null, and after that it is copied to the screen on every
 * draw. onSizeChanged recycles the bitmap so that the next onDraw rebuilds it at the new size.
 * Temperature and unit are read from Launcher.prefs only during that rebuild, so later changes to
 * them are not shown until the bitmap is dropped. strokePaint and path are shared by every shape,
 * so each block resets the path and sets the paint style and colour before it draws.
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
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.simplelauncher.Constants;
import com.teltavo.simplelauncher.Launcher;
import com.teltavo.simplelauncher.LauncherUtils;

public class GaugeView extends RelativeLayout {

	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	 
	/**
	 * Must be six hex digits with no leading '#'. It is prefixed with "#" for the frame and with
	 * "#80" for the bar, so any other form makes Color.parseColor throw IllegalArgumentException
	 * while the bitmap is being built.
	 */
	String colorHex;
	/**
	 * Kept so that the rebuild can load the label typeface from the app assets.
	 */
	Context context;
	 
	RectF rect;
	Paint strokePaint;
	 
	Path path;
	 
	/**
	 * Holds the finished gauge drawing. Null means the next onDraw must render it again from
	 * scratch.
	 */
	Bitmap bitmap = null;
	Canvas bitmapCanvas = null;
	
	public GaugeView(Context context, String colorHex) {
	    super(context);
	    this.context = context;
	    this.colorHex = colorHex;	    
	    
	    rect = new RectF();
	    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    path = new Path();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    
	    int width = this.getWidth();
	    int height = this.getHeight();
	    
	    // Base unit for every stroke width and text offset. For example, width 600 gives 10.
	    // Widths under 60 give 0, which makes the strokes zero width and the label offsets vanish.
	    int textSpace = width / 60;
	    
	    // Bitmap.createBitmap rejects a zero size. Returning here leaves bitmap null, so the gauge
	    // is built on a later draw once the view has been laid out.
	    if(width == 0 || height == 0) {
	        //invalid height or width, just return
	        return;
	    }
	
	    if(bitmap == null) {
	    	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	        bitmapCanvas = new Canvas(bitmap);
	
	        //clear the entire drawing canvas to transparent
	        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	
	        // Integer division: textSpace 10 gives a stroke width of 1.
	        strokePaint.setStrokeWidth(textSpace/6);
	        strokePaint.setStyle(Paint.Style.STROKE);
		    strokePaint.setColor(Color.parseColor("#"+colorHex));
			
	
			
			// Length of the full scale from the bottom centre, where both end labels and the
			// clamped bar end sit. For example, width 600 gives 300 + 2*10 = 320.
			int r2 = width/2 + textSpace*2; 
			double num = (double)r2;
		    // This is the outside circle from which the gauge will piont to
	        double x = num*Math.cos(-0.3490658503988659);
	        double y = num*Math.sin(-0.3490658503988659);
	
	        // The baseline sits this many pixels above the bottom edge, because a stroke centred
	        // on the last row would be half outside the bitmap. With textSpace 10 this is 10/6 =
	        // 1.
	        int gaugeStroke = textSpace/6;
	        
	        // Frame
	        path.reset();
	        // Outline of the positive band: out along the baseline to radius r2, up height/4, back
	        // to the centre near height*3/4, then down to the start.
	        path.moveTo(width/2,height - gaugeStroke );
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        path.lineTo((width/2) ,height*3/4);
	        path.lineTo((width/2) ,(height - gaugeStroke));
	        bitmapCanvas.drawPath(path, strokePaint);
	
	        
	        strokePaint.setTextSize(width/25);
	        
	        // Any value other than "F" (case-insensitive) selects the Celsius labels and the
	        // 60-based scaling below.
	        String tempUnit = Launcher.prefs.getString(Constants.TEMP_UNIT_KEY, Constants.DEFAULT_TEMP_UNIT);
	        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/digital-7.ttf");
	    	strokePaint.setTypeface(typeFace); 
	    	strokePaint.setStyle(Paint.Style.FILL);
	    	strokePaint.setColor(Color.WHITE);
	    	
	    	path.reset();
	    	// A short horizontal segment centred on the middle, textSpace above the band top. The
	    	// zero label is drawn along it.
	    	path.moveTo((width/2) - width/26,height*3/4 - textSpace);
	    	path.lineTo((width/2) + width/26,height*3/4 - textSpace);
	    	bitmapCanvas.drawTextOnPath("0", path, textSpace*3/2 + gaugeStroke, 0, strokePaint);
	    	
	    	strokePaint.setStyle(Paint.Style.STROKE);
	        strokePaint.setColor(Color.parseColor("#"+colorHex));
	        
	        // 1/4
			 x = r2/4 * Math.cos(-0.3490658503988659);
			 y = r2/4 * Math.sin(-0.3490658503988659);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	bitmapCanvas.drawPath(path, strokePaint);
	    	
	        strokePaint.setStyle(Paint.Style.FILL);
	    	strokePaint.setColor(Color.WHITE);
	    	
	    	path.reset();
	    	// The label path slants up and to the right from the tick top, so the text follows
	    	// that slope.
	    	path.moveTo((int)((width/2) + x) - width/26,(int)((height - gaugeStroke) + y) - height/4);
	    	path.lineTo((int)((width/2) + x) + width/26 + textSpace,(int)((height - gaugeStroke) + y) - height/4  - textSpace);
	    	
	        // These unbraced if/else branches each control only the single draw call that follows
	        // them.
	        if(tempUnit.equalsIgnoreCase("F"))
	        bitmapCanvas.drawTextOnPath("40", path, + textSpace*3/2, -textSpace/2, strokePaint);
	        else
		    bitmapCanvas.drawTextOnPath("15", path, + textSpace*3/2, -textSpace/2, strokePaint);

	        // 1/2
	        strokePaint.setStyle(Paint.Style.STROKE);
	        strokePaint.setColor(Color.parseColor("#"+colorHex));
	        
			 // The half tick: 320/2 = 160, which is the bar length for 30 °C or 80 °F.
			 x = r2/2 * Math.cos(-0.3490658503988659);
			 y = r2/2 * Math.sin(-0.3490658503988659);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	bitmapCanvas.drawPath(path, strokePaint);
	    	
	    	strokePaint.setStyle(Paint.Style.FILL);
	    	strokePaint.setColor(Color.WHITE);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) - width/26,(int)((height - gaugeStroke) + y) - height/4);
	    	path.lineTo((int)((width/2) + x) + width/26 + textSpace,(int)((height - gaugeStroke) + y) - height/4  - textSpace);
	    	if(tempUnit.equalsIgnoreCase("F"))
	        bitmapCanvas.drawTextOnPath("80", path, + textSpace*3/4, -textSpace/2, strokePaint);
	    	else
		    bitmapCanvas.drawTextOnPath("30", path, + textSpace*3/4, -textSpace/2, strokePaint);
		    
	    	// 3/4
	        strokePaint.setStyle(Paint.Style.STROKE);
	        strokePaint.setColor(Color.parseColor("#"+colorHex));
	        
			 // The multiply happens before the divide, so 320*3/4 gives 240 without losing the
			 // quarter to truncation.
			 x = r2*3/4 * Math.cos(-0.3490658503988659);
			 y = r2*3/4 * Math.sin(-0.3490658503988659);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	bitmapCanvas.drawPath(path, strokePaint);
	    	
	    	strokePaint.setStyle(Paint.Style.FILL);
	    	strokePaint.setColor(Color.WHITE);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) - width/26,(int)((height - gaugeStroke) + y) - height/4);
	    	path.lineTo((int)((width/2) + x) + width/26 + textSpace,(int)((height - gaugeStroke) + y) - height/4  - textSpace);
	        if(tempUnit.equalsIgnoreCase("F"))
	    	bitmapCanvas.drawTextOnPath("120", path, + textSpace*3/4, -textSpace/2, strokePaint);
	        else
		    bitmapCanvas.drawTextOnPath("45", path, + textSpace*3/4, -textSpace/2, strokePaint);
			    
	        
			// Label at the positive end of the scale
	        x = r2 * Math.cos(-0.3490658503988659);
	        y = r2 * Math.sin(-0.3490658503988659);
	        
	        strokePaint.setStyle(Paint.Style.FILL);
	        strokePaint.setColor(Color.WHITE);
	        
	        path.reset();
	        // No tick is drawn here because the frame's end edge already marks full scale. The
	        // segment is longer (width/13) and ends at the frame corner.
	        path.moveTo((int)((width/2) + x) - width/13,(int)((height - gaugeStroke) + y) - height/4);
	        path.lineTo((int)((width/2) + x),(int)((height - gaugeStroke) + y) - height/4  - textSpace);
	        
	        if(tempUnit.equalsIgnoreCase("F"))
	        bitmapCanvas.drawTextOnPath("160", path, + textSpace*3/2, 0, strokePaint);
	        else
	    	bitmapCanvas.drawTextOnPath("60", path, + textSpace*3/2, 0, strokePaint);
			
	        strokePaint.setStyle(Paint.Style.STROKE);
	        strokePaint.setColor(Color.parseColor("#"+colorHex));
	        
	        
			// Negative side frame
	        x = r2 * Math.cos(3.490658503988659);
	        y = r2 * Math.sin(3.490658503988659);
	        
	        path.reset();
	        path.moveTo(width/2,height - gaugeStroke);
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        path.lineTo((width/2) ,height*3/4);
	        path.lineTo((width/2) ,(height - gaugeStroke));
	        bitmapCanvas.drawPath(path, strokePaint);

	     // -1/4
	        x = r2/4 * Math.cos(3.490658503988659);
			 y = r2/4 * Math.sin(3.490658503988659);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	bitmapCanvas.drawPath(path, strokePaint);
	    	
	    	strokePaint.setStyle(Paint.Style.FILL);
	    	strokePaint.setColor(Color.WHITE);
	    	
	    	path.reset();
	    	// Negative labels run on a segment that slopes down to the right, starting textSpace
	    	// above the tick top.
	    	path.moveTo((int)((width/2) + x) - width/26,(int)((height - gaugeStroke) + y) - height/4 - textSpace);
	    	path.lineTo((int)((width/2) + x) + width/26,(int)((height - gaugeStroke) + y) - height/4 );
	    	if(tempUnit.equalsIgnoreCase("F"))
	    	bitmapCanvas.drawTextOnPath("-40", path, + textSpace/2, -textSpace/2, strokePaint);
	    	else
		    bitmapCanvas.drawTextOnPath("-15", path, + textSpace/2, -textSpace/2, strokePaint);
		    
	    	// -1/2
	        strokePaint.setStyle(Paint.Style.STROKE);
	        strokePaint.setColor(Color.parseColor("#"+colorHex));
	        
			 x = r2*1/2 * Math.cos(3.490658503988659);
			 y = r2*1/2 * Math.sin(3.490658503988659);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	bitmapCanvas.drawPath(path, strokePaint);
	    	
	    	strokePaint.setStyle(Paint.Style.FILL);
	    	strokePaint.setColor(Color.WHITE);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) - width/26,(int)((height - gaugeStroke) + y) - height/4 - textSpace);
	    	path.lineTo((int)((width/2) + x) + width/26,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	if(tempUnit.equalsIgnoreCase("F"))
	    	bitmapCanvas.drawTextOnPath("-80", path, + textSpace/2, -textSpace/2, strokePaint);
	        else
		    bitmapCanvas.drawTextOnPath("-30", path, + textSpace/2, -textSpace/2, strokePaint);	
	        
	    	// -3/4
	        strokePaint.setStyle(Paint.Style.STROKE);
	        strokePaint.setColor(Color.parseColor("#"+colorHex));
	        
			 x = r2*3/4 * Math.cos(3.490658503988659);
			 y = r2*3/4 * Math.sin(3.490658503988659);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
	        path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	bitmapCanvas.drawPath(path, strokePaint);
	    	
	    	strokePaint.setStyle(Paint.Style.FILL);
	    	strokePaint.setColor(Color.WHITE);
	    	
	    	path.reset();
	    	path.moveTo((int)((width/2) + x) - width/26,(int)((height - gaugeStroke) + y) - height/4 - textSpace);
	    	path.lineTo((int)((width/2) + x) + width/26,(int)((height - gaugeStroke) + y) - height/4 );
	        
	    	if(tempUnit.equalsIgnoreCase("F"))
	    	bitmapCanvas.drawTextOnPath("-120", path, + textSpace/2, -textSpace/2, strokePaint);
	        else
		    bitmapCanvas.drawTextOnPath("-45", path, + textSpace/2, -textSpace/2, strokePaint);
	        
	    	// Label at the negative end of the scale
		    x = r2 * Math.cos(3.490658503988659);
	        y = r2 * Math.sin(3.490658503988659);
	        
	        strokePaint.setStyle(Paint.Style.FILL);
	        strokePaint.setColor(Color.WHITE);
	        
	        path.reset();
	        // The end-label segment starts at the frame's left corner, textSpace higher, and is
	        // drawn with no offsets.
	        path.moveTo((int)((width/2) + x),(int)((height - gaugeStroke) + y) - height/4 - textSpace);
	        path.lineTo((int)((width/2) + x) + width/13,(int)((height - gaugeStroke) + y) - height/4  );
	        if(tempUnit.equalsIgnoreCase("F"))
	    	bitmapCanvas.drawTextOnPath("-160", path, 0, 0, strokePaint);
	        else
		    bitmapCanvas.drawTextOnPath("-60", path, 0, 0, strokePaint);
		    
	        strokePaint.setStyle(Paint.Style.STROKE);
	        strokePaint.setColor(Color.parseColor("#"+colorHex));
	        
	        float val;
	        // Read only while the bitmap is being rebuilt, so a new stored value is not shown by
	        // this drawing on its own.
	        int temp = Launcher.prefs.getInt(Constants.TEMPERATURE_KEY, Constants.DEFAULT_TEMPERATURE);
			
	        // Gives the same value as (double) temp. The value is clamped and scaled in the
	        // Celsius branch.
	        num = Double.parseDouble(String.valueOf(temp));
	        
	        if(tempUnit.equalsIgnoreCase("F")) {
	    		// The converted value is clamped to ±160 and then scaled so that 160 reaches r2.
	    		// For example, 80 gives 80*320/160 = 160 pixels.
	    		double fahrenheit = LauncherUtils.convertTemperature(temp);
	    		
	    		if (fahrenheit < -160)
					fahrenheit = -160;
				else if (fahrenheit > 160)
					fahrenheit = 160;
	    		
	    		val = (float)(fahrenheit * r2 / 160);
	    	}
	    	else {
	    		// Clamped to ±60 so the bar never passes the frame ends. For example, 75 becomes
	    		// 60 and gives the full 320, while -30 gives -160.
	    		if (num > 60)
					num = 60;
				else if (num < -60)
					num = -60;
		                
	    		val = (float)(r2 * num / 60);
	    	}
			
			strokePaint.setStrokeWidth(height/4);
	        strokePaint.setStyle(Paint.Style.FILL);
			// The "#80" alpha prefix makes the bar about half opaque, so the frame and ticks show
			// through it.
			strokePaint.setColor(Color.parseColor("#80"+colorHex));
	
			// A negative val is drawn with its magnitude on the left-side angle. A zero val takes
			// the else branch and gives a zero-length shape that shows nothing.
			if(val < 0){
			   x = val * -1.f * Math.cos(3.490658503988659);
			   y = val * -1.f * Math.sin(3.490658503988659);
	    	
		      path.reset();
			   // Bar shape: the vertical edge at the centre, along the baseline to the value
			   // point, then up height/4. Filling the path closes it back to the start.
			   path.moveTo(width/2,(height - gaugeStroke) - height/4 );
			   path.lineTo(width/2,height - gaugeStroke);
			   path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
			   path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4);
			   bitmapCanvas.drawPath(path, strokePaint);
			}
			else{
			   x = val * Math.cos(-0.3490658503988659);
			   y = val * Math.sin(-0.3490658503988659);
	    	
		      path.reset();
			   path.moveTo(width/2,(height - gaugeStroke) - height/4 );
			   path.lineTo(width/2,height - gaugeStroke);
			   path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y));
			   path.lineTo((int)((width/2) + x) ,(int)((height - gaugeStroke) + y) - height/4);
			   bitmapCanvas.drawPath(path, strokePaint);
			}

	        // The first draw after a rebuild also shows the newly built picture.
	        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	    }
	    else {
	         // The cached drawing is reused. Nothing is recomputed, including the preferences.
	         canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	    }
	
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    
	    // The bitmap is sized to the old width and height, so it is freed here and the next onDraw
	    // renders at the new size.
	    if(bitmap != null) {
	        bitmap.recycle();
	        bitmap = null;
	    }
	}

}
