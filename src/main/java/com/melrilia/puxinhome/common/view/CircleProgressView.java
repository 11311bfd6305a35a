package com.melrilia.puxinhome.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a filled disc with a 6 px ring that animates from 0 up to currentCount percent, one
 * percent per redraw. setProgress also takes the borrow status of a list row: "0" draws nothing
 * (the row shows its 敬请期待 background), "1" to "3" draw the ring, and the "_sub" modes draw only
 * the centre text over it: the percentage for "one_sub", 还款中 for "two_sub", 已结束 for
 * "three_sub".
 */
public class CircleProgressView extends View {

	private Paint mPaint; 
	private int progress = 0;
	private RectF rectf;
	private float tb;
	private int mWidth;
	private int mHeight;
	private int currentCount; 
	/**
	 * Mode given to setProgress; null (setCurrentCount only) draws the ring.
	 */
	private String type;
	
	
	public int[] colors ={Color.parseColor("#b3cd23"),
            Color.parseColor("#00a6b7")
           };

	public CircleProgressView(Context context) {
		super(context);
		initView(context);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 按view的中心点为圆心画扇型
		 */
		rectf = new RectF();

		// The diameter is the shorter side.
		int r = Math.min(mWidth, mHeight);

		int top = 0;
		int bottom = r;

		int left = 0;
		int right = r;
		int max = Math.max(mWidth, mHeight);
		// The offset centres the circle on the longer side; for example, width 300 and height 200
		// give r=200 and mile=50, so the circle spans x 50..250 (and y 50..250 for 200 by 300).
		int mile = (max - r) / 2;
		if (mHeight > mWidth) {
			top = mile;
			bottom = r + mile;
			mile = 0;
		}
		rectf.set(left + mile, top, right + mile, bottom);

		if (isTextType(type)) {
			drawCenterText(canvas, left + mile + r / 2f, top + r / 2f, r);
			nextStep();
			return;
		}
		if ("0".equals(type)) {
			return;
		}

		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		//画底色
		Paint bgPaint = new Paint();
		bgPaint.setColor(Color.LTGRAY);
		bgPaint.setAntiAlias(true);
		canvas.drawArc(rectf, 0, Float.parseFloat("360.0"), true, bgPaint);

		//画变色进度
		
		LinearGradient lg=new LinearGradient(0,top,0,top+r/2, colors,null, Shader.TileMode.CLAMP);   
		mPaint.setShader(lg);
		// Percent becomes degrees (50 gives 180°), starting at 90°, which is the bottom of the
		// circle.
		canvas.drawArc(rectf, 90, Float.parseFloat((progress * 3.6) + ""), true, mPaint);

		//画里面的圆
		Paint mPaint1 = new Paint();
		mPaint1.setColor(Color.WHITE);
		mPaint1.setAntiAlias(true);
		// A white disc inset by 6 px leaves the visible 6 px ring.
		rectf.set(left + 6 + mile, top + 6, right - 6 + mile, bottom - 6);
		canvas.drawArc(rectf, 0, Float.parseFloat("360.0"), true, mPaint1);
		nextStep();
	}

	/**
	 * 50 is an absolute uptime already in the past, so the message is delivered at once. Each
	 * draw schedules the next one until progress reaches currentCount.
	 */
	private void nextStep() {
		if (progress < currentCount) {
			handler.sendEmptyMessageAtTime(1, 50);
			progress++;
		}
	}

	private boolean isTextType(String type) {
		return "one_sub".equals(type) || "two_sub".equals(type) || "three_sub".equals(type);
	}

	/**
	 * 圆心处的文字：招标中显示进度百分比，还款中、已结束显示状态。
	 */
	private void drawCenterText(Canvas canvas, float cx, float cy, int r) {
		String text;
		if ("one_sub".equals(type)) {
			text = progress + "%";
		} else if ("two_sub".equals(type)) {
			text = "还款中";
		} else {
			text = "已结束";
		}
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(colors[colors.length - 1]);
		textPaint.setTextSize(r / 5f);
		textPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The baseline is moved so the text's vertical middle sits on the centre.
		canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			invalidate();
		}
	};

	/**
	 * dip转为PX
	 */
	private int dipToPx(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero; for example, 3 dip at density 1.5 gives 4.5 + 0.5, which is
		// 5 px.
		return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
	}

	public void setCurrentCount(int count) {
		progress = 0;
		// Values above 100 are capped. A negative count leaves progress at 0.
		currentCount = count > 100 ? 100 : count;
		invalidate();
	}
	/**
	 * 列表行的进度圈：progress 为进度（0~100），type 为显示方式（见类说明）。"0" 只显示背景，
	 * 不走进度动画。
	 */
	public void setProgress(int progress, String type) {
		this.type = type;
		this.progress = 0;
		if ("0".equals(type)) {
			currentCount = 0;
		} else {
			currentCount = progress > 100 ? 100 : progress;
		}
		invalidate();
	}

	public void setColors(int[] colors){
		// null is ignored. LinearGradient needs at least two colours.
		if(colors==null)return;
		this.colors=colors;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		// The measure modes are ignored, so wrap_content takes the full available size.
		mWidth = sizeWidth;
		mHeight = sizeHeight;

		// 修改view的宽高
		setMeasuredDimension(mWidth, mHeight);
	}
}
