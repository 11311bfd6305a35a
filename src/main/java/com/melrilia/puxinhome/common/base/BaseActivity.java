package com.melrilia.puxinhome.common.base;

import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 所有页面的基类。It adds no content and loads nothing by itself: each screen sets its own layout
 * and calls loadData when it needs to. The ActivityManager stack is kept by ActivityJump alone
 * (it pushes the calling screen on every jump), so this class does not touch it.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * 加载或提交本页面的数据
	 */
	public abstract void loadData();

	/**
	 * 发送网络请求。Asynchronous; the callback runs on the main thread. No loading dialog and no
	 * token check: callers do both themselves.
	 * 
	 * @param method
	 *            GET（参数放在URL上）或POST（表单提交，UTF-8）
	 * @param url
	 *            完整的请求地址
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            结果回调
	 */
	protected void requestData(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		LogUtils.d("request " + method + " " + url);
		new HttpUtils().send(method, url, params, callBack);
	}
}
