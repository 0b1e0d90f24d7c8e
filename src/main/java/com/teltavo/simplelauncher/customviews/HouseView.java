/*
 * Draws a triangle above a fan shape with a curved base. Each shape gets an outline in the given
 * colour plus a translucent fill of the same colour. The result is rendered once into a bitmap on
 * the first draw with a non-zero size, and then reused on every later draw. onSizeChanged recycles
 * the bitmap so that the next draw rebuilds it at the new size.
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

public class HouseView extends RelativeLayout {

	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	 
	/**
	 * Must be six hex digits with no '#'. It is used both plainly and with the "#4D" alpha prefix,
	 * so other lengths make Color.parseColor throw.
	 */
	String colorHex;
	 
	RectF rect;
	Paint strokePaint;
	 
	Path path;
	 
	Bitmap bitmap = null;
	Canvas bitmapCanvas = null;
	
	public HouseView(Context context, String colorHex) {
	    super(context);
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
	    // For example, width 200 gives a textSpace of 20 and a stroke width of 20/4 = 5.
	    int textSpace = width / 10;
	    
	    // Zero size would make Bitmap.createBitmap throw. The bitmap stays null, so a later draw
	    // builds it.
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
	
	        strokePaint.setStrokeWidth(textSpace/4);
	        strokePaint.setStyle(Paint.Style.STROKE);
		    strokePaint.setColor(Color.parseColor("#"+colorHex));
	
			
		    path.reset();
		    // The triangle's apex is at the centre, with its base from width/4 to width*3/4
		    // sitting textSpace above height*5/8.
		    path.moveTo(width/2, height*3/8 - textSpace/2);
		    path.lineTo(width/4, height*5/8 - textSpace);
		    path.lineTo(width*3/4, height*5/8 - textSpace);
		    path.lineTo(width/2, height*3/8 - textSpace/2);
	
			bitmapCanvas.drawPath(path,strokePaint);
	
			strokePaint.setStyle(Paint.Style.FILL);
		    // The "#4D" prefix gives a low alpha. Because the fill is drawn after the outline on
		    // the same path, it also tints the inner half of the stroke.
		    strokePaint.setColor(Color.parseColor("#4D"+colorHex));
		    bitmapCanvas.drawPath(path, strokePaint);
	        
			
	        strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.parseColor("#"+colorHex));

		    path.reset();
	        path.moveTo(width/2,height*5/8);
	        // The corners are inset by textSpace plus the stroke width so the stroke stays inside
	        // the bitmap.
	        path.lineTo(textSpace + strokePaint.getStrokeWidth(),height - strokePaint.getStrokeWidth()); 
	        // The control point at height - height/5 lies above both corners, so the base bows
	        // upward toward the apex at height*5/8.
	        path.quadTo(width/2, height - height/5, width - textSpace - strokePaint.getStrokeWidth(), height - strokePaint.getStrokeWidth());   
	        path.lineTo(width/2, height*5/8);
	        
	        bitmapCanvas.drawPath(path, strokePaint);
	
	        strokePaint.setStyle(Paint.Style.FILL);
	        strokePaint.setColor(Color.parseColor("#4D"+colorHex));
	        bitmapCanvas.drawPath(path, strokePaint);
	        

		    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	    }
	    else {
	         canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	    }
	
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    
	    // The old bitmap does not fit the new size, so it is freed. Nulling it makes onDraw render
	    // again.
	    if(bitmap != null) {
	        bitmap.recycle();
	        bitmap = null;
	    }
	}

}
