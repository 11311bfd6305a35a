/*
 * Recovers a login password by phone. The user enters a phone number, asks for an SMS code, then
 * submits the number and the code for checking. infoOpt binds the views and wires two text
 * watchers that restyle the next button, plus one handler for each request. Both requests POST
 * form fields to the member base URL, and the reply's "msg" string code picks the toast. A "1"
 * reply to the check opens ResetPasswordActivity with the phone and code in a Bundle, leaving this
 * screen on the stack.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.HashMap;

/**
 * 找回密码输入手机号界面
 */
public class RetrievePasswordActivity extends BaseActivity {
    private TitleBar titleBar;
    private EditText userPhoneNumber; // 手机号
    private EditText getCodeEdit; // 验证码
    private GetCodeButton getCodeBtn; // 获取验证码按钮
    private Button nextBtn; // 下一步按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retrieve_password);

        // 界面控件的操作
        titleOpt();
        // Must follow setContentView, because it looks up views in the inflated layout.
        infoOpt();

    }

    @SuppressLint("NewApi")
    private void titleOpt() {
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setLeftBarType(TitleBar.BACK_LEFT);
        titleBar.setRightBarType(TitleBar.NO_RIGHT);
        titleBar.setTitle("找回密码");
        titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
            @Override
            public void OnFinished(String context) {
                ActivityJump.Back(RetrievePasswordActivity.this);
            }
        });
    }

    /**
     * 界面控件的操作
     */
    private void infoOpt(){
        // 绑定控件
        userPhoneNumber = (EditText) findViewById(R.id.user_phone_number);
        getCodeEdit = (EditText) findViewById(R.id.getCode_edit);
        getCodeBtn = (GetCodeButton) findViewById(R.id.getCode_btn);
        nextBtn = (Button) findViewById(R.id.next_btn);

        // 输入手机号的监听
        userPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers use the same test, so the button look tracks both fields whichever
                // one changed. It only changes the background; nextBtn stays clickable, and
                // onClick repeats the checks.
                if ("".equals(userPhoneNumber.getText().toString()) || "".equals(getCodeEdit.getText().toString())) {
                    nextBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
                } else {
                    // 当手机验证码存在时，点击变色
                    nextBtn.setBackground(getResources().getDrawable(R.drawable.bt_invest));
                }

            }
        });

        // 输入验证码的监听
        getCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher: the dimmed background while either field is
                // empty, the active one once both hold text.
                if("".equals(userPhoneNumber.getText().toString()) || "".equals(getCodeEdit.getText().toString())){
                    nextBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
                }else{
                    nextBtn.setBackground(getResources().getDrawable(R.drawable.bt_invest));
                }
            }
        });

        // 获取验证码的点击事件
        getCodeBtn.setOnCodeClickListener(new OnCodeClickListener() {
            @Override
            public void OnClick(View v) {


                // Only an empty phone number is refused. Its format is not checked before the SMS
                // request.
                if (!"".equals(userPhoneNumber.getText().toString()) && userPhoneNumber.getText().toString() != null) {


                    // The countdown starts before the request is sent and runs whatever the reply
                    // is.
                    getCodeBtn.startCount();
                    RequestParams sendRetrieveLoginSms = new RequestParams();
                    sendRetrieveLoginSms.addBodyParameter("phoneNum", userPhoneNumber.getText().toString());

                    // Sends only phoneNum. The reply is JSON with a string "msg" code that is
                    // turned into a toast below.
                    requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "securitySettings/sendRetrieveloginValidateSms", sendRetrieveLoginSms, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.d("responseInfo.result : "+responseInfo.result);
                            if (responseInfo != null) {
                                HashMap<String, Object> map = JsonUtil.parseJsonToMap(responseInfo.result);
                                LogUtils.d("ret : " + responseInfo.result);
                                String msg = (String) map.get("msg");
                                // "1" means sent, "2" an internal send failure, "3" too many
                                // attempts. Any other code, or a missing "msg", shows no toast.
                                if("1".equals(msg)){
                                    ToastUtil.showResultToast(RetrievePasswordActivity.this,"短信验证码已发送");
                                }else if("2".equals(msg)){
                                    ToastUtil.showResultToast(RetrievePasswordActivity.this,"内部发送失败");
                                }else if("3".equals(msg)){
                                    ToastUtil.showResultToast(RetrievePasswordActivity.this,"您的验证次数已超过限制,请2分钟之后重试");
                                }
                            }

                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            LogUtils.d("error : " + error);
                            // On a network or HTTP failure the message text from the library is
                            // shown as it is.
                            ToastUtil.showResultToast(RetrievePasswordActivity.this, msg);
                        }
                    });


                } else {
                    ToastUtil.showErrorToast(RetrievePasswordActivity.this, "请输入手机号!");
                }
            }
        });

        // 下一步按钮
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone is checked before the code, so if both are empty only the phone prompt
                // appears.
                if (!"".equals(userPhoneNumber.getText().toString()) && userPhoneNumber.getText().toString() != null) {
                    if (!"".equals(getCodeEdit.getText().toString()) && getCodeEdit.getText().toString() != null) {
                        RequestParams smsLoginPhoneValidate = new RequestParams();
                        smsLoginPhoneValidate.addBodyParameter("phoneNum",userPhoneNumber.getText().toString());
                        smsLoginPhoneValidate.addBodyParameter("smsCode",getCodeEdit.getText().toString());

                        // Sends the phone number and SMS code together, so the server can check
                        // the code against that number.
                        requestData(HttpRequest.HttpMethod.POST,AppConfig.getUrlMember() + "securitySettings/retrieveLoginPhoneValidate",smsLoginPhoneValidate,new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> LoginPhoneValidate) {

                                LogUtils.d("responseInfo.result : "+LoginPhoneValidate.result);
                                if (LoginPhoneValidate != null) {
                                    HashMap<String, Object> map = JsonUtil.parseJsonToMap(LoginPhoneValidate.result);
                                    LogUtils.d("ret : " + LoginPhoneValidate.result);
                                    String msg = (String) map.get("msg");
                                    // On "1", the phone and code are read again from the fields
                                    // when the reply arrives, not when the request was sent. They
                                    // go to ResetPasswordActivity under the keys "phoneNumber" and
                                    // "loginValidateSms". This screen is not finished, so back
                                    // returns to it.
                                    if("1".equals(msg)) {
                                        ToastUtil.showResultToast(RetrievePasswordActivity.this, "验证成功");
                                        Bundle data = new Bundle();
                                        data.putString("phoneNumber",userPhoneNumber.getText().toString());
                                        data.putString("loginValidateSms",getCodeEdit.getText().toString());
                                        ActivityJump.BundleJump(RetrievePasswordActivity.this, ResetPasswordActivity.class,data);
                                    }else if("2".equals(msg)){
                                        ToastUtil.showResultToast(RetrievePasswordActivity.this,"验证码输入错误");
                                    }else if("3".equals(msg)){
                                        ToastUtil.showResultToast(RetrievePasswordActivity.this,"验证码已过期");
                                    }

                                }

                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                LogUtils.d("error : " + error);
                                ToastUtil.showResultToast(RetrievePasswordActivity.this, msg);
                            }
                        });

                    } else {
                        ToastUtil.showErrorToast(RetrievePasswordActivity.this, "请输入验证码!");
                    }
                } else {
                    ToastUtil.showErrorToast(RetrievePasswordActivity.this, "请输入手机号!");
                }


            }
        });
    }


    /**
     * Nothing is fetched on load; the screen waits for user input.
     */
    @Override
    public void loadData() {

    }

}
