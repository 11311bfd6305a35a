/*
 * Lists the signed-in user's bank cards and lets the user pick one. The list is fetched with the
 * session token on creation and again on every onResume. A JSON object in reply is taken as an
 * expired session and sends the user to LoginActivity, while a JSON array is parsed into BankInfo
 * items for MyBankCardAdapter. Tapping a row returns that row's displayed card name and number to
 * the caller as a RESULT_OK result and finishes the activity.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.MyBankCardAdapter;
import com.melrilia.puxinhome.app.bean.BankInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：我的银行卡
 *
 */
public class MyBankCardActivity extends BaseActivity{
	@ViewInject(R.id.ll_add_bankcard)
	private MyBankCardAdapter adapter;
	@ViewInject(R.id.title_my_bankcard)
	private TitleBar titleBar;
	@ViewInject(R.id.lv_my_bankcard)
	private ListView lv_my_bankcard;
	private Type type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		// ViewUtils.inject must run after setContentView and before titleOpt or loadData touch the
		// injected fields.
		ViewUtils.inject(this);
		loadData();
		titleOpt();
		
	}
	/**
	 * Called after each successful load, once the adapter is set, and each call replaces the
	 * previous item listener. The returned values are read from the tapped row's own TextViews
	 * rather than from the BankInfo list, so they are exactly the text the adapter displayed.
	 */
	private void init() {
		lv_my_bankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView bankcard_name = (TextView)view.findViewById(R.id.tv_my_bankcard_name);
				TextView bankcard_num =(TextView)view.findViewById(R.id.tv_my_bankcard_num);
				String name =bankcard_name.getText().toString();
				String num =bankcard_num.getText().toString();
				LogUtils.EYL(name+"====="+num);
				// The result reuses the launching Intent with two extras added, so any extras the
				// caller passed in come back with it.
				Intent intent = getIntent();
				intent.putExtra("bankCardName", name);
				intent.putExtra("bankCardNum", num);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	
	
	
	private void titleOpt()
	{
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("银行卡");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(MyBankCardActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever the screen returns to the foreground; on first start this follows the
		// loadData call in onCreate, so the list is requested twice.
		loadData();
	}


	@Override
	public void loadData() {
		PromptManager.showLoadingDialog(MyBankCardActivity.this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token",MelriliaApplication.getInstance().getToken());
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlSettingsafe()+"selectMemberBanksByMemberId",  params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				String result = responseInfo.result;
				LogUtils.EYL("myBank_____"+result);
				// A successful reply is a JSON array of cards; an object in its place is treated
				// as the session-expired reply.
				if (JsonUtil.isObject(result)) {
					
					ActivityJump.NormalJump(MyBankCardActivity.this,LoginActivity.class);
					ActivityJump.Back(MyBankCardActivity.this);
					ToastUtil.showErrorToast(MyBankCardActivity.this, "请重新登录！");
					
				}else{
					type = new TypeToken<List<BankInfo>>(){}.getType();
					ArrayList<BankInfo> bankCards = (ArrayList<BankInfo>) JsonUtil.parseJsonToList(result, type);
					// A new adapter is built on every load, so each reload replaces the shown
					// cards instead of appending to them.
					adapter =new MyBankCardAdapter(MyBankCardActivity.this, bankCards);
					lv_my_bankcard.setDivider(null);
					lv_my_bankcard.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					init();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// 获取数据失败的操作
				PromptManager.closeLoadingDialog();
				LogUtils.EYL("error :"+error);
				ToastUtil.showErrorToast(getApplication(), "网络连接失败！");
			}
		});
		
	}

	
}
