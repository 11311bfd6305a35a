/*
 * Shows centred toasts with a leading icon through two static Toast instances, one for errors and
 * one for results. Each is created lazily and reused, so a new message replaces the text of the
 * one already shown. setToastIcon must run before the first show of each kind, because the icon
 * resource is read only when that toast is built.
 */
package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toastError = null;
    private static Toast toastResult = null;
    /**
     * Read only when a toast is first created; changing them later does not affect a toast already
     * built.
     */
    private static int iconError, iconResult;

    public static void showErrorToast(Context context, String errorMsg) {
        // Built once, on the application context. showLongErrorToast shares this instance, so
        // each method sets its own length before showing it.
        if (toastError == null) {
            toastError = Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
            toastError.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout toastView=(LinearLayout)toastError.getView();
            ImageView imageView=new ImageView(context.getApplicationContext());
            imageView.setImageResource(iconError);
            // Index 0 puts the icon before the message text in the toast's layout.
            toastView.addView(imageView,0);
        }

        toastError.setDuration(Toast.LENGTH_SHORT);
        toastError.setText(errorMsg);
        toastError.show();
    }

    public static void showLongErrorToast(Context context, String errorMsg){
        if (toastError == null) {
            toastError = Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
            toastError.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout toastView=(LinearLayout)toastError.getView();
            ImageView imageView=new ImageView(context.getApplicationContext());
            imageView.setImageResource(iconError);
            toastView.addView(imageView,0);
        }

        // Sets LONG on each call, so the shared toast switches length with whichever error method
        // ran last.
        toastError.setDuration(Toast.LENGTH_LONG);
        toastError.setText(errorMsg);
        toastError.show();
    }

    public static void showResultToast(Context context, String errorMsg) {
        if (toastResult == null) {
            toastResult = Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
            toastResult.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout toastView=(LinearLayout)toastResult.getView();
            ImageView imageView=new ImageView(context.getApplicationContext());
            imageView.setImageResource(iconResult);
            toastView.addView(imageView,0);
        }

        // No setDuration here, so the result toast keeps the short length it was created with.
        toastResult.setText(errorMsg);
        toastResult.show();
    }

    public static void setToastIcon(int errIcon, int resultIcon) {
        iconError = errIcon;
        iconResult = resultIcon;
    }
}
