/*
 * Hosts the app's four-tab home screen and wires up what each tab shows: a pager of three term
 * fragments on the first tab, a paged pull-to-refresh investment list on the second, and account
 * balances with verification icons on the third. onCreate injects the views, runs the version
 * check, builds the title bar and tabs, and then clears the login flag. onResume reads flags held
 * in ConnData to choose a tab or show the red-packet dialog, reloads the account center, and
 * reloads the list if the list tab is showing. Network calls go through requestData with xUtils
 * callbacks, and each callback closes the shared loading dialog before touching views. The list's
 * refresh, load-more, tab-change and resume paths all share lastBorrowId and subData.
 */
package com.melrilia.puxinhome.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melrilia.puxinhome.app.activity.ChangeRealNameActivity;
import com.melrilia.puxinhome.app.activity.CommonProblemActivity;
import com.melrilia.puxinhome.app.activity.FeedBackActivity;
import com.melrilia.puxinhome.app.activity.FigerInvestDetailActivity;
import com.melrilia.puxinhome.app.activity.FundsDetailActivity;
import com.melrilia.puxinhome.app.activity.InvestRechargeActivity;
import com.melrilia.puxinhome.app.activity.InvestmentManagerActivity;
import com.melrilia.puxinhome.app.activity.LoginActivity;
import com.melrilia.puxinhome.app.activity.LoginPopupWindowActivity;
import com.melrilia.puxinhome.app.activity.SettingSafeActivity;
import com.melrilia.puxinhome.app.activity.WithdrawDepositActivity;
import com.melrilia.puxinhome.app.adapter.FigerInvestMainAdapter;
import com.melrilia.puxinhome.app.bean.AccountCenter;
import com.melrilia.puxinhome.app.bean.HomeInfo;
import com.melrilia.puxinhome.app.bean.InvestListInfo;
import com.melrilia.puxinhome.app.bean.JudgeRealName;
import com.melrilia.puxinhome.app.bean.Token;
import com.melrilia.puxinhome.app.fragment.NineMonthsFragment;
import com.melrilia.puxinhome.app.fragment.SixMonthsFragment;
import com.melrilia.puxinhome.app.fragment.ThreeMonthsFragment;
import com.melrilia.puxinhome.app.view.MoreShowDialog;
import com.melrilia.puxinhome.app.view.ShowDialog;
import com.melrilia.puxinhome.common.adapter.ProgressPagerAdapter;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnLoadMoreListener;
import com.melrilia.puxinhome.common.listener.OnRefreshListener;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;
import com.melrilia.puxinhome.common.view.AnimationTabHost;
import com.melrilia.puxinhome.common.view.LazyViewPager;
import com.melrilia.puxinhome.common.view.TabView;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;
import com.melrilia.puxinhome.common.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * requestData and loadData are not declared here, so they come from the base class chain. The
 * Recycle lint warning is suppressed for the whole class.
 */
@SuppressLint("Recycle") public class MainActivity extends BaseActivity {

	public ArrayList<HomeInfo> homeInfoList;
	private XListView investlist = null;
	private FigerInvestMainAdapter investAdapter;
	/**
	 * Paging cursor sent as startRow. It is reset to 0 before a fresh load and raised by one after
	 * each non-empty page, so a value of 0 also tells onLoadMore that no page has loaded since the
	 * last reset.
	 */
	private int lastBorrowId = 0;
	/**
	 * Term buttons above the pager. The selected one is drawn in holo red and the other two in
	 * black.
	 */
	@ViewInject(R.id.bt_three)
	private TextView bt_three;
	@ViewInject(R.id.bt_six)
	private TextView bt_six;
	@ViewInject(R.id.bt_nine)
	private TextView bt_nine;

	/**
	 * Underline markers under the term buttons. Only the marker for the selected pager page is
	 * made visible.
	 */
	@ViewInject(R.id.lin_three)
	private TextView lin_three;
	@ViewInject(R.id.lin_six)
	private TextView lin_six;
	@ViewInject(R.id.lin_nine)
	private TextView lin_nine;

	@ViewInject(R.id.tv_account_center_welcome)
	private TextView welcome;

	@ViewInject(R.id.vp_progress)
	private LazyViewPager vp_progress;

	@ViewInject(R.id.tv_funds_totle)
	private TextView funds_totle;
	@ViewInject(R.id.tv_prepare_money)
	private TextView prepare_money;
	@ViewInject(R.id.tv_can_use)
	private TextView can_use;
	@ViewInject(R.id.tv_freeze)
	private TextView freeze;
	@ViewInject(R.id.tv_redpacket)
	private TextView redpacket;

	/**
	 * Each verification icon shows its "later" drawable when the matching status in the account
	 * center reply is "2", and its "before" drawable otherwise.
	 */
	@ViewInject(R.id.iv_center_id)
	private ImageView id;
	@ViewInject(R.id.iv_center_phone)
	private ImageView phone;
	@ViewInject(R.id.iv_center_mail)
	private ImageView mail;
	@ViewInject(R.id.iv_center_card)
	private ImageView card;

	/**
	 * Pages for vp_progress in the order three, six, nine. The list index equals the pager
	 * position that onPageSelected and the term buttons use.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private NineMonthsFragment ninemonth;
	private SixMonthsFragment sixmonth;
	private ThreeMonthsFragment threemonth;

	private String STATE = "2";
	/**
	 * Backing list shared with investAdapter. Pages are appended to it in place, so the adapter
	 * sees them after notifyDataSetChanged. It is created in tab2Opt, which must run before any
	 * refresh, tab-change or resume path clears it.
	 */
	private List<InvestListInfo> subData;
	public AnimationTabHost tabHost;

	/**
	 * Time of the last back press that showed the exit hint. A second press within 2000 ms
	 * finishes the activity.
	 */
	private long exitTime = 0;
	private int lastId = 1;

	/**
	 * Tag of the tab last reported by onTabChanged: "tab_1", "tab_2", "tab_3" or "Setting".
	 * onResume uses it to decide what to reload or whether to leave the account tab.
	 */
	private String currentTab = "";

	private TitleBar titleBar;

	/**
	 * tabOpt must run after setContentView and inject, because it looks up views and uses injected
	 * fields. init runs last, so a login flag set before this screen opened is discarded.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
		versionCheck();
		titleOpt();
		tabOpt();
		init();
	}

	// 版本校验
	private void versionCheck() {
		// The version check is handed off to APKVersionUpdate, which is built with this activity
		// as its context.
		APKVersionUpdate apkVersionUpdate = new APKVersionUpdate(this);
		apkVersionUpdate.versionUpdate();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clearing the ConnData login flag here keeps the first onResume from jumping to the account
	 * tab. This class is also passed to ActivityJump.setMainClass.
	 */
	private void init() {
		ConnData.setLoginState(false);
		ActivityJump.setMainClass(MainActivity.class);
	}

	private void titleOpt() {
		titleBar = (TitleBar) findViewById(R.id.title);
		// The home title bar has no left item, a home-style right item and a picture instead of a
		// text title. onTabChanged switches back to that picture when the first tab is selected.
		titleBar.setLeftBarType(TitleBar.NO_LEFT);
		titleBar.setRightBarType(TitleBar.HOME_RIGHT);
		titleBar.setTitleHomePic(R.drawable.titile_home_page);
	}

	@Override protected void onResume() {
		super.onResume();
		// On the account tab, if the login status is anything other than "0" but the token is
		// empty, the screen falls back to the home tab.
		if ("tab_3".equals(currentTab)) {
			if (!MelriliaApplication.getInstance().getLoginStatus().equals("0") && "".equals(MelriliaApplication.getInstance().getToken())) tabHost
					.setCurrentTab(0);
		}
		// A login flagged in ConnData selects the account tab once. The flag is cleared so that
		// later resumes do not switch tabs again.
		if (ConnData.getLoginState()) {
			tabHost.setCurrentTab(2);
			ConnData.setLoginState(false);
		}
		// 显示红包
		if (ConnData.getShowRedbag()) {
			// The red-packet flag also selects the account tab and is cleared before the dialog
			// opens, so the dialog appears once each time the flag is set.
			tabHost.setCurrentTab(2);
			ConnData.setShowRedbag(false);
			// 调用红包显示
			AlertDialogUtil.showRedBagDialog(MainActivity.this);
		}

		// 刷新用户中心界面
		AccountCenterLodaData();
		// Resuming on the list tab reloads from the first page: the cursor goes back to 0 and the
		// old rows are dropped before the new request is sent.
		if ("tab_2".equals(currentTab)) {
			lastBorrowId = 0;
			subData.clear();
			investListUpdate();
		}

	}

	/**
	 * 初始化tabhost组件   *
	 */
	@SuppressLint("ResourceAsColor") private void tabOpt() {
		// The tags tab_1, tab_2, tab_3 and Setting are compared as strings in onTabChanged and
		// onResume, so renaming a tag means updating those checks. Tab indexes 0 to 3 follow the
		// addTab order below.
		tabHost = (AnimationTabHost) findViewById(R.id.tabhost);
		tabHost.setup();

		TabView view1 = new TabView(this, R.drawable.index_normal_icon1, R.drawable.index_highlighted_icon1, "首页");
		TabHost.TabSpec firstSpec = tabHost.newTabSpec("tab_1");
		firstSpec.setIndicator(view1);
		firstSpec.setContent(R.id.tab1);

		TabView view2 = new TabView(this, R.drawable.index_normal_icon2, R.drawable.index_highlighted_icon2, "指尖投资");
		TabHost.TabSpec mobileSpec = tabHost.newTabSpec("tab_2");
		mobileSpec.setIndicator(view2);
		mobileSpec.setContent(R.id.tab2);

		TabView view3 = new TabView(this, R.drawable.index_normal_icon3, R.drawable.index_highlighted_icon3, "账户中心");
		TabHost.TabSpec lifeSpec = tabHost.newTabSpec("tab_3");
		lifeSpec.setIndicator(view3);
		lifeSpec.setContent(R.id.tab3);

		TabView view4 = new TabView(this, R.drawable.index_normal_icon4, R.drawable.index_highlighted_icon4, "更多");
		TabHost.TabSpec moreSpec = tabHost.newTabSpec("Setting");
		moreSpec.setIndicator(view4);
		moreSpec.setContent(R.id.tab4);

		tabHost.addTab(firstSpec);
		tabHost.addTab(mobileSpec);
		tabHost.addTab(lifeSpec);
		tabHost.addTab(moreSpec);

		tabHost.setOpenAnimation(true);
		// This replaces the normal click on the third indicator (index 2). With a non-empty token
		// it selects the account tab and sets its title; otherwise it opens the login popup and
		// the current tab stays.
		tabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {

				if (MelriliaApplication.getInstance().getToken() != null && !MelriliaApplication.getInstance().getToken().equals("")) {
					titleBar.setTitle("账户中心");
					tabHost.setCurrentTab(2);
				} else {
					ActivityJump.NormalJump(MainActivity.this, LoginPopupWindowActivity.class);
				}

			}
		});

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			// Records the new tag in currentTab and sets the title for it. Only the list tab
			// triggers a data load here.
			@Override public void onTabChanged(String tabId) {
				LogUtils.d("tabId : " + tabId);
				currentTab = tabId;
				if ("tab_1".equals(tabId)) {
					titleBar.setTitleHomePic(R.drawable.titile_home_page);
				} else if ("tab_2".equals(tabId)) {
					titleBar.setTitle("指尖投资");
					// Entering the list tab starts from the first page: the cursor is reset, the
					// rows are cleared, and a new request is sent whose rows arrive later in its
					// callback.
					lastBorrowId = 0;
					subData.clear();
					investListUpdate();
					investAdapter.notifyDataSetChanged();
				} else if ("tab_3".equals(tabId)) {
					titleBar.setTitle("账户中心");
				} else if ("Setting".equals(tabId)) {
					titleBar.setTitle("更多");

				}
			}
		});

		tabHost.setCurrentTab(0);

		// tab2Opt creates subData and investAdapter, which the tab-change listener and onResume
		// use. tab1Opt builds the term pager.
		tab2Opt();
		tab3Opt();
		tab4Opt();
		tab1Opt();
	}

	/**
	 * Posts the token to the member center endpoint and fills in the account tab. The reply is
	 * first parsed as a Token. The name, balances and status icons are updated only when that
	 * parse succeeds and tokenUneffective is absent; otherwise the views keep their previous
	 * values. A failed request closes the dialog and shows a network toast.
	 */
	private void AccountCenterLodaData() {
		PromptManager.showLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());

		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "center", params, new RequestCallBack<String>() {

			@Override public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				String result = responseInfo.result;
				Token token = JsonUtil.parseJsonToBean(result, Token.class);
				if (token != null && null == token.tokenUneffective) {
					AccountCenter Center = JsonUtil.parseJsonToBean(result, AccountCenter.class);
					welcome.setText(Center.memberName + "，你好！");
					funds_totle.setText(Center.totalMoney);
					prepare_money.setText(Center.collectMoney);
					can_use.setText(Center.availableMoney);
					freeze.setText(Center.memberFreezeMoney);
					redpacket.setText(Center.rewardMoney);
					if (Center.realnameStatus.equals("2")) {
						id.setBackgroundResource(R.drawable.account_name_later);
					} else {
						id.setBackgroundResource(R.drawable.account_name_before);

					}
					if (Center.phoneStatus.equals("2")) {
						phone.setBackgroundResource(R.drawable.account_phone_later);
					} else {
						phone.setBackgroundResource(R.drawable.account_phone_before);

					}
					if (Center.emailStatus.equals("2")) {
						mail.setBackgroundResource(R.drawable.account_mail_later);
					} else {
						mail.setBackgroundResource(R.drawable.account_mail_before);

					}
					if (Center.banksStatus.equals("2")) {
						card.setBackgroundResource(R.drawable.account_card_later);
					} else {
						card.setBackgroundResource(R.drawable.account_card_before);

					}
				}
			}

			@Override public void onFailure(HttpException error, String msg) {
				PromptManager.closeLoadingDialog();
				LogUtils.EYL("error :" + error);
				ToastUtil.showErrorToast(getApplication(), "网络连接异常！");
			}
		});
	}

	/**
	 * The fragments must exist before addFragmentForViewPager adds them. Their list order gives
	 * pager positions 0, 1 and 2, and the page-change listener keeps the buttons in step after
	 * that.
	 */
	private void tab1Opt() {
		threemonth = new ThreeMonthsFragment();
		sixmonth = new SixMonthsFragment();
		ninemonth = new NineMonthsFragment();
		addFragmentForViewPager();
		vp_progress.setAdapter(new ProgressPagerAdapter(getSupportFragmentManager(), fragmentList));
		vp_progress.setOnPageChangeListener(new ProgressOnPagerChangeListener());

	}

	private void addFragmentForViewPager() {
		// Marks the first term button as selected to match the pager's starting page, position 0.
		bt_three.setTextColor(getResources().getColor(android.R.color.holo_red_light));
		fragmentList.add(threemonth);
		fragmentList.add(sixmonth);
		fragmentList.add(ninemonth);
	}

	/**
	 * Keeps the term buttons and underlines in step when the pager page changes, and asks the
	 * fragment for the newly selected page to load its data.
	 */
	public class ProgressOnPagerChangeListener implements LazyViewPager.OnPageChangeListener {

		@Override public void onPageScrollStateChanged(int state) {

		}

		@Override public void onPageScrolled(int position, float arg1, int arg2) {

		}

		/**
		 * For example, selecting position 1 calls sixmonth.initData(), shows only lin_six with the
		 * red underline colour, colours bt_six holo red and sets the other two buttons to black.
		 * Positions outside 0 to 2 change nothing.
		 */
		@Override public void onPageSelected(int position) {
			switch (position) {

				case 0:
					threemonth.initData();
					bt_three.setTextColor(getResources().getColor(android.R.color.holo_red_light));
					lin_three.setVisibility(View.VISIBLE);
					lin_three.setBackgroundColor(Color.parseColor("#FC554F"));
					lin_six.setVisibility(View.INVISIBLE);
					lin_nine.setVisibility(View.INVISIBLE);
					bt_six.setTextColor(getResources().getColor(android.R.color.black));
					bt_nine.setTextColor(getResources().getColor(android.R.color.black));
					break;

				case 1:
					sixmonth.initData();
					lin_three.setVisibility(View.INVISIBLE);
					lin_nine.setVisibility(View.INVISIBLE);
					lin_six.setVisibility(View.VISIBLE);
					lin_six.setBackgroundColor(Color.parseColor("#FC554F"));
					bt_three.setTextColor(getResources().getColor(android.R.color.black));
					bt_six.setTextColor(getResources().getColor(android.R.color.holo_red_light));
					bt_nine.setTextColor(getResources().getColor(android.R.color.black));
					break;

				case 2:
					ninemonth.initData();
					lin_three.setVisibility(View.INVISIBLE);
					lin_six.setVisibility(View.INVISIBLE);
					lin_nine.setVisibility(View.VISIBLE);
					lin_nine.setBackgroundColor(Color.parseColor("#FC554F"));
					bt_three.setTextColor(getResources().getColor(android.R.color.black));
					bt_six.setTextColor(getResources().getColor(android.R.color.black));
					bt_nine.setTextColor(getResources().getColor(android.R.color.holo_red_light));
					break;
			}
		}
	}

	private void tab2Opt() {
		investlist = (XListView) findViewById(R.id.invest_list);
		subData = new ArrayList<InvestListInfo>();

		// Load-more starts off. investListUpdate turns it on after a successful reply.
		investlist.setPullLoadEnable(false);
		investlist.setPullRefreshEnable(true);

		investAdapter = new FigerInvestMainAdapter(subData, this);
		investlist.setAdapter(investAdapter);
		investlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Clicked positions are offset by one from subData, so position 1 opens the first
				// row. The row's ID is passed to the detail screen under the key "borrowId".
				bundle.putString("borrowId", subData.get(position - 1).getID());
				ActivityJump.BundleJump(MainActivity.this, FigerInvestDetailActivity.class, bundle);
			}
		});
		investlist.setOnRefreshListener(new OnRefreshListener() {

			// Pull-to-refresh restarts paging from the first page, using the same reset as the tab
			// change.
			@SuppressWarnings("unchecked") @Override public void onRefresh() {
				lastBorrowId = 0;
				subData.clear();
				investListUpdate();
				investAdapter.notifyDataSetChanged();
				investlist.onRefreshComplete();
				investlist.onLoadMoreComplete();
			}
		});

		investlist.setOnLoadListener(new OnLoadMoreListener() {

			@SuppressWarnings("unchecked") @Override public void onLoadMore() {
				// 页面加载自动进行加载请求
				if (lastBorrowId != 0) {
					investListUpdate();
					investAdapter.notifyDataSetChanged();
					investlist.onRefreshComplete();
					investlist.onLoadMoreComplete();
				} else {
					investAdapter.notifyDataSetChanged();
					investlist.onRefreshComplete();
					investlist.onLoadMoreComplete();
				}
			}
		});
	}

	private void tab3Opt() {
	}

	private void tab4Opt() {

	}

	/**
	 * Handlers are bound by these resource ids. A view reaches the switch only if its id is listed
	 * here.
	 */
	@OnClick({ R.id.bt_three, R.id.bt_six, R.id.bt_nine, R.id.ll_1, R.id.ll_account_center, R.id.bt_account_center_pay,
			R.id.bt_account_center_withdraw, R.id.rl_investment_management, R.id.rl_Funds_management,
			R.id.rl_safe_mannager, R.id.rl_common_quest, R.id.rl_Suggestions, R.id.rl_callme, 2131034580,
			2131034605 }) private void OnClick(View v) {
		// Ids that appear in the annotation but have no case here fall to default and do nothing.
		// The three term cases move the pager and recolour the buttons; the underline markers are
		// not changed in this method.
		switch (v.getId()) {

			case R.id.bt_three:
				vp_progress.setCurrentItem(0);
				bt_three.setTextColor(getResources().getColor(android.R.color.holo_red_light));
				bt_six.setTextColor(getResources().getColor(android.R.color.black));
				bt_nine.setTextColor(getResources().getColor(android.R.color.black));
				break;
			case R.id.bt_six:
				vp_progress.setCurrentItem(1);
				bt_six.setTextColor(getResources().getColor(android.R.color.holo_red_light));
				bt_three.setTextColor(getResources().getColor(android.R.color.black));
				bt_nine.setTextColor(getResources().getColor(android.R.color.black));
				break;
			case R.id.bt_nine:
				vp_progress.setCurrentItem(2);
				bt_nine.setTextColor(getResources().getColor(android.R.color.holo_red_light));
				bt_six.setTextColor(getResources().getColor(android.R.color.black));
				bt_three.setTextColor(getResources().getColor(android.R.color.black));
				break;

			// ll_1, ll_account_center and rl_safe_mannager all open the same security settings
			// screen.
			case R.id.ll_1:
				ActivityJump.NormalJump(MainActivity.this, SettingSafeActivity.class);
				break;
			case R.id.ll_account_center:
				ActivityJump.NormalJump(MainActivity.this, SettingSafeActivity.class);
				break;
			// Recharge does not open directly. getRechargeData first asks the server for the
			// real-name status.
			case R.id.bt_account_center_pay:
				// 1.判断用户是否实名认证
				getRechargeData();
				break;
			case R.id.bt_account_center_withdraw:
				ActivityJump.NormalJump(MainActivity.this, WithdrawDepositActivity.class);
				break;
			case R.id.rl_investment_management:
				ActivityJump.NormalJump(MainActivity.this, InvestmentManagerActivity.class);
				break;
			case R.id.rl_Funds_management:
				ActivityJump.NormalJump(MainActivity.this, FundsDetailActivity.class);
				break;

			case R.id.rl_safe_mannager:
				ActivityJump.NormalJump(MainActivity.this, SettingSafeActivity.class);
				break;
			case R.id.rl_common_quest:
				ActivityJump.NormalJump(MainActivity.this, CommonProblemActivity.class);
				break;
			case R.id.rl_Suggestions:
				ActivityJump.NormalJump(MainActivity.this, FeedBackActivity.class);
				break;
			case R.id.rl_callme:
				ContactUs();

				break;

			default:
				break;
		}
	}

	/**
	 * Shows the hotline dialog. Its right button starts an ACTION_CALL intent for the tel: URI and
	 * then closes the dialog; its left button only closes it.
	 */
	private void ContactUs() {
		final MoreShowDialog showDialog = new MoreShowDialog(MainActivity.this);
		showDialog.showDialog("客服热线", "400—000—0000");
		showDialog.right.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				// 拨打电话
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL");
				intent.setData(Uri.parse("tel:400-000—0000"));
				startActivity(intent);
				showDialog.dismiss();
			}
		});
		showDialog.left.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View view) {
				showDialog.dismiss();
			}
		});
	}

	/**
	 * 上拉加载更多项目
	 */
	public void investListUpdate() {
		// Requests one page from the invest info endpoint, with startRow set to lastBorrowId, and
		// appends the rows to subData. Load-more is disabled while the request runs and re-enabled
		// only on success, so after a failure it stays off until a later request succeeds.
		investlist.setPullLoadEnable(false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("startRow", lastBorrowId + "");
		LogUtils.d("params : " + params);
		PromptManager.showLoadingDialog(this);
		requestData(HttpRequest.HttpMethod.GET, AppConfig.getUrlInvest() + "info", params, new RequestCallBack<String>() {

			@Override public void onSuccess(ResponseInfo<String> responseInfo) {
				PromptManager.closeLoadingDialog();
				LogUtils.d(responseInfo.result);
				List<InvestListInfo> result = (List<InvestListInfo>) JsonUtil.parseJsonToList(responseInfo.result, new TypeToken<List<InvestListInfo>>() {
				}.getType());
				for (int i = 0; i < result.size(); i++) {
					subData.add(result.get(i));
				}
				// The cursor counts pages, not rows. After a reset, a first page of 10 rows moves
				// it from 0 to 1, so the next request sends startRow=1. An empty page leaves it
				// unchanged.
				if (result.size() != 0) lastBorrowId++;
				for (int i = 0; i < subData.size(); i++) {
				}
				investlist.setPullLoadEnable(true);
				investAdapter.notifyDataSetChanged();
			}

			@Override public void onFailure(HttpException error, String msg) {
				LogUtils.d("error : " + error);
				PromptManager.closeLoadingDialog();
				ToastUtil.showErrorToast(MainActivity.this, "网络不给力，请稍后重试");
			}
		});
	}

	/**
	 * 点击充值
	 */
	private void getRechargeData() {
		// Asks the server whether the user has passed real-name verification before allowing a
		// recharge. If tokenUneffective is "true", the user is sent to login. A msg of "1" opens
		// the recharge screen, "2" shows a prompt whose left button opens the real-name screen,
		// and any other msg only closes the loading dialog.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", MelriliaApplication.getInstance().getToken());
		LogUtils.d("params : " + params);
		PromptManager.showLoadingDialog(this);
		requestData(HttpRequest.HttpMethod.POST, AppConfig.getUrlMember() + "securitySettings/checkStatusRealName", params,
				new RequestCallBack<String>() {

					@SuppressLint("NewApi") @Override public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						PromptManager.closeLoadingDialog();
						JudgeRealName result = JsonUtil.parseJsonToBean(responseInfo.result, JudgeRealName.class);
						final String isRealName = result.getMsg();
						String tokenUneffective = result.getTokenUneffective();
						if ("true".equals(tokenUneffective)) {
							ActivityJump.NormalJump(MainActivity.this, LoginActivity.class);
							ToastUtil.showErrorToast(MainActivity.this, "请重新登录！");
						} else {
							if ("1".equals(isRealName)) {
								//前往充值页面
								ActivityJump.NormalJump(MainActivity.this, InvestRechargeActivity.class);
							} else if ("2".equals(isRealName)) {
								//请前往认证实名认证
								final ShowDialog showDialog = new ShowDialog(MainActivity.this);
								showDialog.showDialog("温馨提示", "您还未实名认证,去实名认证！");
								showDialog.left.setOnClickListener(new View.OnClickListener() {

									@Override public void onClick(View v) {
										ActivityJump.NormalJump(MainActivity.this, ChangeRealNameActivity.class);
										showDialog.dismiss();
									}
								});
								showDialog.right.setOnClickListener(new View.OnClickListener() {

									@Override public void onClick(View v) {
										showDialog.dismiss();
									}
								});
							}
						}

					}

					@Override public void onFailure(HttpException error, String msg) {
						LogUtils.d("error : " + error);
						PromptManager.closeLoadingDialog();
						ToastUtil.showErrorToast(MainActivity.this, "网络不给力，请稍后重试");
					}

				});

	}

	/**
	 * Back needs two presses within 2000 ms to finish. For example, a first press at t=10000 shows
	 * the hint and records that time; a second press at t=11500 finishes the activity, but one at
	 * t=12500 shows the hint again. Returning true consumes the back key in both cases, so the
	 * default back handling never runs.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Left empty, because this screen loads its data from onResume, the tab listeners and the list
	 * callbacks.
	 */
	@Override public void loadData() {
	}

}
