// Stand-in for MuPDF's MuPDFActivity: a plain viewer screen without a PDF renderer. It shows the file
// name (last path segment) and size in bytes of the file Uri in getIntent().getData(), or a message
// when the file is missing. The content is built in code because this library has no resources.
package com.artifex.mupdf;

import java.io.File;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(describe(getIntent().getData()));
		setContentView(textView);
	}

	private static String describe(Uri uri) {
		if (uri == null || uri.getPath() == null) {
			return "文件不存在";
		}
		File file = new File(uri.getPath());
		if (!file.isFile()) {
			return "文件不存在：" + uri.getPath();
		}
		return uri.getLastPathSegment() + "\n" + file.length() + " 字节";
	}
}
