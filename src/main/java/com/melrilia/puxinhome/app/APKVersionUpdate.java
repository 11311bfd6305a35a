package com.melrilia.puxinhome.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.bean.VersionCtrl;
import com.melrilia.puxinhome.app.view.ShowDialog;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.DownloadTask;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.base.StringUtils;
import com.melrilia.puxinhome.common.view.ToastUtil;

/**
 * 版本更新：向服务器查询最新版本，比本机版本新时提示更新，确认后下载安装包并打开安装界面。
 * 查询失败或没有新版本时不提示。
 */
public class APKVersionUpdate {

	private Context context;

	public APKVersionUpdate(Context context) {
		this.context = context;
	}

	/**
	 * Asks sys/getVersion in the background; the answer arrives on the UI thread.
	 */
	public void versionUpdate() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.getUrlVersion(), null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("version : " + responseInfo.result);
				VersionCtrl versionCtrl = JsonUtil.parseJsonToBean(responseInfo.result, VersionCtrl.class);
				if (versionCtrl == null || StringUtils.isEmpty(versionCtrl.lastVersion)
						|| StringUtils.isEmpty(versionCtrl.versionDownloadPath)) {
					return;
				}
				String appVersion = MelriliaApplication.getInstance().getAppVersion();
				if (StringUtils.isEmpty(appVersion)) {
					return;
				}
				if (compareVersion(versionCtrl.lastVersion, appVersion) > 0) {
					showUpdateDialog(versionCtrl);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("version error : " + error);
			}
		});
	}

	/**
	 * 提示更新：左边“立即更新”下载，右边“以后再说”关闭。
	 */
	private void showUpdateDialog(final VersionCtrl versionCtrl) {
		// The screen may have been closed while the request was running.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		final ShowDialog showDialog = new ShowDialog(context);
		showDialog.showDialog("版本更新", "发现新版本" + versionCtrl.lastVersion.trim() + "，是否立即更新？");
		ShowDialog.left.setText("立即更新");
		ShowDialog.right.setText("以后再说");
		ShowDialog.left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog.dismiss();
				download(versionCtrl.versionDownloadPath.trim());
			}
		});
	}

	/**
	 * Saves the package in the app's external cache under the name the URL ends with. DownloadTask
	 * reports only a finished download, with the file's Uri.
	 */
	private void download(String downloadPath) {
		String fileName = downloadPath.substring(downloadPath.lastIndexOf("/") + 1);
		if (fileName.length() == 0) {
			fileName = "update.apk";
		}
		String savePath = context.getExternalCacheDir() + "/" + fileName;
		LogUtils.d("download : " + downloadPath + " -> " + savePath);
		ToastUtil.showResultToast(context, "正在下载新版本，请稍候");
		new DownloadTask(downloadPath, savePath, installHandler).execute();
	}

	// 下载完成后打开安装界面
	private Handler installHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof Uri) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType((Uri) msg.obj, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	};

	/**
	 * Compares dot-separated version numbers part by part as numbers, so "1.10" is newer than
	 * "1.9" and "1.0" equals "1". Only the leading digits of a part count ("2-beta" is 2).
	 * 
	 * @return a positive number if v1 is newer, 0 if equal, negative if older
	 */
	private static int compareVersion(String v1, String v2) {
		String[] parts1 = v1.trim().split("\\.");
		String[] parts2 = v2.trim().split("\\.");
		int length = Math.max(parts1.length, parts2.length);
		for (int i = 0; i < length; i++) {
			long n1 = i < parts1.length ? leadingNumber(parts1[i]) : 0;
			long n2 = i < parts2.length ? leadingNumber(parts2[i]) : 0;
			if (n1 != n2) {
				return n1 > n2 ? 1 : -1;
			}
		}
		return 0;
	}

	private static long leadingNumber(String part) {
		long number = 0;
		String s = part.trim();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') {
				break;
			}
			number = number * 10 + (c - '0');
		}
		return number;
	}
}
