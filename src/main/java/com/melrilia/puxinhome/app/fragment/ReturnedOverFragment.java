/*
 * Fetches ReturnIng records for the token held by MelriliaApplication and lists only those whose
 * status is "2" or "6", showing an empty-state image when none qualify. onCreateView injects the
 * annotated views and then calls InitData, which shows a loading dialog and posts the token; both
 * callbacks close that dialog. A JSON object reply sends the user to LoginActivity. An array reply
 * is parsed, filtered into ReturnOverList and bound to the ListView through a new adapter.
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
import com.melrilia.puxinhome.app.adapter.OverFragmentListviewAdapter;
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

public class ReturnedOverFragment extends Fragment{

	@ViewInject(R.id.iv_over_no_data_img)private ImageView iv_over_no_data_img;
	@ViewInject(R.id.lv_over)private ListView lv_over;
	private List<Object> list = new ArrayList<Object>();
	private OverFragmentListviewAdapter adapter;
	private String result;
	public ArrayList<Token> TokenList;
	public ArrayList<ReturnIng>	ReturnList;
	private Type type;
	public ArrayList<ReturnIng>	ReturnOverList = new ArrayList<ReturnIng>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_returnover, container,
				false);
		ViewUtils.inject(this, view);
		// Must come after inject, because the request callbacks write to the injected views.
		InitData();
		return view;
	}
	private void InitData() {
		PromptManager.showLoadingDialog(getActivity());
		RequestParams params = new RequestParams();
		// The token is the only body parameter. The endpoint is the invest-manager base URL with
		// "list" appended.
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.getUrlInvestmanager()+"list", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				LogUtils.EYL(responseInfo.result);
				String result=responseInfo.result;
				// An object reply instead of an array is handled as a session failure. It opens
				// LoginActivity, calls ActivityJump.Back on the host activity and shows the
				// re-login toast, and the list is left untouched.
				if(JsonUtil.isObject(result)){
					ActivityJump.NormalJump(getActivity(), LoginActivity.class);
					ActivityJump.Back(getActivity());
					ToastUtil.showErrorToast(getActivity(), "请重新登录！");
				}else {
					type = new TypeToken<List<ReturnIng>>() {
					}.getType();
					// The cast relies on parseJsonToList returning an ArrayList for this list
					// type.
					ReturnList=(ArrayList<ReturnIng>) JsonUtil.parseJsonToList(result, type);
					// Cleared before filtering, so a repeated load does not append to earlier
					// results.
					ReturnOverList.clear();
					if(ReturnList.size()!=0){
						 for(int i=0;i<ReturnList.size();i++){
							 ReturnIng returnTotal = ReturnList.get(i);
							 // Example: records with statuses "1", "2" and "6" keep only the
							 // second and third, in their original order.
							 if(returnTotal.status.equals("2")||returnTotal.status.equals("6")){
								 ReturnOverList.add(returnTotal);
							 }
						 }
					 }
					if(ReturnOverList.size()==0){
						iv_over_no_data_img.setVisibility(View.VISIBLE);
					}else{
						iv_over_no_data_img.setVisibility(View.GONE);
					}
					// A fresh adapter is built on every successful load and handed the same
					// ReturnOverList instance that was just refilled.
					adapter=new OverFragmentListviewAdapter(getActivity(), ReturnOverList);
					lv_over.setDivider(null);
					lv_over.setAdapter(adapter);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the dialog is closed and a toast shown. The list and the empty-state
				// image keep whatever they showed before.
				PromptManager.closeLoadingDialog();
				LogUtils.EYL("error :"+error);
				ToastUtil.showErrorToast(getActivity(), "联网失败");
			}
		});
		
	}

}
