/*
 * Lists the user's current investments. When the view is created it posts the stored token to the
 * invest-manager "list" address. An object reply sends the user to login. A list reply is filtered
 * to items whose status is "1" or "4", and the filtered list is shown without dividers. A no-data
 * image appears when nothing passes the filter. The filtered list object is reused and cleared on
 * each answer. onResume and init add nothing, so the data is fetched only when the view is
 * created.
 */
package com.melrilia.puxinhome.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.activity.LoginActivity;
import com.melrilia.puxinhome.app.adapter.ReturnIngFragmentListviewAdapter;
import com.melrilia.puxinhome.app.bean.ReturnIng;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 已投资债权页面
 * 
 */
public class ReturnedMoneyFragment extends Fragment {

	/**
	 * These two views are bound by ViewUtils.inject in onCreateView, before the request that uses
	 * them is sent.
	 */
	@ViewInject(R.id.lv_returning)
	private ListView mlistView;
	@ViewInject(R.id.iv_returning_no_data_img)//显示背景图
	private ImageView iv_returning_no_data_img;

	private ReturnIngFragmentListviewAdapter adapter;
	/**
	 * Full parsed reply, before filtering by status.
	 */
	public ArrayList<ReturnIng> ReturnList;
	public ArrayList<Token> TokenList;
	/**
	 * Created once per instance and cleared with each list answer, so a call to InitData lists the
	 * filtered items once.
	 */
	public ArrayList<ReturnIng> ReturnIngList = new ArrayList<ReturnIng>();
	private Type type;
	private String result;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_returnmoney, container,
				false);
		ViewUtils.inject(this, view);
		// Called after inject because the callbacks write to the injected views; it runs once per
		// view creation.
		InitData();
		init();
		return view;
	}

	/**
	 * Nothing is refetched here, so the list refreshes only when the view is created again.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	private void InitData() {

		// Both callbacks close this dialog before handling the reply.
		PromptManager.showLoadingDialog(getActivity());
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance()
				.getToken());
		HttpUtils httpUtils = new HttpUtils();
		// The address is the invest-manager base URL plus "list", with the token as the only body
		// parameter.
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig
				.getUrlInvestmanager() + "list", params,
				new RequestCallBack<String>() {
					// Holds the item being checked by the loop; after the loop it still refers to
					// the last item in the reply.
					private ReturnIng returnTotal;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PromptManager.closeLoadingDialog();
						String result = responseInfo.result;
						// 返回对象而非列表时表示登录失效
						// For an object reply, this opens the login screen, then calls Back on the
						// current activity, then shows the toast.
						if (JsonUtil.isObject(result)) {
							ActivityJump.NormalJump(getActivity(),
									LoginActivity.class);
							ActivityJump.Back(getActivity());
							ToastUtil.showErrorToast(getActivity(), "请重新登录！");
						} else {
							type = new TypeToken<List<ReturnIng>>() {
							}.getType();

							ReturnList = (ArrayList<ReturnIng>) JsonUtil.parseJsonToList(result, type);
							// Cleared before filtering so this answer's items are not added to the
							// last answer's.
							ReturnIngList.clear();
							LogUtils.EYL("----------------------fanhui"
									+ ReturnIngList.toString());

							// An empty reply skips the loop, and the no-data check below still
							// runs and shows the image.
							if (ReturnList.size() != 0) {
								for (int i = 0; i < ReturnList.size(); i++) {
									returnTotal = ReturnList.get(i);

									LogUtils.EYL("-----------"
											+ returnTotal.toString());
									// status must not be null or equals throws. Replies with
									// statuses "1", "2" and "4" list two items.
									if (returnTotal.status.equals("1")||returnTotal.status.equals("4")) {
										ReturnIngList.add(returnTotal);
									}
								}
								LogUtils.EYL("============" + ReturnList.size());
							}
							if(ReturnIngList.size()==0){
								iv_returning_no_data_img.setVisibility(View.VISIBLE);
							}else{
								iv_returning_no_data_img.setVisibility(View.GONE);
							}

							// A new adapter wraps the same ReturnIngList object on each answer.
							adapter = new ReturnIngFragmentListviewAdapter(
									getActivity(), ReturnIngList);

							// A null divider removes the line between rows.
							mlistView.setDivider(null);
							mlistView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list keeps what the last successful answer put in it.
						PromptManager.closeLoadingDialog();
						LogUtils.EYL("error :" + error);
						ToastUtil.showErrorToast(getActivity(), "联网失败");
					}
				});
	}

	private void init() {

	}

}
