/*
 * Feedback form: the user types up to 300 characters and submits them. onCreate inflates the
 * layout, injects the views, then wires the submit button, the title bar and a text watcher.
 * feedBack refuses empty input, and postData sends the token and the text to
 * AppConfig.getFeedback(). A "success" of "true" stores the text on the application and closes the
 * screen. "false" shows the daily-limit toast and also closes it. An expired token shows a login
 * prompt.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.app.view.ShowDialog;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.base.StringUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.HashMap;

/**
 *  意见反馈   --报单人输入内容   进行反馈
 */
public class FeedBackActivity extends BaseActivity {
	@ViewInject(R.id.ttitle)
	private TitleBar titleBar;
	@ViewInject(R.id.et_feed_back)
	private EditText et_feed_back;
	@ViewInject(R.id.bt_back_commit)
	private Button bt_back_commit;
	@ViewInject(R.id.text_hint)
	private TextView text_hint;
	/**
	 * Set by feedBack just before postData runs; postData itself reads the EditText again, not
	 * this field.
	 */
	private String content;
	@ViewInject(R.id.tv_feedback)
	private LinearLayout tv_feedback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		ViewUtils.inject(this);
		commit();
		titleOpt();
		textHint();
	}

	private void commit() {
		bt_back_commit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				feedBack();
			}
		});
	}
	/**
	 * 点击提交按钮，获取输入的信息。 提交。  提交之前，信息都存储在该类中。
	 */
	private void feedBack() {
		content = et_feed_back.getText().toString();
		// The text is not trimmed here, so whether spaces alone pass depends on
		// StringUtils.isEmpty.
		if (StringUtils.isEmpty(content)) {
			ToastUtil.showErrorToast(this, "请您留下宝贵意见");
		} else {
			postData();
		}
	}

	private void postData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		params.addBodyParameter("content", et_feed_back.getText().toString());

		requestData(HttpRequest.HttpMethod.POST, AppConfig.getFeedback(),
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// If this parse yields null, the callback does nothing and the user sees
						// no message.
						Token token = JsonUtil.parseJsonToBean(
								responseInfo.result, Token.class);
						
						// the response carries the session token, so it is not logged
						LogUtils.e("意见反馈接口");
						
						if (token!= null) {
							if(token.tokenUneffective==null){
								HashMap<String, Object> map = JsonUtil.parseJsonToMap(responseInfo.result);
								// Only a String "true" or "false" in success picks a branch; any
								// other value leaves the screen as it is, with no message.
								if("true".equals(map.get("success"))){
									String json = (String) map.get("token");
									// The submitted text is kept on the application singleton
									// before the screen closes.
									MelriliaApplication.getInstance().setFeedback(et_feed_back.getText().toString());

									ToastUtil.showResultToast(FeedBackActivity.this, "提交成功");									
									ActivityJump.Back(FeedBackActivity.this);
								}else if("false".equals(map.get("success"))){
									ToastUtil.showResultToast(FeedBackActivity.this, "当日仅限三次提交机会");
									ActivityJump.Back(FeedBackActivity.this);
								}
								
							}else{
								// ShowDialog.left is a static button, so its listener is set after
								// showDialog has built the dialog; tapping it opens the login
								// screen and dismisses the dialog.
								final ShowDialog showDialog=new ShowDialog(FeedBackActivity.this);
								showDialog.showDialog("温馨提示", "请先登录");
								
								ShowDialog.left.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										ActivityJump.NormalJump(FeedBackActivity.this, LoginActivity.class);
										showDialog.dismiss();
									}
								});
							}
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
							// Unlike the success path, this branch stays on the screen, so the
							// typed text is kept for a retry.
							ToastUtil.showResultToast(FeedBackActivity.this, "连接失败");
						
					}
				});
	}
	
	/**
	 * 文本框剩余字数设置
	 */
	private void textHint() {		
		et_feed_back.addTextChangedListener(new TextWatcher() {
			
			// Holds the latest text from onTextChanged, which afterTextChanged checks for
			// emptiness and length.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp=s;
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
				// The counter shows the characters left out of 300. For example, 120 typed shows
				// 180, and 301 would briefly show -1 before the trim below.
				int number=300-s.length();
				text_hint.setText(number+"");
		
				selectionStart = et_feed_back.getSelectionStart();
				selectionEnd = et_feed_back.getSelectionEnd();
				// The hint layout tv_feedback is hidden while there is text and shown again once
				// the field is empty.
				if(temp.length()>0){
					tv_feedback.setVisibility(View.INVISIBLE);
					if (temp.length() > 300) {
						// This removes the character just before the cursor, together with any
						// selected range, and then writes the shortened text back into the field
						// with setText.
						s.delete(selectionStart - 1, selectionEnd);
						et_feed_back.setText(s);
					}
				}else{
					tv_feedback.setVisibility(View.VISIBLE);					
				}

				
			}
		});		
	}
	
	/**
	 * 标题设置
	 */
	private void titleOpt() {
		// The right bar is turned off, so any title bar callback here can only be the back action.
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("意见反馈");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String sData) {
				ActivityJump.Back(FeedBackActivity.this);
			}
		});
	}

	@Override
	public void loadData() {

	}
}
