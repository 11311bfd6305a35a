/*
 * Binds each ReturnIng row into a reused fragment_returnmoney_item view: title, interest, duration
 * with a month or day unit, rate, capital and a "sortOrder/totalOrder" progress. Tapping a row's
 * tv_return_look posts the session token to that row's contract URL. A valid reply with msg "1"
 * makes DownloadTask save the contract into the external cache dir, and mHandler passes the
 * resulting Uri to readPDF, which opens it in MuPDFActivity. A reply whose Token carries
 * tokenUneffective sends the user to LoginActivity instead. The context must be an Activity,
 * because the click path casts it to one.
 */
package com.melrilia.puxinhome.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.activity.LoginActivity;
import com.melrilia.puxinhome.app.bean.HeTong;
import com.melrilia.puxinhome.app.bean.ReturnIng;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.DownloadTask;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.ArrayList;

/**
 * 
 * 回款中
 * 
 */
public class ReturnIngFragmentListviewAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, show and close the loading dialog, show toasts and start activities,
	 * so it has to be an Activity.
	 */
	private Context context;

	private ArrayList<ReturnIng> list;

	public ReturnIngFragmentListviewAdapter(Context context, ArrayList<ReturnIng> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position in it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from list by position in getView, and this returns null for every
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// A row is inflated and its views looked up only when no recycled view is offered;
		// otherwise the holder stored as its tag is reused.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = View.inflate(context, R.layout.fragment_returnmoney_item, null);

			viewholder.tv_return_title = (TextView) convertView.findViewById(R.id.tv_return_title);
			viewholder.tv_return_look = (TextView) convertView.findViewById(R.id.tv_return_look);
			viewholder.tv_return_interest = (TextView) convertView.findViewById(R.id.tv_return_interest);
			viewholder.tv_return_month = (TextView) convertView.findViewById(R.id.tv_return_month);
			viewholder.tv_return_month_count = (TextView) convertView.findViewById(R.id.tv_return_month_count);
			viewholder.tv_return_num = (TextView) convertView.findViewById(R.id.tv_return_num);
			viewholder.tv_return_percent = (TextView) convertView.findViewById(R.id.tv_return_percent);
			viewholder.tv_return_pogress = (TextView) convertView.findViewById(R.id.tv_return_pogress);
			viewholder.ll_hetong = (LinearLayout) convertView.findViewById(R.id.ll_hetong);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener below captures this row, not whichever row the recycled view
		// showed before.
		final ReturnIng returnIng = list.get(position);
		LogUtils.EYL(returnIng.toString());

		viewholder.tv_return_title.setText(returnIng.borrowName);
		viewholder.tv_return_interest.setText(returnIng.totalInterest);

		// drm must be non-null here. "2" labels the duration in months; any other value in days.
		if (returnIng.drm.equals("2")) {
			viewholder.tv_return_month_count.setText("个月");
			viewholder.tv_return_month.setText(returnIng.borrowDuration);
		} else {
			viewholder.tv_return_month_count.setText("天");
			viewholder.tv_return_month.setText(returnIng.borrowDuration);
		}
		viewholder.tv_return_percent.setText(returnIng.finalInterestRate);
		viewholder.tv_return_num.setText(returnIng.investorCapital);
		// For example sortOrder 3 and totalOrder 12 display "3/12".
		viewholder.tv_return_pogress.setText(returnIng.sortOrder + "/" + returnIng.totalOrder);

		// Status "4" hides the contract area but keeps its space (INVISIBLE, not GONE); the
		// literal comes first, so a null status shows it.
		if ("4".equals(returnIng.status)) {
			viewholder.ll_hetong.setVisibility(View.INVISIBLE);
		} else {
			viewholder.ll_hetong.setVisibility(View.VISIBLE);
		}

		LogUtils.EYL("++++++++++++++" + returnIng.investId);
		// A new listener is set on every bind, replacing the one a recycled view carried for its
		// earlier row.
		viewholder.tv_return_look.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both callbacks below close this dialog, so each request ends with it dismissed.
				PromptManager.showLoadingDialog((Activity) context);
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
				HttpUtils httpUtils = new HttpUtils();
				// The URL is the invest-manager base plus "contract/" plus investId, e.g. investId
				// 57 gives base + "contract/57".
				httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.getUrlInvestmanager() + "contract/" + returnIng.investId,
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								PromptManager.closeLoadingDialog();
								LogUtils.EYL("return+++++++" + responseInfo.result);
								String result = responseInfo.result;
								LogUtils.EYL("====" + result);
								// The same JSON is read first as a Token to check the session; if
								// that parse yields null, nothing happens after the dialog closes.
								Token token = JsonUtil.parseJsonToBean(result, Token.class);
								if (token != null) {
									// A null tokenUneffective means the session is still accepted,
									// so the body is read again as a HeTong.
									if (token.tokenUneffective == null) {
										HeTong HeTong = JsonUtil.parseJsonToBean(result, HeTong.class);
										LogUtils.EYL("___________________" + HeTong.toString());
										LogUtils.EYL("================" + AppConfig.getUrlInvestmanager() + "contract/" + returnIng.investId);
										// Only msg "1" starts a download; any other value leaves
										// the screen as it is.
										if (HeTong.msg.equals("1")) {
											String contractPath = HeTong.contract;
											LogUtils.EYL(contractPath);

											// Keeps the text after the last "/", e.g.
											// ".../files/c12.pdf" gives "c12.pdf"; with no slash,
											// lastIndexOf returns -1 and the whole path is kept.
											String fileName = contractPath.substring(contractPath.lastIndexOf("/") + 1, contractPath.length());
											new DownloadTask(contractPath, context.getExternalCacheDir() + "/"
													+ fileName, mHandler).execute();
										}
									} else {
										// Login is opened first, then Back leaves the current
										// screen, then the toast is shown.
										ActivityJump.NormalJump(context, LoginActivity.class);
										ActivityJump.Back(context);
										ToastUtil.showErrorToast(context, "请重新登录！");
									}

								}

							}

							@Override
							public void onFailure(HttpException error, String msg) {
								PromptManager.closeLoadingDialog();
								LogUtils.EYL("error :" + error);
								ToastUtil.showErrorToast(context, "联网失败");
							}
						});
			}
		});
		return convertView;
	}

	/**
	 * Cached in the row view's tag, so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		TextView tv_return_title;
		TextView tv_return_look;
		TextView tv_return_interest;
		TextView tv_return_month;// L_return_mothn个月/天
		TextView tv_return_month_count;// L_return_mothn个月/天
		TextView tv_return_num;
		TextView tv_return_percent;
		TextView tv_return_pogress;
		LinearLayout ll_hetong;
	}

	/**
	 * Hands the file Uri to MuPDFActivity as an ACTION_VIEW intent started from the adapter's
	 * context.
	 */
	private void readPDF(Uri uri) {
		Intent target = new Intent(context, MuPDFActivity.class);
		target.setAction(Intent.ACTION_VIEW);
		target.setData(uri);
		context.startActivity(target);
	}

	// Opens the downloaded contract once DownloadTask delivers its Uri
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a Uri. The no-argument Handler is bound to the Looper of the thread
			// that builds the adapter, so readPDF runs there.
			Uri uri = (Uri) msg.obj;
			readPDF(uri);
		}
	};

}
