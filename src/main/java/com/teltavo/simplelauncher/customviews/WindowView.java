/*
 * Draws a black panel with a pointed notch on its left edge, outlined in the given colour, plus
 * thicker L-shaped brackets at the four corners. The drawing is rendered once into a bitmap on the
 * first draw with a non-zero size, and every later draw copies that bitmap. Nothing in this class
 * sets bitmap back to null, so the first rendering is kept even if the size changes.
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

public class WindowView extends RelativeLayout {

	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	 
	/**
	 * The constructor always overwrites this default. It must be six hex digits with no '#', or
	 * Color.parseColor throws.
	 */
	String colorHex = "00FF00";
	 
	RectF rect;
	Paint strokePaint;
	 
	Path path;
	 
	Bitmap bitmap = null;
	Canvas bitmapCanvas = null;
	
	public WindowView(Context context, String colorHex) {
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
	    // For example, width 440 gives 20. The outline stroke is then 20/3 = 6, and the corner
	    // brackets are 20*3/4 = 15.
	    int textSpace = width / 22;
	    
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
	
	        strokePaint.setStrokeWidth(textSpace/3);
	        strokePaint.setStyle(Paint.Style.STROKE);
		    strokePaint.setColor(Color.parseColor("#"+colorHex));
	
		    path.reset();
			// The panel spans x from textSpace*9/2 to width - textSpace/2. With textSpace 20, that
			// is 90 to 430. The notch tip reaches x = 10 at height/4 + 30, and the panel edges sit
			// half a unit inside the bitmap.
			path.moveTo(width - textSpace/2,textSpace/2);
			path.lineTo(textSpace*9/2,textSpace/2);
			path.lineTo(textSpace*9/2,height/4);
			path.lineTo(textSpace/2,height/4 + textSpace*3/2);
			path.lineTo(textSpace*9/2,height/4 + textSpace*3);
			path.lineTo(textSpace*9/2,height - textSpace/2);
			path.lineTo(width - textSpace/2,height - textSpace/2);
			path.lineTo(width - textSpace/2,textSpace/2);
			bitmapCanvas.drawPath(path,strokePaint);
	
			strokePaint.setStyle(Paint.Style.FILL);
			// The opaque black fill is drawn after the outline, so it covers the inner half of the
			// stroke and leaves only the outer half in colour.
			strokePaint.setColor(Color.BLACK);
		    bitmapCanvas.drawPath(path, strokePaint);
		    
		    strokePaint.setStyle(Paint.Style.STROKE);
		    strokePaint.setColor(Color.parseColor("#"+colorHex));
		    // Thicker than the outline, so the corner brackets stand out over the panel border.
		    strokePaint.setStrokeWidth(textSpace*3/4);
		    
		    path.reset();
	        // Each bracket is an L with legs 1.5*textSpace long, meeting at a panel corner. This
	        // is the top-right corner.
	        path.moveTo(width - textSpace*2,textSpace/2);
	        path.lineTo(width - textSpace/2,textSpace/2);
	        path.lineTo(width- textSpace/2,textSpace*2);
	        bitmapCanvas.drawPath(path, strokePaint);
	
	     
	        path.reset();
	        // The top-left bracket is placed at the panel's left edge (textSpace*9/2), not at the
	        // notch.
	        path.moveTo(textSpace*9/2 + textSpace*2,textSpace/2);
	        path.lineTo(textSpace*9/2,textSpace/2);
	        path.lineTo(textSpace*9/2,textSpace*2);
	        bitmapCanvas.drawPath(path, strokePaint);
	
	    
	        path.reset();
	        // Bottom-left bracket.
	        path.moveTo(textSpace*9/2,height - textSpace*2);
	        path.lineTo(textSpace*9/2,height - textSpace/2);
	        path.lineTo(textSpace*9/2 + textSpace*2,height - textSpace/2);
	        bitmapCanvas.drawPath(path, strokePaint);
	
	
	        path.reset();
	        // Bottom-right bracket.
	        path.moveTo(width - textSpace*2,height - textSpace/2);
	        path.lineTo(width - textSpace/2,height - textSpace/2);
	        path.lineTo(width - textSpace/2,height - textSpace*2);
	        bitmapCanvas.drawPath(path, strokePaint);
			path.close();
		    // The bitmap is complete at this point and is copied to the screen. Later draws take
		    // the else branch.
		    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	    }
	    else {
	         canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	    }
	
	}

}
