/*
 * Builds a tab cell in code. Each constructor reads only the bounds of a drawable resource to get
 * its height at display density, sizes the cell to a fraction of the screen width, and adds an
 * image whose drawable follows the selected state. The constructors differ in which drawable sets
 * the height and in the width divisor (4, the items argument, or 3). They also differ in whether a
 * label and a state-dependent cell background are added. The static helpers convert pixels to
 * scaled and density-independent units.
 */
package com.melrilia.puxinhome.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;

public class TabView extends RelativeLayout{
	TextView textView;
	ImageView imageView;
	@SuppressWarnings("deprecation")
	public TabView(Context c,int drawable,int drawableselec,String info){
		super(c);
		this.setBackgroundColor(getResources().getColor(R.color.c_bg));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds =true;//不返回解析的bitmap,只用于获取一些图像信息
		// Only fills options with size and density fields; no bitmap is returned.
		BitmapFactory.decodeResource(getResources(), drawable, options);
		WindowManager manager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// A quarter of the display width, for example 1080 / 4 = 270 pixels.
		int width = display.getWidth() / 4;
		int heiht = options.outHeight;
		// Scales the height by target over source density in integer math, multiplying first so
		// truncation happens once, then adds 100; for example 60 * 480 / 320 + 100 = 190.
		heiht = options.inTargetDensity * heiht / options.inDensity+100;
		RelativeLayout.LayoutParams params =new LayoutParams(width,heiht);
		this.setLayoutParams(params);
		
		imageView=new ImageView(c);
		StateListDrawable listDrawable=new StateListDrawable();
		// Selected is added before enabled because the first matching state set wins; in the other
		// order the enabled image would show even while selected.
		listDrawable.addState(SELECTED_STATE_SET, this.getResources().getDrawable(drawableselec));
		listDrawable.addState(ENABLED_STATE_SET, this.getResources().getDrawable(drawable));
		// Id 1 lets siblings position against the image; the third constructor's label uses it
		// with BELOW.
		imageView.setId(1);
		 imageView.setImageDrawable(listDrawable);  
		 imageView.setBackgroundColor(Color.WHITE);
		 imageView.setBackgroundColor(getResources().getColor(R.color.c_bg));
		 
		RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params1.topMargin=45;
		this.addView(imageView,params1);
	}
	
	@SuppressWarnings("deprecation")
	public TabView(Context c,int drawable,int drawableselec,String info,int items){
		super(c);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds =true;//不返回解析的bitmap,只用于获取一些图像信息
		// Here the height comes from the selected drawable, with no extra 100, and the state
		// drawable becomes the image background, full width at the bottom.
		BitmapFactory.decodeResource(getResources(), drawableselec, options);
		WindowManager manager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// items must be non-zero for this integer division; with 5 items on a 1080-pixel display
		// each cell is 216 wide.
		int width = display.getWidth() /items;
		int heiht = options.outHeight;
		heiht = options.inTargetDensity * heiht / options.inDensity;
		RelativeLayout.LayoutParams params =new LayoutParams(width,heiht);
		this.setLayoutParams(params);
		
		imageView=new ImageView(c);
		StateListDrawable listDrawable=new StateListDrawable();
		listDrawable.addState(SELECTED_STATE_SET, this.getResources().getDrawable(drawableselec));
		listDrawable.addState(ENABLED_STATE_SET, this.getResources().getDrawable(drawable));
		imageView.setBackgroundDrawable(listDrawable);
		RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.addView(imageView,params1);
		
		textView = new TextView(c);
		ColorStateList stateList = getResources().getColorStateList(R.color.button_text_color_selector);
		textView.setTextColor(stateList);
		
		
		textView.setText(info);
		RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setGravity(Gravity.CENTER);
		
		this.addView(textView,params2);
		
	}
	
	@SuppressLint("NewApi")
	public TabView(Context c,int drawable,int drawableselec,int drawablebg,int drawablebgdown,String info){
		super(c);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds =true;//不返回解析的bitmap,只用于获取一些图像信息
		// The height comes from the background drawable, so the cell matches the background
		// image's scaled height.
		BitmapFactory.decodeResource(getResources(), drawablebg, options);
		WindowManager manager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point point = new Point();
	    display.getSize(point);
	    // A third of the display size in x, for example 1080 / 3 = 360.
	    int width=point.x/3;
		int heiht = options.outHeight;
		heiht = options.inTargetDensity * heiht / options.inDensity;
		RelativeLayout.LayoutParams params =new LayoutParams(width,heiht);
		this.setLayoutParams(params);
		
		
		
		StateListDrawable listDrawableBg=new StateListDrawable();
		// The whole cell background switches between the two background drawables with the
		// selected state, in the same first-match order as the image.
		listDrawableBg.addState(SELECTED_STATE_SET, this.getResources().getDrawable(drawablebgdown));
		listDrawableBg.addState(ENABLED_STATE_SET, this.getResources().getDrawable(drawablebg));
		this.setBackground(listDrawableBg);
		
		imageView=new ImageView(c);
		StateListDrawable listDrawable=new StateListDrawable();
		listDrawable.addState(SELECTED_STATE_SET, this.getResources().getDrawable(drawableselec));
		listDrawable.addState(ENABLED_STATE_SET, this.getResources().getDrawable(drawable));
		imageView.setId(1);
		 imageView.setImageDrawable(listDrawable);  
		 imageView.setBackgroundColor(Color.TRANSPARENT);

		
		
		RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		// Ends with left and top margins of 10 pixels, since the later topMargin assignment
		// replaces the 0 passed here.
		params1.setMargins(10, 0, 0, 0);
		params1.topMargin=10;
		this.addView(imageView,params1);
		
		textView = new TextView(c);
		ColorStateList stateList = getResources().getColorStateList(R.color.button_text_color_selector);
		textView.setTextColor(stateList);
		
		textView.setText(info);
		RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the label under the view with id 1, the image added above.
		params2.addRule(RelativeLayout.BELOW,1);
		params2.setMargins(0, 0, 0, 10);
		params2.bottomMargin=10;
		textView.setGravity(Gravity.BOTTOM);
		
		this.addView(textView,params2);
		
	}

	/**
	 * Divides by scaledDensity and adds 0.5 before truncating, which rounds positive values to the
	 * nearest integer: 47 px at 3.0 gives 15.67 + 0.5, so 16.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}


	/**
	 * Same rounding using density: 46 px at 3.0 gives 15.33 + 0.5, so 15.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
