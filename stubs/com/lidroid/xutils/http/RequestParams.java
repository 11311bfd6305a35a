// Stand-in for xUtils 2's RequestParams: ordered name/value pairs for the query string and the
// form body of a request, URL-encoded as UTF-8. A null value is sent as an empty string.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private static final String CHARSET = "UTF-8";

	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public RequestParams() {
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	/** The query-string parameters encoded as name=value&..., "" when there are none. */
	public String encodeQuery() {
		return encode(queryParams);
	}

	/** The body parameters encoded as application/x-www-form-urlencoded, "" when there are none. */
	public String encodeBody() {
		return encode(bodyParams);
	}

	private static String encode(List<String[]> pairs) {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encodeValue(pair[0])).append('=').append(encodeValue(pair[1]));
		}
		return sb.toString();
	}

	private static String encodeValue(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		String query = encodeQuery();
		String body = encodeBody();
		if (query.length() == 0) {
			return body;
		}
		if (body.length() == 0) {
			return query;
		}
		return query + "&" + body;
	}
}
