/*
 * One callback, OnFinished, that receives only an int position from the caller.
 */
package com.melrilia.puxinhome.common.listener;

public interface OnSpinnerItemClickListener {

    void OnFinished(int position);


}
