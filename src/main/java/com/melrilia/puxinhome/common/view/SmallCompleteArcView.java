/*
 * Draws a fixed grey ring with a centred label, every size derived from one dimension resource
 * read in init. Each constructor runs init, which builds the stroke and text paints, the ring
 * bounds and a square layout size. onDraw then only paints with that prepared state, so nothing
 * here reacts to data.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.melrilia.puxinhome.app.R;

/**
 * 完成情况View
 */
public class SmallCompleteArcView extends View {
    private Paint paint_gray;
    private Paint paint_text_gray_fill;
    private RectF rectf;

    /**
     * Base unit in pixels from R.dimen.historyscore_tb; with tb = 10 the ring bounds run from 3 to
     * 70 and the view is 75 by 75.
     */
    private float tb;
    private int grayColor = 0xffe0e0e0;

    private String  content = "";

    public SmallCompleteArcView(Context context) {
        super(context,null);
        init();
    }

    public SmallCompleteArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmallCompleteArcView);
        a.recycle();

    }

    public SmallCompleteArcView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmallCompleteArcView);
        a.recycle();

    }

    public void init() {
        tb = getResources().getDimension(R.dimen.historyscore_tb);

        paint_gray = new Paint();
        paint_gray.setAntiAlias(true);
        paint_gray.setColor(grayColor);
        // The stroke straddles the bounds, so 0.225tb spills to each side; the 0.3tb inset and the
        // 7.5tb size keep it inside, for example 70 + 2.25 = 72.25, under 75.
        paint_gray.setStrokeWidth(tb * 0.45f);
        paint_gray.setStyle(Paint.Style.STROKE);

        paint_text_gray_fill = new Paint();
        paint_text_gray_fill.setAntiAlias(true);
        paint_text_gray_fill.setColor(grayColor);
        paint_text_gray_fill.setTextSize(tb * 1.9f);
        paint_text_gray_fill.setStrokeWidth(tb * 0.1f);
        paint_text_gray_fill.setTextAlign(Paint.Align.CENTER);
        paint_text_gray_fill.setStyle(Paint.Style.FILL);

        rectf = new RectF();
        rectf.set(tb * (0.3f), tb * (0.3f), tb * (7), tb * (7));

        setLayoutParams(new ViewGroup.LayoutParams((int) (tb * (7.5f)),
                (int) (tb * (7.5f))));

        this.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removes itself on the first call; returning false cancels that one
                        // drawing pass.
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring starts at -90 degrees (the top) and sweeps 360, so it closes. Align.CENTER
        // makes the text x its horizontal centre and y its baseline, so with tb = 10 the label
        // centres at 38 with its baseline at 45.
        super.onDraw(canvas);
        // 整个圆(背景圆)
        canvas.drawArc(rectf, -90, 360f, false, paint_gray);
        canvas.drawText("完成", tb * 3.8f, tb * 4.5f, paint_text_gray_fill);
    }

}
