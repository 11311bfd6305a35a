/*
 * Callback handed a loaded Bitmap and its request's Integer id.
 */
package com.melrilia.puxinhome.common.base;

import android.graphics.Bitmap;

public interface OnImageLoadDownListener {
	void OnFinished(Bitmap result,Integer requestId);
}
