/*
 * Shows frequently asked questions in an ExpandableListView, with question titles as groups and
 * answers as children. The data comes from FaqExpandableListDataPump.getData as a map from title
 * to child list and is handed to FrequentlyQuestionAdapter. Group clicks are handled by hand, so
 * that opening one group collapses the one clicked before. lastClick carries this state between
 * clicks.
 */
package com.melrilia.puxinhome.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.adapter.FrequentlyQuestionAdapter;
import com.melrilia.puxinhome.app.bean.FaqExpandableListDataPump;
import com.melrilia.puxinhome.common.base.ActivityJump;
import com.melrilia.puxinhome.common.base.BaseActivity;
import com.melrilia.puxinhome.common.listener.OnBarClickListener;
import com.melrilia.puxinhome.common.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 常见问题
 *
 */
public class CommonProblemActivity extends BaseActivity {
	
	private ExpandableListView expandableListView;
	private FrequentlyQuestionAdapter faqAdapter;
	/**
	 * Index of the group clicked last; -1 means no group has been clicked since the screen opened.
	 */
	private int lastClick = -1;
	private TitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views here are found with findViewById after setContentView. listOpt must run before
		// initClickListener, because the listener is set on expandableListView, which listOpt
		// assigns.
		setContentView(R.layout.item_faq0);
		
		titleOpt();
		
		listOpt();
		
		initClickListener();
		
	}

	private void initClickListener() {
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				
				// On the first click, this expands the group. The checks below then do nothing,
				// since lastClick is still -1 and a group position is never -1.
				if(lastClick==-1){
					expandableListView.expandGroup(groupPosition);
				}
				
				// Example: after group 2, a click on group 5 collapses 2 and expands 5. A second
				// click on 5 reaches the else branch and toggles it, so it collapses.
				if(lastClick!=-1 && lastClick!=groupPosition){
					expandableListView.collapseGroup(lastClick);
					expandableListView.expandGroup(groupPosition);
					
				}else if(lastClick == groupPosition){
					if(expandableListView.isGroupExpanded(groupPosition)){
						expandableListView.collapseGroup(groupPosition);
					}else if(!expandableListView.isGroupExpanded(groupPosition)){
						expandableListView.expandGroup(groupPosition);
					}
				}
				
				lastClick = groupPosition;
				// Returning true marks the click as handled, so the list does not also run its own
				// expand or collapse, which would undo the toggle above.
				return true;
			}
		});
	}

	private void listOpt() {
		expandableListView = (ExpandableListView) findViewById(R.id.faq_list);
		// Passing null removes the default group indicator icon.
		expandableListView.setGroupIndicator(null);
		HashMap<String, List<String>> itemData = FaqExpandableListDataPump.getData();
		// Titles come from the HashMap key set, so their order follows the map's iteration order,
		// not any order the data was added in.
		List<String> title = new ArrayList<String>(itemData.keySet());
		faqAdapter = new FrequentlyQuestionAdapter(title,itemData,this);
		expandableListView.setAdapter(faqAdapter);
	}
	
	private void titleOpt(){
		titleBar = (TitleBar) findViewById(R.id.title);
		titleBar.setLeftBarType(TitleBar.BACK_LEFT);
		titleBar.setTitle("常见问题");
		titleBar.setOnTitleBarClickListener(new OnBarClickListener() {
			@Override
			public void OnFinished(String sData) {
				// The value "right" opens LoginPopupWindowActivity; any other value closes this
				// screen.
				if("right".equals(sData)){
					ActivityJump.NormalJump(CommonProblemActivity.this, LoginPopupWindowActivity.class);
				}else{
					ActivityJump.Back(CommonProblemActivity.this);
				}
				
			}
		});
	}

	@Override
	public void loadData() {

	}
}
