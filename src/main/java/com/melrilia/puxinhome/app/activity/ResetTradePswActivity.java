/*
 * Shows the screen for changing the trade password: onCreate inflates the layout, binds the
 * annotated views, then sets up the title bar and the click handlers. Pressing submit opens a
 * success dialog, and confirming it closes the dialog and leaves the screen. The forgot link opens
 * the authentication screen and closes this one.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 重置交易密码
 */

public class ResetTradePswActivity extends BaseActivity {
    @ViewInject(R.id.title_reset_tradepsw)
    private TitleBar titleBar;
    @ViewInject(R.id.tv_reset_tradepsw_forget)
    private TextView tv_reset_tradepsw_forget;
    @ViewInject(R.id.et_reset_tradepsw_old)
    private EditText et_reset_tradepsw_old;
    @ViewInject(R.id.et_reset_tradepsw_again)
    private EditText et_reset_tradepsw_again;
    @ViewInject(R.id.et_reset_tradepsw_new)
    private EditText et_reset_tradepsw_new;
    @ViewInject(R.id.submit_reset_tradepsw)
    private Button submit_reset_tradepsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_tradepsw);
        // Fills every @ViewInject field from the layout just set. It must run after setContentView
        // and before titleOpt and initonclick, which use those fields and would otherwise hit null
        // views.
        ViewUtils.inject(this);
        titleOpt();
        initonclick();
    }

    private void initonclick() {

        submit_reset_tradepsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting shows the success dialog straight away; the three password fields are
                // not read here.
                AlertDialogUtil.showReLoginDialog(ResetTradePswActivity.this, "交易密码修改成功!",
                        R.drawable.box_check);
                // The listener goes on the static ok button after the dialog is shown. Confirming
                // closes the dialog and then backs out of this screen.
                AlertDialogUtil.ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialogUtil.closeDialog();
                        ActivityJump.Back(ResetTradePswActivity.this);
                    }
                });
            }
        });

        tv_reset_tradepsw_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the authentication screen and then closes this one, so pressing back there
                // does not return to this form.
                ActivityJump.NormalJump(ResetTradePswActivity.this,
                        AuthenTicationActivity.class);
                ActivityJump.Back(ResetTradePswActivity.this);
            }
        });

    }

    private void titleOpt() {
        titleBar.setLeftBarType(TitleBar.BACK_LEFT);
        titleBar.setRightBarType(TitleBar.NO_RIGHT);
        titleBar.setTitle("修改交易密码");
        titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
            @Override
            public void OnFinished(String context) {
                ActivityJump.Back(ResetTradePswActivity.this);
            }
        });
    }

    /**
     * No data to load for this screen, so the override is empty.
     */
    @Override
    public void loadData() {

    }

}
