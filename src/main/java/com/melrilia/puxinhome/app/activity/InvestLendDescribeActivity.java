/*
 * Shows the description of one borrow record. The borrow id, status and online time arrive as
 * intent extras. onCreate sets up the title bar, then infoOpt binds the views and calls
 * getDescribeData, which fetches borrowDetail/<borrowId> over GET. The response fills four text
 * views, feeds a comma-separated image list from the borrowImg JSON to the grid through
 * ImageAdapter, and sets the bid button text from borrowStatus. The click listener only opens
 * InvestBidSubmitActivity when the button shows the bidding label, so bidding depends on the
 * response.
 */
package com.melrilia.puxinhome.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.bean.InvestDescribeInfo;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.AppConfig;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.base.JsonUtil;
import com.melrilia.puxinhome.common.base.LogUtils;
import com.melrilia.puxinhome.common.base.PromptManager;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.ButtonView;
import com.melrilia.puxinhome.common.view.TitleBar;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@ClassName: InvestLendDescribeActivity
 *@Description: 借款描述界面
 */
public class InvestLendDescribeActivity extends BaseActivity {

	private TitleBar titleBar ;
	
	private TextView personalSituation ;  			//个人情况
	private TextView lendUse ;
	private TextView lendDescribe ;
	private TextView pawnInfo ;
	private ButtonView bidBtn ;							//投标
	private GridView gridview;
	/**
	 * Image addresses shown by the grid. The same list object is handed to ImageAdapter and to the
	 * image viewer, so appending here and then calling notifyDataSetChanged is how the grid gets
	 * its items.
	 */
	private List<String> datas;
	private List<String> datas1;
	private Context mContext;
	/**
	 * Width in pixels of each grid cell, read by ImageAdapter.getView. It stays 0 until the detail
	 * response sets it, and the grid has no items to draw before then.
	 */
	private int px;
	private String borrowId ;
	private ImageAdapter imageAdapter;
	private String borrowStatus;
	private String onlineTime;
	private String borrowImg;
	/**
	 * Pieces of the fwzpimg string after splitting on commas.
	 */
	private String[] imageRes;
	
	private int[] images = {
        		R.drawable.titile_home_page, 
        		R.drawable.titile_home_page,
        		R.drawable.titile_home_page, 
        		R.drawable.titile_home_page,
        		R.drawable.titile_home_page,
        		R.drawable.titile_home_page,
        		R.drawable.titile_home_page,
        		R.drawable.titile_home_page,
        		R.drawable.titile_home_page
        		} ;    // 存放资源文件的数组 


	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	
	/**
	 * External storage root followed by demo/images/ and a trailing separator.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo"
			+ File.separator + "images" + File.separator;
	
	public static DisplayImageOptions mNormalImageOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_lend_describe);
		titleOpt();
		infoOpt();
	}

	private void titleOpt(){
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setRightBarType(TitleBar.NO_RIGHT);
		titleBar.setTitle("借款描述");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {

			@Override
			public void OnFinished(String context) {
				ActivityJump.Back(InvestLendDescribeActivity.this);
			}
		});
	}

	private void infoOpt(){
		//初始化控件
		Intent intent = getIntent();
		Bundle detailInfo = intent.getExtras();
		
		// Carries only borrowId to the bid submit screen; it is final so the click listener below
		// can reach it.
		final Bundle bundle = new Bundle();	
		
		if (detailInfo != null) {
			borrowId = detailInfo.getString("borrowId");
			bundle.putString("borrowId", borrowId);
		}
		
		personalSituation = (TextView) findViewById(R.id.personal_situation);
		lendUse = (TextView) findViewById(R.id.lend_use);
		lendDescribe = (TextView) findViewById(R.id.lend_describe);
		pawnInfo = (TextView) findViewById(R.id.pawn_info);
		bidBtn = (ButtonView) findViewById(R.id.bid_btn);
		bidBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The label is set to this text only when borrowStatus is "1" in getDescribeData,
				// so taps under the other statuses open nothing.
				if("立即投标".equals(bidBtn.getText().toString())){
					ActivityJump.BundleJump(InvestLendDescribeActivity.this, InvestBidSubmitActivity.class, bundle);
				}
			}
		});
		
		gridview = (GridView) findViewById(R.id.grid) ;
    	datas = new ArrayList<String>() ;
    	datas1 = new ArrayList<String>() ;
    	
        for(int i = 0; i < images.length; i++) { 
        	LogUtils.d("images[i]"+images[i] + "-------" + i);
        	datas1.add("" + images[i]) ;
        }


    	// The adapter keeps this list reference, so the addresses added in onSuccess appear after
    	// notifyDataSetChanged.
    	imageAdapter = new ImageAdapter(this, datas);
    	gridview.setAdapter(imageAdapter);
    	
    	// datas is still empty here, so the column count is set again from the real image count
    	// once the response arrives.
    	gridview.setNumColumns(imageAdapter.getCount()) ;  // 设置GridView列数 
    	
    	gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(InvestLendDescribeActivity.this, picViewPagerActivity.class);
				// Passes the whole address list plus the tapped index so the viewer opens at that
				// image; the zero arguments to overridePendingTransition turn off the switch
				// animation.
				intent.putExtra("images", (ArrayList<String>)datas) ;
				intent.putExtra("position", position) ;
				startActivity(intent) ;
				overridePendingTransition(0, 0);
			}
		});
    	
    	getDescribeData();
	}
	
	/**
	 * Reads borrowId, borrowStatus and onlineTime from the extras, shows a loading dialog and
	 * requests borrowDetail/<borrowId>; both callbacks close the dialog. The borrowStatus and
	 * onlineTime fields read here are used later inside onSuccess to label the bid button.
	 */
	private void getDescribeData(){

		Intent intent = getIntent();
		Bundle describeInfo = intent.getExtras();
		if (describeInfo != null) {
			borrowId = describeInfo.getString("borrowId");
			borrowStatus = describeInfo.getString("borrowStatus");
			onlineTime = describeInfo.getString("onlineTime");
		}
		
		// Left empty because borrowId travels in the URL path rather than as a query parameter.
		RequestParams params = new RequestParams();
		
		LogUtils.d("params : "+params);
		LogUtils.d(AppConfig.getUrlInvest()+"borrowDetail/"+borrowId);
		 
		PromptManager.showLoadingDialog(this) ;
		
		requestData(HttpRequest.HttpMethod.GET, AppConfig.getUrlInvest()+"borrowDetail/"+borrowId, params, new RequestCallBack<String>() {

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
						LogUtils.d(responseInfo.result);
						
						PromptManager.closeLoadingDialog() ;
						InvestDescribeInfo describeInfo = JsonUtil.parseJsonToBean(responseInfo.result, InvestDescribeInfo.class);
		
						String borrowSelf = describeInfo.getBorrowSelf();
						String borrowUse = describeInfo.getBorrowUse();
						String borrowBreif = describeInfo.getBorrowBreif();
						String borrowRisk = describeInfo.getBorrowRisk();
						borrowImg = describeInfo.getBorrowImg();
						LogUtils.d("borrowImg : "+borrowImg);
		  				try {
		  					// borrowImg is itself a JSON object string whose fwzpimg value holds
		  					// image addresses joined by commas, so for example "a.jpg,b.jpg" gives
		  					// two grid items.
		  					JSONObject imgObject = new JSONObject(borrowImg);
		  					
		  					String imageStr = imgObject.getString("fwzpimg");
		  					LogUtils.d("imageStr : "+imageStr);
		  					imageRes = imageStr.split(",");

	  						//GridView数据适配器
	  						for (int i = 0; i < imageRes.length; i++) { 
	  				        	LogUtils.d("imageRes[i]"+imageRes[i] + "-------" + i);
	  				        	datas.add(imageRes[i]) ;
	  				        }
	  						// 如果字符串为空，则不能点击
	  						if("".equals(imageStr)){
	  							gridview.setEnabled(false);
	  						}
	  						gridview.setNumColumns(datas.size()) ;  // 设置GridView列数
	  						// Spreads 800 dp across the images. At density 2.0 that is 1600 px, so
	  						// four images get 400 px each.
	  						px = dip2px(InvestLendDescribeActivity.this, 800)/datas.size();
	  						imageAdapter.notifyDataSetChanged();
		  				} catch (JSONException e) {
		  					e.printStackTrace();
		  				}
						
						personalSituation = (TextView) findViewById(R.id.personal_situation);
						lendUse = (TextView) findViewById(R.id.lend_use);
						lendDescribe = (TextView) findViewById(R.id.lend_describe);
						pawnInfo = (TextView) findViewById(R.id.pawn_info);
						
						personalSituation.setText(borrowSelf);
						lendUse.setText(borrowUse);
						lendDescribe.setText(borrowBreif);
						pawnInfo.setText(borrowRisk);
						
						LogUtils.d("borrowStatus : "+borrowStatus);
						
						/* 
						 *  0:预开标状态 1:投标中 2：还款中 3：已结束
						 */
						if("0".equals(borrowStatus)){
							LogUtils.d( "0"+borrowStatus);
							bidBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian1));
							bidBtn.setText("开标时间："+onlineTime);
						}
						else if("1".equals(borrowStatus)){
							LogUtils.d( "1"+borrowStatus);
							// Only this branch keeps the normal background and sets the label the
							// click listener checks for.
							bidBtn.setText("立即投标");
						}
						else if("2".equals(borrowStatus)){
							LogUtils.d( "2"+borrowStatus);
							bidBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian1));
							bidBtn.setText("还款中");
						}
						else if("3".equals(borrowStatus)){
							LogUtils.d( "3"+borrowStatus);
							bidBtn.setBackground(getResources().getDrawable(R.drawable.bt_nojiaodian1));
							bidBtn.setText("已结束");
						}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("error : "+error);
				PromptManager.closeLoadingDialog();
				ToastUtil.showErrorToast(InvestLendDescribeActivity.this, "网络不给力，请稍后重试");
			}
		});
	}
	
	/**
	 * Converts dp to pixels with the screen density, adding 0.5 before the int cast to round to
	 * nearest: 800 dp at density 1.5 gives 1200.5, cast to 1200.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	
	/**
	 * Grid adapter over image address strings; each cell is an ImageView px wide and 300 px high,
	 * cropped to fill.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> images;

		public ImageAdapter(Context context, List<String> images) {
			this.mContext = context;
			this.images = images;
		}
		
		public List<String> getImages() {
			return images;
		}

		public void setImages(List<String> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new ImageView and a new BitmapUtils are made on every call and convertView is not
			// reused, so a redrawn cell calls display again.
			ImageView imageView = new ImageView(mContext);
			WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
			wm.getDefaultDisplay();
			
			imageView.setLayoutParams(new AbsListView.LayoutParams(px,300));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			BitmapUtils bitmapUtils = new BitmapUtils(InvestLendDescribeActivity.this);
			// BitmapUtils loads the image at this address into the view.
			bitmapUtils.display(imageView, images.get(position));

			return imageView;
		}
	}

	
	
	
	/**
	 * Overrides BaseActivity's loadData with no work; this screen starts its request from infoOpt
	 * instead.
	 */
	@Override
	public void loadData() {

	}
	
	
}
