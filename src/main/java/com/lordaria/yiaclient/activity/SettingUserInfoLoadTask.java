package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

/**
 * Loads the home info and shows the official settings section only for user type "2".
 */
class SettingUserInfoLoadTask extends AsyncTask<Void, Void, UserInfoBean> {
	final SettingActivity activity;
	
	SettingUserInfoLoadTask(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	protected UserInfoBean doInBackground(Void... arg0) {
		return loadUserInfo(arg0);
	}
	
	protected UserInfoBean loadUserInfo(Void... arg0)
    {
	    return new HomeEngine(activity.getApplicationContext()).getHomeInfo(AppConfig.currentUserId);
    }
	
	protected void onPostExecute(UserInfoBean info){
		showUserInfo(info);
	}
    
    protected void showUserInfo(UserInfoBean userInfo){
    	if(userInfo != null){
    		// A successful load also refreshes the global cached user info.
    		AppConfig.cachedUserInfo = userInfo;
    		if("2".equals(activity.userType)){
    			activity.officialSettingText.setVisibility(View.VISIBLE);
    			activity.mainLayout.setVisibility(View.VISIBLE);
    			String mainSettings[]={
    					"模块管理",
    					"推荐图片设置",
    					"模块背景设置",
    					"视频设置"
    			};
    			ArrayAdapter<String> mainAdapter = new ArrayAdapter<String>(activity, R.layout.setting_item, R.id.tv_setting_listitem,mainSettings);
    			activity.mainListView.setAdapter(mainAdapter);
    			// The heights of all three lists are recomputed, so their contents fit inside the
    			// enclosing layout.
    			SettingActivity.ListViewHeightHelper.setListViewHeightBasedOnChildren(activity.topListView);
    			SettingActivity.ListViewHeightHelper.setListViewHeightBasedOnChildren(activity.commonListView);
    			SettingActivity.ListViewHeightHelper.setListViewHeightBasedOnChildren(activity.mainListView);
    		}else{
    			activity.officialSettingText.setVisibility(View.GONE);
    			activity.mainLayout.setVisibility(View.GONE);
    		}
    	} else {
    		DialogHelper.showToast(activity.getApplicationContext(), "获取个人信息失败");
    	}
    }
}
