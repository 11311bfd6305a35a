/*
 * Shows the user's investment records as a list with a summed total. onCreateView inflates the
 * layout, looks up the list, the empty-state image and the total label, and then starts the
 * request. The request posts the session token and answers asynchronously: onSuccess rebuilds
 * mList and the total from the parsed answer and puts in a new adapter, while onFailure only
 * closes the loading dialog and shows an error toast. The fields tie the view lookups to the later
 * callback, so the views must be found before the request is sent.
 */
package com.melrilia.puxinhome.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.InvestRecordAdapter;
import com.melrilia.puxinhome.app.bean.InvestRecordInfo;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Its fields are written by both onCreateView and the request callback, and the callback expects
 * the views to exist.
 */
public class InvestRecordFragment extends Fragment {

    private List<InvestRecordInfo> mList = new ArrayList<>();
    private ListView listView;
    private InvestRecordAdapter investRecordAdapter;
    private ImageView no_data;
    private TextView text_total_money;
    /**
     * Running sum of kept amounts as a double; it is rounded only when shown.
     */
    private double invrstTotalMoney = 0.00;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is handed back to the fragment
        // framework, which attaches it itself.
        View investview = inflater.inflate(R.layout.activity_invest_record_list,container,false);
        listView = (ListView)investview. findViewById(R.id.investListview);
        no_data = (ImageView)investview. findViewById(R.id.invest_no_data_img);
        text_total_money = (TextView)investview. findViewById(R.id.text_total_money);
        // Called after the three view lookups, because the callback writes to listView, no_data
        // and text_total_money.
        initInvestRecordUpdate();
        Log.e("跳转成功","投资记录");
         return investview;
    }

    /**
     * Loads the records, keeps those with status "3" and shows their total. mList and
     * invrstTotalMoney start again from empty with each answer, so a new view lists them once.
     */
    private void initInvestRecordUpdate() {
        // The dialog is closed in both onSuccess and onFailure, so each outcome dismisses it.
        PromptManager.showLoadingDialog(getActivity());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
        HttpUtils httpUtils = new HttpUtils();
        // send returns at once; the result arrives later in one of the two callbacks below.
        httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.getFoundsRecord(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PromptManager.closeLoadingDialog();
                Log.e("投资记录", AppConfig.getInvestRecord());
                Log.e("investpuxin8888",responseInfo.result);
                mList.clear();
                invrstTotalMoney = 0.00;
                List<InvestRecordInfo> listMRI = JsonUtil.parseJsonToList(responseInfo.result, new TypeToken<List<InvestRecordInfo>>() {}.getType());
                for (int i = 0; i < listMRI.size(); i++) {
                    InvestRecordInfo investRecordInfo = listMRI.get(i);
                    Log.e("投资记录",investRecordInfo.toString());

                     // The constant comes first, so a null status counts as false with no
                     // exception. Records with any other status add nothing to the list or the
                     // total.
                     if("3".equals(investRecordInfo.getStatus())){
                         mList.add(investRecordInfo);
                         // The money text is parsed with Double.valueOf, and text that isn't a
                         // number throws NumberFormatException.
                         invrstTotalMoney += Double.valueOf(listMRI.get(i).getMoney().toString());
                         // new BigDecimal(double) keeps the exact binary value of the sum, and
                         // setScale(2, HALF_UP) rounds it for display, so 1000 plus 2500.5 shows
                         // as "3500.50". The label is rewritten for each kept record and ends up
                         // showing the full sum.
                         BigDecimal idouble = new BigDecimal(invrstTotalMoney);
                         BigDecimal ddouble = idouble.setScale(2,BigDecimal.ROUND_HALF_UP);//四舍五入
                         text_total_money.setText("投资总额:" + ddouble.toString()+"元");
                     }

                }
                // With no kept records the label text is never set, so it is hidden here and only
                // the empty image shows.
                if (mList.size()==0){
                      no_data.setVisibility(View.VISIBLE);
                    text_total_money.setVisibility(View.GONE);
                }else{
                    no_data.setVisibility(View.GONE);
                    text_total_money.setVisibility(View.VISIBLE);
                }

                // A new adapter is made over mList for each answer.
                investRecordAdapter = new InvestRecordAdapter(mList,getActivity());
                listView.setAdapter(investRecordAdapter);
                investRecordAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure mList and the views are not touched, so rows from an earlier answer
                // stay on screen.
                PromptManager.closeLoadingDialog();
                Log.e("请求失败----投资记录", AppConfig.getInvestRecord());
                LogUtils.d("======== " + error);
                ToastUtil.showErrorToast(getActivity(),"联网失败");
            }
        });
    }
}
