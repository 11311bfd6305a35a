/*
 * Drop-down control: a title text view opens a list dialog of strings, then shows the chosen
 * string and remembers its position. Clicking the title either calls Popup or, after
 * setHandedPopup(true), passes the click to the OnSpinnerClickListener instead. A pick closes the
 * dialog through AlertDialogUtil and updates the title text, selected flag and index. It then
 * notifies the item listener if one is set.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.listener.OnSpinnerClickListener;
import com.melrilia.puxinhome.common.listener.OnSpinnerItemClickListener;

import java.util.ArrayList;

/**
 * 下拉框控件
 */
public class SpinnerView extends RelativeLayout
{
    private Context cxt;
    ArrayList<String> mArrayList = null;

    private OnSpinnerClickListener listener = null;
    private OnSpinnerItemClickListener itemListener = null;

    private TextView titleTextView;
    private boolean handedPop = false;
    private boolean selected = false;

    /**
     * Stays -1 until an item is picked; neither it nor selected is reset afterwards, so a later
     * setText does not clear them.
     */
    private int selecteItem = -1;

    public SpinnerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.cxt = context;

        LayoutInflater.from(context).inflate(R.layout.spinner_view, this, true);

        titleTextView = (TextView) findViewById(R.id.titleBar);
        titleTextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (handedPop)
                {
                    listener.OnFinished();
                } else
                {
                    Popup();
                }
            }
        });

    }

    public void setData(ArrayList<String> arrayList)
    {
        // Stores the reference itself, so later changes to the caller's list show up in the next
        // Popup and in the click lookup.
        mArrayList = arrayList;
    }

    public void setHint(String hint)
    {
        titleTextView.setHint(hint);
    }

    public void setDrawableRight(Drawable right)
    {
        // setCompoundDrawables draws with the bounds already on the drawable, so they are first
        // set to its minimum size.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        titleTextView.setCompoundDrawables(null, null, right, null);
    }

    public void setText(String str)
    {
        titleTextView.setText(str);
    }

    public String getText()
    {
        return titleTextView.getText().toString();
    }

    public boolean getSelected()
    {
        return selected;
    }

    public void setOnSpinnerClickListener(OnSpinnerClickListener listener)
    {
        this.listener = listener;
    }

    public void setOnSpinnerItemClickListener(OnSpinnerItemClickListener itemListener)
    {
        this.itemListener = itemListener;
    }

    public void setHandedPopup(boolean hand)
    {
        handedPop = hand;
    }

    public void Popup()
    {
        // With no data an empty list is used, so the dialog still opens and the click handler
        // always has a list to index.
        if (mArrayList == null)
        {
            mArrayList = new ArrayList<String>();
        }

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialogUtil.closeDialog();

                // position indexes mArrayList directly, so the list must keep its items between
                // showing the dialog and the click.
                titleTextView.setText(mArrayList.get(position));
                selected = true;
                selecteItem = position;

                if (itemListener != null) {
                    itemListener.OnFinished(position);

                }
            }
        };
        AlertDialogUtil.showListDialog(cxt, mArrayList, itemClickListener);


    }

    public int getSeletedItem()
    {
        return selecteItem;
    }

    public void setIcon(int leftbg, int right)
    {
        titleTextView.setBackgroundResource(leftbg);
        // Unlike setDrawableRight, this takes resource ids and lets the platform size the drawable
        // from its intrinsic bounds.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
    }

}
