/*
 * Holder with one public text-view field for a spinner row.
 */
package com.melrilia.puxinhome.common.view;

import android.widget.TextView;

public class SpinnerItemView {
    public TextView datail_type;
}
