/*
 * Feeds the sent-invitation list. Each row is an InvitationLetterItemView that is built once per
 * view, kept in the view's tag, and rebound with the current bean and server time. An empty list
 * yields a placeholder row instead of item views. setData itself does not notify;
 * LoadInvitationLetterPageTask calls notifyDataSetChanged right after it.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 邀请函列表适配器
 * 
 */
public class InvitationLetterAdapter extends BaseAdapter {
	private Context context;
	/**
	 * setData keeps the caller's list reference, so items the caller appends later appear after
	 * the next notifyDataSetChanged.
	 */
	private List<InvitationLetterListBean> items = new ArrayList<InvitationLetterListBean>();
	private int displayMode = 0;
	/**
	 * Server time string handed to each item view, which parses it as an int for its expiry check.
	 */
	private String currentTime;

	public void setData(List<InvitationLetterListBean> newItems,
			String currentTime) {
		items = newItems;
		this.currentTime = currentTime;
	}

	private ArrayList<InvitationLetterItemView> itemViews = new ArrayList<InvitationLetterItemView>();

	public InvitationLetterAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		// The placeholder row spans the full width, takes a height equal to AppConfig.screenWidth,
		// and shows the no-content text.
		if (items.size() == 0) {
			view = LayoutInflater.from(context).inflate(
					R.layout.include_nodata, null);
			TextView nodataTV = (TextView) view.findViewById(R.id.tv_nodata);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nodataTV
					.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.height = AppConfig.screenWidth;
			nodataTV.setLayoutParams(params);
			nodataTV.setText("暂无内容");
		} else {
			InvitationLetterListBean bean = items.get(i);
			Logger.error("查看", i + " = " + bean.getJoinid());
			InvitationLetterItemView working = null;
			if (view == null) {
				working = new InvitationLetterItemView(context, bean,
						currentTime);
				view = working.getRootView();
				view.setTag(working);
			} else {
				// A recycled view without an item-view tag is replaced by a newly built holder
				// rather than reused.
				working = (InvitationLetterItemView) view.getTag();
				if (working == null) {
					working = new InvitationLetterItemView(context, bean,
							currentTime);
					view = working.getRootView();
					view.setTag(working);
				}
				// Existing holders are rebound in place through update, which also replaces
				// currentTime.
				working.update(bean, currentTime);
			}
			// displayMode starts at 0, so images load unless it has been set to 2.
			if (displayMode != 2) {
				working.loadImage();
			}
			itemViews.add(working);
		}
		return view;
	}
}
