/*
 * Lets the user pick one bank from a list built from resource arrays and returns the bank's name
 * to the caller as a result. Row clicks store the chosen position in the shared ConnData so the
 * adapter can show the check mark on rebind, and they toggle bankFlag and selectBankCardName.
 * Submit returns the name only while a bank is chosen. It also puts the shared position back to
 * 100, the value this code uses for no selection.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.SelectBankCardAdapter;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择银行卡
 */

public class SelectBankCardActivity extends BaseActivity {
    private TitleBar titleBar;
    private XListView bankList = null;
    private SelectBankCardAdapter bankAdapter;
    private List<Map<String,Object>> subData;
    private ImageView bank_select_icon;
    private Button submitBtn;
    private String selectBankCardName;
    /**
     * True only while a row is chosen; submit does nothing while it is false.
     */
    private boolean bankFlag = false;
    /**
     * Starting position for the adapter: 100, the same value written to ConnData to clear the
     * choice.
     */
    private int positionNumber = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_bank_card);

        titleOpt();
        listOpt();
    }

    private void titleOpt(){
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setLeftBarType(TitleBar.BACK_LEFT);
        titleBar.setRightBarType(TitleBar.NO_RIGHT);
        titleBar.setTitle("选择银行卡");
        titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
            @Override
            public void OnFinished(String context) {
                ActivityJump.Back(SelectBankCardActivity.this);
            }
        });
    }

    /**
     * 列表的操作
     */
    private void listOpt(){
        //绑定控件
        bankList = (XListView) findViewById(R.id.bank_list);
        submitBtn = (Button) findViewById(R.id.submit_btn);

        // Both pull gestures are off, so the XListView acts as a plain list.
        bankList.setPullLoadEnable(false); // 上拉加载
        bankList.setPullRefreshEnable(false); // 下拉刷新

        /**
         * 填充数据
         */
        subData = new ArrayList<Map<String, Object>>();
        // One row per entry of the selectBank array. Icons come from selectBankIcon at the same
        // index, so the two arrays must stay aligned; a missing icon gives resource id 0.
        for(int i = 0; i < getResources().getStringArray(R.array.selectBank).length; i++){
            Map<String, Object> map = new HashMap<String,Object>();
            map.put("bankIcon", getResources().obtainTypedArray(R.array.selectBankIcon).getResourceId(i,0));
            map.put("bankTitle", getResources().getStringArray(R.array.selectBank)[i]);
            // Every row gets the same fixed limit text.
            map.put("bankContents", "单笔限额：100,000.00元,单日：50，000元");
            subData.add(map);
        }

        bankAdapter = new SelectBankCardAdapter(subData,SelectBankCardActivity.this,positionNumber);

        //将适配器绑定listview
        bankList.setAdapter(bankAdapter);

        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of subData because the XListView has a header row
                // at position 0. For example, a click at position 3 stores index 2.
                ConnData.setPositionNumber(position-1);
                bankAdapter.notifyDataSetChanged();
                // The rebind from notifyDataSetChanged happens on a later layout pass, so this
                // icon still shows the state before the click. GONE therefore means the row was
                // not selected yet.
                ImageView bankSelectIcon = (ImageView) view.findViewById(R.id.bank_select_icon);
                if(bankSelectIcon.getVisibility() == View.GONE){
                    submitBtn.setBackground(getResources().getDrawable(R.drawable.login_button1));
                    selectBankCardName = (String) subData.get(position-1).get("bankTitle");
                    bankFlag = true;
                }else{
                    // A click on the chosen row clears the choice, so the rebind shows it unselected.
                    ConnData.setPositionNumber(100);
                    // The choice is cleared only if one was recorded; otherwise the button and
                    // name are left alone.
                    if(bankFlag){
                        submitBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian));
                        selectBankCardName = "";
                        bankFlag = false;
                    }
                }
                LogUtils.d("item click");
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bankFlag){
                    // The result is put on the intent that started this screen, and only when that
                    // intent carried extras. Without extras, submit only logs.
                    Intent intent = SelectBankCardActivity.this.getIntent();
                    Bundle bankData = intent.getExtras();
                    if(bankData != null){
                        LogUtils.d("bankData is not null");
                        // Puts the shared position back to 100, so the next opening of this screen
                        // starts with nothing selected.
                        ConnData.setPositionNumber(100);
                        intent.getStringExtra("selectBankCard");
                        intent.putExtra("selectBankCardName",selectBankCardName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        LogUtils.d("bankData is null");
                    }
                }
            }
        });
    }

    /**
     * The list is filled from resources in listOpt, so there is nothing to load here.
     */
    @Override
    public void loadData() {

    }
}
