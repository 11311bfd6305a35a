/*
 * Shows a full-screen pager of images whose URLs arrive in the "images" extra, opening at the
 * "position" extra. Each URL gets one ImageView, loaded through BitmapUtils, and tapping any image
 * closes the activity. A row of indicator ImageViews is added to viewGroup. Its count is the
 * length of imgIdArray, not the number of images.
 */
package com.melrilia.puxinhome.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.BaseActivity;

import java.util.ArrayList;

public class picViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ImageView[] tips;
	private ImageView[] mImageViews;
	private int[] imgIdArray;
	private Context mContext;
	private int mPosition ;  
	
	private ArrayList<String> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_viewpager_pic);
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		mPosition = getIntent().getIntExtra("position", 0);
		// The cast is unchecked. The list must be non-null, because its size is read below.
		datas = (ArrayList<String>) getIntent().getSerializableExtra("images");
		
		// This array is only used for its length, which sets the number of indicator views
		// (eight).
		imgIdArray = new int[] { R.drawable.add_gf_bank, R.drawable.add_gf_bank,
				R.drawable.add_gf_bank, R.drawable.add_gf_bank, R.drawable.add_gf_bank,
				R.drawable.add_gf_bank, R.drawable.add_gf_bank, R.drawable.add_gf_bank, };
		tips = new ImageView[imgIdArray.length];

		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;

			// addView with layoutParams replaces the 10x10 params set above, so the group lays
			// each indicator out as wrap-content with 5px side margins.
			group.addView(imageView, layoutParams);
		}

		mImageViews = new ImageView[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			ImageView imageView = new ImageView(this);
			mImageViews[i] = imageView;
			// display loads the URL into the view. A new BitmapUtils is made for each image.
			BitmapUtils bitmapUtils = new BitmapUtils(this);
			bitmapUtils.display(imageView, datas.get(i));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		// Set after the adapter so the starting page applies. For example, position 2 with five
		// images opens the third image.
		viewPager.setCurrentItem(mPosition);
	}

	/**
	 * getCount equals mImageViews.length, so position % length is always the position itself. For
	 * example, page 3 of 5 maps to view 3.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Log.e("pagerdebug", "position ： "+position);
			Log.e("pagerdebug", "mImageViews.length ： "+mImageViews.length);
			((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
			return mImageViews[position % mImageViews.length];
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// The selected page index, taken modulo the image count, is passed to setImageBackground.
		setImageBackground(arg0 % mImageViews.length);
	}

	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
		}
	}

	@Override
	public void loadData() {

	}

}
