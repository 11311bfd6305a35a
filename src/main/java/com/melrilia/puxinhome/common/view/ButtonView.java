/*
 * Button that swaps its background drawable and text colour by state: pressed on touch down,
 * normal on release or cancel, selected through setSelected, and gray when disabled. The resources
 * come from the ButtonView styleable attributes, where 0 means unset; an unset background is left
 * alone, and an unset text colour falls back to white in most paths. Only the two constructors
 * that take attributes call init, so a ButtonView built with just a Context has no touch listener
 * and no stored resources.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.melrilia.puxinhome.app.R;

public class ButtonView extends Button implements View.OnTouchListener {

	private int defaultImage;
	private int clickImage;
	private int defaultText;
	private int clickText;
	private int selectText;
	private int selectImage;

	/**
	 * Background for the disabled state; it stays 0 until setFreezeImage is called.
	 */
	private int FreezeImage;

	private Context cxt;

	public ButtonView(Context context) {
		super(context);
		cxt = context;
	}

	public ButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cxt = context;
		init(context, attrs);
	}

	public ButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cxt = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// The view listens to its own touches, which is what drives the pressed and released
		// swaps.
		setOnTouchListener(this);

		// 按 ButtonView 样式属性的下标读取：普通/按下/选中背景图，普通/按下/选中文字颜色
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ButtonView);
		defaultImage = arr.getResourceId(R.styleable.ButtonView_normalImage, 0);
		clickImage = arr.getResourceId(R.styleable.ButtonView_pressedImage, 0);
		selectImage = arr.getResourceId(R.styleable.ButtonView_selectedImage, 0);
		defaultText = arr.getColor(R.styleable.ButtonView_normalTextColor, 0);
		clickText = arr.getColor(R.styleable.ButtonView_pressedTextColor, 0);
		selectText = arr.getColor(R.styleable.ButtonView_selectedTextColor, 0);
		if (defaultImage != 0) {
			setBackgroundResource(defaultImage);
		}
		if (defaultText != 0) {
			setTextColor(defaultText);
		} else {
			setTextColor(Color.WHITE);
		}
		arr.recycle();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (clickImage != 0) {
				setBackgroundResource(clickImage);
			}
			if (clickText != 0) {
				setTextColor(clickText);
			} else {
				setTextColor(Color.WHITE);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (defaultImage != 0) {
				setBackgroundResource(defaultImage);
			}
			if (defaultText != 0) {
				setTextColor(defaultText);
			} else {
				setTextColor(Color.WHITE);
			}
			// The release has just applied the normal look, so this puts back the selected look if
			// the view is selected.
			if (isSelected()) {
				setSelected(true);
			}
		}

		// Returning false leaves the event unconsumed, so normal click handling still runs.
		return false;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			if (selectImage != 0) {
				setBackgroundResource(selectImage);
			}
			// Unlike the other paths, an unset selected colour keeps the current colour and does
			// not fall back to white.
			if (selectText != 0) {
				setTextColor(selectText);
			}
		} else {
			if (defaultImage != 0) {
				setBackgroundResource(defaultImage);
			}
			if (defaultText != 0) {
				setTextColor(defaultText);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			// The gray comes from c_gray_b; if no freeze image was set, setBackgroundResource(0)
			// removes the background.
			setTextColor(cxt.getResources().getColor(R.color.c_gray_b));
			setBackgroundResource(FreezeImage);
		} else {
			if (defaultImage != 0) {
				setBackgroundResource(defaultImage);
			}
			if (defaultText != 0) {
				setTextColor(defaultText);
			} else {
				setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Sets the background shown on touch down, the same one init reads from pressedImage.
	 */
	public void setSelectedImage(int resId) {
		clickImage = resId;
	}

	/**
	 * Makes resId both the normal and the selected background, and applies it at once.
	 */
	public void setNormalImage(int resId) {
		defaultImage = resId;
		selectImage = resId;
		setBackgroundResource(defaultImage);
	}

	public void setFreezeImage(int resId) {
		FreezeImage = resId;
	}
}
