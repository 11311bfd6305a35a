/*
 * Shows the bank-card signing step for a recharge and passes the server's reply to a web view.
 * Tapping the card field opens SelectBankCardActivity for a result, and the chosen card name comes
 * back through onActivityResult. Tapping submit sends an encrypted POST to "signSubmit" through
 * Download with literal card-tail, amount and token values. The string reply is trimmed and handed
 * to JdWebViewActivity as "webContent".
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.Download;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.OnLoadDownListener;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class InvestRealNameAuthActivity extends BaseActivity {

	private TitleBar titleBar;
	private TextView selectBankCard;
	private Button nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_real_nameauth);
		titleOpt();
		infoOpt();
	}

	@Override
	public void loadData() {

	}

	/**
	 * The title bar has only a back button, so the listener ignores the string it receives and
	 * always goes back.
	 */
	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("充值");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(InvestRealNameAuthActivity.this);
			}
		});
	}

	private void infoOpt() {
		selectBankCard = (TextView) findViewById(R.id.select_bank_card);
		nextBtn = (Button) findViewById(R.id.submit_btn);
		// Request code 0 passed here must match the requestCode check in onActivityResult, or the
		// chosen card name is never shown.
		selectBankCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("selectBankCard", "0");
				ActivityJump.JumpForResult(InvestRealNameAuthActivity.this,
						SelectBankCardActivity.class, bundle, 0);

			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// These values are literals, so every submit sends the same card tail, amount and
				// token whatever was selected on screen.
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("lastNum", "7075"));
				params.add(new BasicNameValuePair("tradeAmountStr", "0.01"));
				params.add(new BasicNameValuePair("token",
						"YOUR_TOKEN"));
				Download download = new Download();
				download.startWithPostCrypt(InvestRealNameAuthActivity.this,
						AppConfig.getUrlPre() + "signSubmit", params,
						new ArrayList<NameValuePair>());
				download.setOnLoadDownListener(new OnLoadDownListener() {

					@Override
					public void OnFinished(JSONObject ret) {

					}

					@Override
					public void OnFinished(JSONArray ret) {

					}

					// Only the String callback acts; the JSONObject and JSONArray variants are
					// left empty, so a reply delivered through them is dropped.
					@Override
					public void OnFinished(String ret) {
						LogUtils.d("ret : " + ret);
						// A null reply shows an error toast; any non-null reply, even an empty
						// one, is trimmed and opened as page content.
						if (ret != null) {
							try {
								Bundle bundle = new Bundle();
								bundle.putString("webContent", ret.trim());
								ActivityJump.BundleJump(
										InvestRealNameAuthActivity.this,
										JdWebViewActivity.class, bundle);

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.showErrorToast(
									InvestRealNameAuthActivity.this, "后台数据解析，请联系服务器客服！");
						}
					}
				});

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both RESULT_OK and request code 0 are needed; the card name is read from the
		// "selectBankCardName" extra set by the picker.
		if (resultCode == RESULT_OK && requestCode == 0) {
			selectBankCard.setText(data.getStringExtra("selectBankCardName"));
		}
	}

}
