package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.yiaclient.activity.R;

class Subscribe4HimItemClickListener implements AdapterView.OnItemClickListener {

	final Subscribe4HimActivity activity;

	Subscribe4HimItemClickListener(Subscribe4HimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions 0 and 1 hold no subscribe entry; position 2 maps to index 0. A lower position
		// would throw.
		Subscribe subscribe = activity.subscribes.get(position - 2);

		UserInfoBean userInfo = new UserInfoBean();
		userInfo.setAsname(subscribe.getAsname());
		userInfo.setImg(subscribe.getImg());
		userInfo.setImgext(subscribe.getImgext());
		userInfo.setU_id(subscribe.getSuid());

		// 点击进入主人主页
		Intent homePage = new Intent(activity, HomePageActivity.class);
		// Only the suid is passed to the home page.
		homePage.putExtra("yuid", subscribe.getSuid());

		activity.startActivity(homePage);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
