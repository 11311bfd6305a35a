// Stand-in for xUtils 2's ResponseInfo: carries the response body (result) of a successful request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
