/*
 * One no-argument callback, OnFinished, carrying no details about the click.
 */
package com.melrilia.puxinhome.common.listener;

public interface OnSpinnerClickListener {

    void OnFinished();


}
