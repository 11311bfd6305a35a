// Stand-in for xUtils 2's HttpUtils: sends GET/POST requests with java.net.HttpURLConnection on a small
// background pool and reports the UTF-8 response body (or the failure) to a RequestCallBack on the main
// thread. No response cache.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	private static final int DEFAULT_TIMEOUT_MILLIS = 15 * 1000;
	private static final String CHARSET = "UTF-8";

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils #" + (++count));
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int timeoutMillis;

	public HttpUtils() {
		this(DEFAULT_TIMEOUT_MILLIS);
	}

	/** The timeout applies to connecting and to each read. */
	public HttpUtils(int connTimeoutMillis) {
		this.timeoutMillis = connTimeoutMillis;
	}

	/** Nothing is cached, so any expiry is already satisfied. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
		return this;
	}

	/**
	 * Query-string parameters go on the URL. For POST the body parameters are sent as
	 * application/x-www-form-urlencoded; a GET has no body. params may be null.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String body = execute(method, url, params);
					@SuppressWarnings("unchecked")
					final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		});
	}

	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
		HttpURLConnection conn = null;
		try {
			String target = url;
			if (params != null) {
				String query = params.encodeQuery();
				if (query.length() > 0) {
					target = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
				}
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			conn.setUseCaches(false);
			conn.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST) {
				byte[] body = (params == null ? "" : params.encodeBody()).getBytes(CHARSET);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				String reason = conn.getResponseMessage();
				throw new HttpException("HTTP " + status + (reason == null ? "" : " " + reason));
			}
			return readBody(conn.getInputStream());
		} catch (IOException e) {
			String reason = e.getMessage();
			throw new HttpException(e.getClass().getSimpleName() + (reason == null ? "" : ": " + reason), e);
		} catch (RuntimeException e) {
			// A URL with a non-HTTP scheme fails the cast above; the caller still gets its callback.
			throw new HttpException(String.valueOf(e), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readBody(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return buffer.toString(CHARSET);
		} finally {
			in.close();
		}
	}
}
