/*
 * ViewPager that tracks whether a touch is in progress: DOWN sets a flag, UP or CANCEL clears it,
 * and isDown reports the flag. The flag changes only inside onTouchEvent, and the event is always
 * passed on to ViewPager, so paging works as usual.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean actionState = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only DOWN, UP and CANCEL change the flag; other actions leave it as is.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            actionState = true;
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
            actionState = false;

        return super.onTouchEvent(ev);
    }

    /**
     * True from a DOWN until the next UP or CANCEL delivered to this pager's onTouchEvent.
     */
    public boolean isDown() {
        return actionState;
    }
}
