package com.melrilia.puxinhome.common.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

/**
 * 文件下载任务：downloads url to savePath in the background and then sends handler a Message whose
 * obj is the saved file's Uri. Nothing is sent when the download fails. Start it with execute() on
 * the main thread.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Uri> {

	private static final int TIMEOUT = 15 * 1000;

	private final String url;
	private final String savePath;
	private final Handler handler;

	/**
	 * @param url
	 *            文件地址
	 * @param savePath
	 *            保存路径（含文件名）
	 * @param handler
	 *            下载完成后接收文件Uri的Handler
	 */
	public DownloadTask(String url, String savePath, Handler handler) {
		this.url = url;
		this.savePath = savePath;
		this.handler = handler;
	}

	@Override
	protected Uri doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				LogUtils.e("DownloadTask: HTTP " + status + " for " + url);
				return null;
			}
			// inputStream2Bytes closes the stream
			byte[] data = Stream.inputStream2Bytes(conn.getInputStream(), null);

			File file = new File(savePath);
			File dir = file.getParentFile();
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				LogUtils.e("DownloadTask: cannot create " + dir);
				return null;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			LogUtils.d("DownloadTask: saved " + data.length + " bytes to " + savePath);
			return Uri.fromFile(file);
		} catch (IOException | RuntimeException e) {
			// a RuntimeException e.g. for a url that is not http(s)
			LogUtils.e("DownloadTask: " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Uri uri) {
		if (uri != null && handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = uri;
			handler.sendMessage(msg);
		}
	}
}
