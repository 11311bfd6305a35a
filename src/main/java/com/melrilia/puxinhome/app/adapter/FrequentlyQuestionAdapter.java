/*
 * Backs an ExpandableListView of questions and answers: group positions index titles, and each
 * group's children are the list that data holds under that title's text, looked up through
 * getAnswers. Null titles or null data give no groups or no children in the count methods, while
 * getGroup and getChild assume both are present. Rows are inflated once and reused through view
 * holders stored as each view's tag.
 */
package com.melrilia.puxinhome.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilia.puxinhome.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * 常见问题列表：每组是一个问题，组下是它的答案。
 * 列表不显示默认的组指示器，组行自己画展开/收起箭头。
 */
public class FrequentlyQuestionAdapter extends BaseExpandableListAdapter {

	private List<String> titles;
	private HashMap<String, List<String>> data;
	private Context context;

	/**
	 * titles are the questions in display order, data maps each question to its answers.
	 */
	public FrequentlyQuestionAdapter(List<String> titles, HashMap<String, List<String>> data, Context context) {
		this.titles = titles;
		this.data = data;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A question with no entry in data counts as having no answers.
		List<String> answers = getAnswers(groupPosition);
		return answers == null ? 0 : answers.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getAnswers(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A recycled row already carries its holder, so findViewById runs only for newly inflated
		// rows.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = View.inflate(context, R.layout.item_faq_group, null);
			holder.faq_group_title = (TextView) convertView.findViewById(R.id.faq_group_title);
			holder.faq_group_arrow = (ImageView) convertView.findViewById(R.id.faq_group_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.faq_group_title.setText(titles.get(groupPosition));
		// 展开时箭头朝上，收起时朝下
		holder.faq_group_arrow.setImageResource(isExpanded ? android.R.drawable.arrow_up_float
				: android.R.drawable.arrow_down_float);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = View.inflate(context, R.layout.item_faq_child, null);
			holder.faq_child_text = (TextView) convertView.findViewById(R.id.faq_child_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// The answers keep their leading and trailing newlines, which space them in the row.
		holder.faq_child_text.setText(getAnswers(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answer rows cannot be selected or clicked.
		return false;
	}

	private List<String> getAnswers(int groupPosition) {
		// Keys are the question strings themselves, so two identical questions share one answer
		// list.
		return data == null ? null : data.get(titles.get(groupPosition));
	}

	class GroupHolder {
		TextView faq_group_title;
		ImageView faq_group_arrow;
	}

	class ChildHolder {
		TextView faq_child_text;
	}
}
