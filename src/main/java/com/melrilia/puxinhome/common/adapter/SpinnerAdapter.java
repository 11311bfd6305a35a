/*
 * Shows a list of strings in a spinner. getCount and getItem read the list given to the
 * constructor, not ArrayAdapter's own storage. getView inflates a title row only when no recycled
 * view is passed in, and caches that row's TextView in a SpinnerItemView holder through the view
 * tag. Gravity and the right-hand icon are applied only at inflation, so setGravity and
 * setSelectedIcon affect only rows inflated after the call.
 */
package com.melrilia.puxinhome.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.view.SpinnerItemView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<java.lang.Object> {
    private LayoutInflater listContainer;//视图容器
    private List<String> bankList;
    private int iconResource;
    private SpinnerItemView itemView;
    private Boolean AccCover = false;

    private int Gravity = android.view.Gravity.CENTER;

    public SpinnerAdapter(Context context, List<String> bankList) {
        // Resource id 0 is passed because getView inflates its own layout, and the superclass's
        // internal item list stays empty since items come from bankList.
        super(context, 0);
        this.bankList = bankList;
        this.listContainer = LayoutInflater.from(context);
        this.setDropDownViewResource(R.layout.cinema_adapter);
    }

    public void setAccCover(Boolean flag) {
        this.AccCover = flag;
    }

    @Override
    public int getCount() {
        // The count comes from the external list, so a null list throws NullPointerException here.
        return bankList.size();
    }

    @Override
    public java.lang.Object getItem(int position) {
        return bankList.get(position);
    }

    /**
     * Same lookup as getItem; a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public java.lang.Object getBankCode(int position) {
        return bankList.get(position);
    }

    public void setSelectedIcon(int resource) {
        iconResource = resource;
    }

    public void setGravity(int gravity) {
        Gravity = gravity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        itemView = null;
        if (convertView == null) {
            itemView = new SpinnerItemView();
            // Inflated with a null parent, so the layout root's XML layout params are not resolved
            // against the spinner.
            convertView = listContainer.inflate(R.layout.spinner_title, null);
            itemView.datail_type = (TextView) convertView.findViewById(R.id.datail_type);
            itemView.datail_type.setGravity(Gravity);
            // The argument order is left, top, right, bottom, so the icon sits to the right of the
            // text; an iconResource of 0 sets no drawable.
            itemView.datail_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0);
            convertView.setTag(itemView);
        } else {
            // A recycled row reuses its cached holder and keeps the gravity and icon it was
            // inflated with.
            itemView = (SpinnerItemView) convertView.getTag();
        }
        if (AccCover) {
            itemView.datail_type.setText(bankList.get(position));
        } else {
            itemView.datail_type.setText(bankList.get(position));
        }
        return convertView;


    }
}
