/*
 * Shows one of four fund record fragments in a single container and lets the user switch between
 * them through a dropdown under the title bar. onCreate binds the title bar first, then jumpWithCz
 * picks the starting fragment. When the launching intent carries "cz" under the key "cz", the
 * recharge list is shown and the dropdown controls are disabled; otherwise the funds list is
 * shown. Each time a dropdown entry is tapped it swaps its text with the current title, so the
 * title plus the three entries keep holding the four labels. changed then maps the tapped label to
 * a tab index for onTabSelected.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.fragment.InvestRecordFragment;
import com.melrilia.puxinhome.app.fragment.MoneyRecordFragment;
import com.melrilia.puxinhome.app.fragment.RechargeRecordFragment;
import com.melrilia.puxinhome.app.fragment.WithdrawRecordFragment;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

/**
 * 资金记录
 */
public class FundsRecordManagerActivity extends BaseActivity {
	private ImageView subTitleIcon;
	private FrameLayout fragment_moneyrecord;
	private PopupWindow popupWindow;
	private TextView tv_first, tv_second, tv_third;
	private RelativeLayout rl_pop;
	private View view;
    /**
     * Only the first selection of tab 0 writes the funds title and seeds strTitle. Later
     * selections leave the title to the tapped entry's handler.
     */
    boolean firstMoneyRecordVisit = true;
    private TitleBar titleBar;
    private TextView titleText;//titleBar视图   
    /**
     * These hold the label just tapped and the label currently in the title, which that entry
     * takes over.
     */
    public String strText;
    public String strTitle;
    public int tabName; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fundsmanager);

		// The order matters because jumpWithCz uses titleBar, subTitleIcon, titleText and rl_pop,
		// and titleOpt assigns all four.
		titleOpt();
		infoOpt();
		jumpWithCz();

	}
	private void jumpWithCz(){
		if ("cz".equals(getIntent().getStringExtra("cz"))) {
			titleBar.setTitle("充值记录");
			onTabSelected(1);
			subTitleIcon.setVisibility(View.GONE);
			titleText.setEnabled(false);
			rl_pop.setEnabled(false);
		} else {
			onTabSelected(0);
		}

	}
	private void titleOpt() {
		subTitleIcon = (ImageView) findViewById(R.id.subTitleIcon);
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		// strTitle has not been assigned yet at this point. The real title is set later by
		// jumpWithCz through onTabSelected or directly.
		titleBar.setTitle(strTitle);
		subTitleIcon.setVisibility(View.VISIBLE);
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				// Only the "left" bar event is acted on; any other bar event is ignored.
				if (context.equals("left"))
				{
					ActivityJump.Back(FundsRecordManagerActivity.this);
				}
			}

		});
		titleText = (TextView) titleBar.findViewById(R.id.titleBar);
		rl_pop = (RelativeLayout) titleBar.findViewById(R.id.rl_pop);
		subTitleIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowPopupWindow(v);
			}
		});
		rl_pop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowPopupWindow(v);
			}
		});

	}
	/**
	 * The popup and its three entries are built only on the first call and reused afterwards.
	 * Whichever view was clicked, the popup is anchored under the title bar.
	 */
	private void ShowPopupWindow(View parent) {
		if (null == popupWindow) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mLayoutInflater.inflate(R.layout.popupwindow_money_record,
					null);

			tv_first = (TextView) view.findViewById(R.id.text_first);
			tv_second = (TextView) view.findViewById(R.id.text_second);
			tv_third = (TextView) view.findViewById(R.id.text_third);
			
			tv_first.setText("充值记录");
			tv_second.setText("提现记录");
			tv_third.setText("投资记录");

			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			// The popup is a third of the screen width; for example, 360px on a 1080px-wide
			// display.
			int width = wm.getDefaultDisplay().getWidth() / 3;
			popupWindow = new PopupWindow(view, width,
					LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// Setting a background drawable is what lets outside touches dismiss the popup on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// This centers the popup horizontally: on a 1080px display, 540 - 360/2 = 360px from the
		// anchor's left edge.
		int xPos = (wm.getDefaultDisplay().getWidth() / 2)
				- popupWindow.getWidth() / 2;
		popupWindow.showAsDropDown(titleBar, xPos, 2);

		// Runs on every show, replacing the three click listeners with fresh ones that read the
		// entries' current text.
		IntoFragment();
		// Turns the arrow 180 degrees about its center. setFillAfter keeps it flipped until the
		// dismiss listener turns it back.
		RotateAnimation rotate = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setFillAfter(true);
		subTitleIcon.startAnimation(rotate);
		if (popupWindow != null || popupWindow.isShowing()) {
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					RotateAnimation rotateAnimation = new RotateAnimation(180,
							0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					subTitleIcon.startAnimation(rotateAnimation);
					LogUtils.EYL("+++++++++++++++++++++++");
				}
			});
		}

	}

	/**
	 * Each handler swaps labels with the title. For example, with the title on funds and the first
	 * entry on recharge, tapping that entry loads tab 1, sets the title to recharge, relabels the
	 * entry as funds and stores recharge in strTitle.
	 */
	private void IntoFragment() {

		tv_first.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				strText = tv_first.getText().toString();
				changed(strText);
                titleBar.setTitle(strText);
				tv_first.setText(strTitle);
				strTitle = strText;
			}
		});

		tv_second.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                strText = tv_second.getText().toString();
				changed(strText);
                titleBar.setTitle(strText);
				tv_second.setText(strTitle);
				strTitle = strText;
			}
		});

		tv_third.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                strText = tv_third.getText().toString();
				changed(strText);
                titleBar.setTitle(strText);
				tv_third.setText(strTitle);
				strTitle = strText;
			}
		});

	}
	/**
	 * Matches a label to its tab index and closes the popup. A string matching none of the four
	 * labels does nothing, and the popup stays open.
	 */
	public void changed(String str){
		if (str.equals("充值记录")) {
			onTabSelected(1);
			popupWindow.dismiss();
		} else if (str.equals("提现记录")) {
			onTabSelected(2);
			popupWindow.dismiss();
		} else if (str.equals("投资记录")) {
			onTabSelected(3);
			popupWindow.dismiss();
		} else if (str.equals("资金记录")) {
			onTabSelected(0);
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Each call builds a new fragment and replaces whatever the container holds, tagged by its
	 * index. Out-of-range indices change nothing.
	 */
	private void onTabSelected(int i) {
		switch (i) {
		case 0:
			MoneyRecordFragment moneyRecordFragment = new MoneyRecordFragment();
			getSupportFragmentManager().beginTransaction()

					.replace(R.id.fragment_moneyrecord, moneyRecordFragment,
							"onTabSelected(0)").commit();
			if (firstMoneyRecordVisit) {
				titleBar.setTitle("资金记录");
				strTitle = "资金记录";
				firstMoneyRecordVisit = false;
			}
			break;
		case 1:
			RechargeRecordFragment rechargeRecordFragment = new RechargeRecordFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_moneyrecord, rechargeRecordFragment,
							"onTabSelected(1)").commit();

			break;

		case 2:
			WithdrawRecordFragment withdrawRecordFragment = new WithdrawRecordFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_moneyrecord, withdrawRecordFragment,
							"onTabSelected(2)").commit();

			break;
		case 3:
			InvestRecordFragment investRecordFragment = new InvestRecordFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_moneyrecord, investRecordFragment,
							"onTabSelected(3)").commit();

			break;
		default:
			break;
		}

	}

	private void infoOpt() {
		fragment_moneyrecord = (FrameLayout) findViewById(R.id.fragment_moneyrecord);

	}

	@Override
	public void loadData() {

	}
}
