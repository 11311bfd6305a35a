// Stand-in for xUtils 2's BitmapUtils: loads an image URL into an ImageView asynchronously by handing it
// to universal-image-loader (initialised with its default configuration on first use).
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	private final ImageLoader imageLoader;

	public BitmapUtils(Context context) {
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public void display(ImageView view, String uri) {
		imageLoader.displayImage(uri, view);
	}
}
