package com.melrilia.puxinhome.common.base;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import android.content.Context;

/**
 * Download使用的HttpClient：one DefaultHttpClient for the whole process, with a pooled
 * connection manager so several worker threads can use it at once, http and https (the
 * platform's default certificate checks), and connect/read timeouts.
 */
@SuppressWarnings("deprecation")
public class CustomHttpClient {

	/** 连接超时 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	/** 读取超时 */
	private static final int SO_TIMEOUT = 30 * 1000;

	private static DefaultHttpClient httpClient;

	/**
	 * @param context
	 *            the caller's context (not kept)
	 * @return the shared client; a DefaultHttpClient, so callers can set AppConfig.mCookieStore on
	 *         it
	 */
	public static synchronized HttpClient getHttpClient(Context context) {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

			// Schemes are registered through the SocketFactory constructor, which also accepts the
			// platform's own SSLSocketFactory where that class is the one loaded.
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			ClientConnectionManager manager = new PoolingClientConnectionManager(registry);
			httpClient = new DefaultHttpClient(manager, params);
		}
		return httpClient;
	}
}
