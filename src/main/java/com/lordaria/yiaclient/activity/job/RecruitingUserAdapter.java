/*
 * Adapts the applicant list to rows and keeps one RecruitingUserItemView holder per row view,
 * stored in the view's tag. setUsers swaps the list reference without notifying, so callers call
 * notifyDataSetChanged afterwards, as LoadBaomingUsersTask does.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.RecruitingBaomingUserBean;

import java.util.ArrayList;
import java.util.List;

public class RecruitingUserAdapter extends BaseAdapter {
	private ArrayList<RecruitingUserItemView> views = new ArrayList<RecruitingUserItemView>();
	Context context;
	List<RecruitingBaomingUserBean> users = new  ArrayList<RecruitingBaomingUserBean>();
	
	public RecruitingUserAdapter(Context context){
		this.context = context;
	}
	public void setUsers(List<RecruitingBaomingUserBean> users){
		this.users = users;
	}
	
	@Override
    public int getCount() {
        // A null list counts as empty, though getItem and getView still need a non-null list
        // whenever they are called.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RecruitingBaomingUserBean bean = (RecruitingBaomingUserBean)users.get(position);
        RecruitingUserItemView viewHolder;

        // A new holder's constructor already fills in the bean, so only recycled holders need
        // bind.
        if (convertView == null) {
            viewHolder = new RecruitingUserItemView(context,bean,bean.getJoinid());
            convertView = viewHolder.getView();
            convertView.setTag(viewHolder);
        }
        else {
        	viewHolder = (RecruitingUserItemView)convertView.getTag();
            // A recycled view with no holder tag is discarded, and a fresh row is built in its
            // place.
            if (viewHolder == null) {
            	viewHolder = new RecruitingUserItemView(context,bean,bean.getJoinid());
                convertView = viewHolder.getView();
                convertView.setTag(viewHolder);
            }
            viewHolder.bind(bean,bean.getJoinid());
        }
        views.add(viewHolder);
        return convertView;
    }
    
}
