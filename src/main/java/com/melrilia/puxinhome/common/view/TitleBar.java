/*
 * Header bar inflated from R.layout.title_bar with a left button area, a right ButtonView, a
 * title, and a subtitle with icon. Clicks on the subtitle, the left area and the right button each
 * reach one OnBarClickListener as "subTitle", "left" or "right". They are dropped while no
 * listener is set. The integer constants choose what setLeftBarType and setRightBarType show, and
 * the background setters go to the inner bg layout.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;

public class TitleBar extends RelativeLayout {
    /**
     * Left-type codes for setLeftBarType; BACK_TEXT has no case there, so passing it changes
     * nothing.
     */
    public static final int NO_LEFT = 0;
    public static final int BACK_LEFT = 1;
    public static final int BACK_TEXT = 2;

    /**
     * Right-type codes for setRightBarType; HOME_RIGHT, ADD_RIGHT, HELP_RIGHT and HELP_PHONE have
     * no case there and leave the button as it is.
     */
    public static final int NO_RIGHT = 0;
    public static final int HOME_RIGHT = 1;
    public static final int ADD_RIGHT = 2;
    public static final int HELP_RIGHT = 3;
    public static final int HELP_PHONE = 4;
    public static final int WITHDRAW_RULE = 5;
    public static final int LOGIN_RIGHT = 6;
    public static final int FINISH_RIGHT = 7;
    public static final int RECHARGE_RIGHT = 8;

    private ImageView subTitleIcon;
    private TextView titleTextView;
    private TextView subTitleTextView;

    protected LinearLayout leftButtonView;
    protected ButtonView rightButtonView;

    protected RelativeLayout bg = null;

    private OnBarClickListener listener;

    /**
     * Does not inflate the layout, so every child field stays null; the methods below rely on the
     * (Context, AttributeSet) constructor.
     */
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);

        bg = (RelativeLayout) findViewById(R.id.bg);
        leftButtonView = (LinearLayout) findViewById(R.id.leftBar);
        rightButtonView = (ButtonView) findViewById(R.id.rightBar);
        titleTextView = (TextView) findViewById(R.id.titleBar);
        subTitleTextView = (TextView) findViewById(R.id.subTitleBar);
        subTitleIcon = (ImageView) findViewById(R.id.subTitleIcon);

        subTitleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnFinished("subTitle");
                }
            }
        });

        leftButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnFinished("left");
                }
            }
        });

        rightButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnFinished("right");
                }
            }
        });
    }

    /**
     * Like the one-argument constructor, this leaves all child views unbound.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTitleBarClickListener(OnBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Applied to the inner bg layout, so the inflated header background is replaced while this
     * view's own background is untouched.
     */
    @Override
    public void setBackground(Drawable drawable) {
        bg.setBackground(drawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        bg.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        bg.setBackgroundResource(resid);
    }

    public void setLeftBarType(int type) {
        switch (type) {
            case NO_LEFT:
                leftButtonView.setVisibility(View.GONE);
                break;
            case BACK_LEFT:
                leftButtonView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setRightText(String text) {
        // Shows the right button with any text, for labels that setRightBarType does not cover.
        rightButtonView.setText(text);
        rightButtonView.setVisibility(View.VISIBLE);
    }

    public void setRightBarType(int type) {
        switch (type) {
            case NO_RIGHT:
                rightButtonView.setVisibility(View.GONE);
                break;
            case WITHDRAW_RULE:
                rightButtonView.setVisibility(View.VISIBLE);
                rightButtonView.setText("提现规则");
                break;
            case LOGIN_RIGHT:
                rightButtonView.setVisibility(View.VISIBLE);
                rightButtonView.setText("登录");
                break;
            case FINISH_RIGHT:
                rightButtonView.setVisibility(View.VISIBLE);
                rightButtonView.setText("完成");
                break;
            case RECHARGE_RIGHT:
                rightButtonView.setVisibility(View.VISIBLE);
                rightButtonView.setText("充值记录");
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
        // Fresh params carry no RelativeLayout rules, so any placement the XML gave the title is
        // discarded and it only wraps its text.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(params);

        // Only these three titles make the title visible again and reset the header background,
        // which undoes setTitleHomePic for them; other titles stay hidden after that call.
        if ("指尖投资".equals(title)||"账户中心".equals(title)||"更多".equals(title)){
            titleTextView.setVisibility(View.VISIBLE);
            bg.setBackground(getResources().getDrawable(
                    R.drawable.commonality_header_bg));
        }
    }

    public void setTitleHomePic(int resId) {
        bg.setBackground(getResources().getDrawable(
                resId));
        // Hides the title and both buttons and clears the text, leaving only the image background.
        titleTextView.setVisibility(View.GONE);
        leftButtonView.setVisibility(View.GONE);
        rightButtonView.setVisibility(View.GONE);
        titleTextView.setText("");
    }

    public void setTitle(int resId) {
        // Sets an image as the title's background rather than changing its text.
        titleTextView.setBackgroundResource(resId);
    }

    public void setSubTitle(String subTitle, int icon) {
        subTitleTextView.setText(subTitle);
        // The icon is applied as the background resource of the subtitle image view.
        subTitleIcon.setBackgroundResource(icon);
    }

    public String getSubTitle() {
        return subTitleTextView.getText().toString();
    }

    public void setRightIcon(int normal, int selected) {
        // Passes both state images to the right ButtonView; its visibility is not changed here.
        rightButtonView.setNormalImage(normal);
        rightButtonView.setSelectedImage(selected);
    }
}
