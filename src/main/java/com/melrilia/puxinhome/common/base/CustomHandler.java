/*
 * Handler that holds its Activity only through a WeakReference, so queued messages do not keep it
 * alive; handleMessage reads the reference, which is null once the Activity is collected.
 */
package com.melrilia.puxinhome.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CustomHandler extends Handler
{
	private final WeakReference<Activity> activityRef;  
	
	public CustomHandler(Activity activity)
    {
		activityRef = new WeakReference<Activity>(activity);  
	}
	
	@Override
	public void handleMessage(Message msg)
    {
        Activity activity = activityRef.get();  
        if (activity == null) {
        }
        
    }
}
