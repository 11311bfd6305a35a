/*
 * Two-tab switch built from an inflated layout. Clicking the other tab swaps background resources
 * and text colours between the pair, records the new index, calls the OnTabBarClickListener with
 * "left" or "right", then updates status. setLeftIcon and setRightIcon only store resource ids,
 * which take effect on the next switch.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.listener.OnTabBarClickListener;

public class TabBar extends LinearLayout
{

    private OnTabBarClickListener listener;

    private TextView leftView;
    private TextView rightView;

    private int leftNormal;
    private int rightNormal;
    private int leftSelected;
    private int rightSelected;

    /**
     * 0 means left and 1 means right; starting at 0 means a click on the left tab does nothing
     * until the right one has been chosen.
     */
    private int curSelectIndex = 0;

    /**
     * Mirrors curSelectIndex as the string that getTabStatus returns.
     */
    private String status = "left";



    public TabBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.tab_bar, this, true);

        leftView = (TextView) findViewById(R.id.left);
        rightView = (TextView) findViewById(R.id.right);
        leftView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (curSelectIndex != 0)
                {
                    curSelectIndex = 0;
                    leftView.setBackgroundResource(leftSelected);
                    leftView.setTextColor(getResources().getColor(R.color.c_white));
                    rightView.setBackgroundResource(rightNormal);
                    rightView.setTextColor(getResources().getColor(R.color.c_blue));

                    // The listener runs before status changes, so getTabStatus called inside the
                    // callback still returns the previous tab.
                    listener.OnFinished("left");
                    status="left";

                }

            }
        });

        rightView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (curSelectIndex != 1)
                {
                    curSelectIndex = 1;
                    leftView.setBackgroundResource(leftNormal);
                    leftView.setTextColor(getResources().getColor(R.color.c_blue));
                    rightView.setBackgroundResource(rightSelected);
                    rightView.setTextColor(getResources().getColor(R.color.c_white));

                    listener.OnFinished("right");
                    status = "right";
                }

            }
        });

    }

    public void setOnTabBarClickLisener(OnTabBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String left, String right)
    {
        leftView.setText(left);
        rightView.setText(right);
    }

    public String getTabStatus()
    {
        return status;
    }

    public void setLeftIcon(int normal, int selected)
    {
        // Only stored; nothing repaints until a tab switch reads these ids.
        leftNormal = normal;
        leftSelected = selected;
    }

    public void setRightIcon(int normal, int selected)
    {
        rightNormal = normal;
        rightSelected = selected;
    }
}
