/*
 * Shows the user's money records as a list. onCreateView inflates the layout, finds the list and
 * the empty-state image, and then starts the request. The request posts the session token; when
 * the answer comes back, a JSON object rather than a list is treated as a lost session and the
 * user is sent to login. A list answer refills mList and gets a new adapter. On failure the
 * loading dialog closes and an error toast shows.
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

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.activity.LoginActivity;
import com.melrilia.puxinhome.app.adapter.MoneyRecodrAdapter;
import com.melrilia.puxinhome.app.bean.MoneyRecordInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * mList and the two views are shared between onCreateView and the request callback.
 */
public class MoneyRecordFragment extends Fragment {

    private List<MoneyRecordInfo> mList = new ArrayList<>();
    private ListView listView;
    private MoneyRecodrAdapter moneyRecodrAdapter;
    private ImageView no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        View moneyview = inflater.inflate(R.layout.activity_money_record_list, container, false);
         no_data = (ImageView) moneyview.findViewById(R.id.money_record_no_data_img);
        listView = (ListView) moneyview.findViewById(R.id.moneyListview);
        // Runs after both lookups, since the callback writes to no_data and listView.
        initMoneyRecordUpdate();
        Log.e("跳转成功", "资金记录");
        return moneyview;
    }

    /**
     * Posts the token and lists every record returned, with no status filter. mList is a field and
     * is cleared with each answer, so a repeated call lists the rows once.
     */
    private void initMoneyRecordUpdate() {
        // Closed again in both onSuccess and onFailure.
        PromptManager.showLoadingDialog(getActivity());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.getFoundsRecord(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PromptManager.closeLoadingDialog();
                Log.e("资金记录", AppConfig.getInvestRecord());
                Log.e("moneypuxin8888",responseInfo.result);
                // An object answer is taken to mean the session is no longer valid: LoginActivity
                // is opened, ActivityJump.Back runs on the current activity and a toast asks for a
                // new login. The return comes before mList.clear, so rows already listed are left
                // as they were.
                if(JsonUtil.isObject(responseInfo.result)){
                    ActivityJump.NormalJump(getActivity(), LoginActivity.class);
                    ActivityJump.Back(getActivity());
                    ToastUtil.showErrorToast(getActivity(),"请重新登录！");
                    return;
                }
                mList.clear();
                // Parses the answer as a list of MoneyRecordInfo through a Gson TypeToken, which
                // keeps the element type for the parser.
                List<MoneyRecordInfo> listMRI = JsonUtil.parseJsonToList(responseInfo.result, new TypeToken<List<MoneyRecordInfo>>() {
                }.getType());
                LogUtils.EYL("-------------" + listMRI.toString());
                // Unlike the invest list, each parsed entry is copied into mList with no status
                // filter.
                for (int i = 0; i < listMRI.size(); i++) {
                    MoneyRecordInfo moneyRecordInfo = listMRI.get(i);
                    Log.e("资金记录", moneyRecordInfo.toString());
                    mList.add(moneyRecordInfo);

                }
                // The empty image is shown only when the answer held no entries.
                if (mList.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }

                // A new adapter over mList is set for each answer, followed by a change
                // notification.
                moneyRecodrAdapter = new MoneyRecodrAdapter(mList, getActivity());
                listView.setAdapter(moneyRecodrAdapter);
                moneyRecodrAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure path leaves mList and the views unchanged and shows a network error
                // toast.
                PromptManager.closeLoadingDialog();
                Log.e("请求失败----投资记录", AppConfig.getInvestRecord());
                LogUtils.d("======== " + error);
                ToastUtil.showErrorToast(getActivity(), "联网失败");
            }
        });
    }
}
