/*
 * Opens the home page of the tapped subscription by passing its muid to HomePageActivity under the
 * "yuid" extra, with a slide-left transition.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.bean.UserInfoBean;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener {

    final He2SubscribeActivity activity;


    SubscribeItemClickListener(He2SubscribeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions are offset by the list's two leading rows
        Subscribe subscribe = activity.subscribes.get(position - 2);

        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAsname(subscribe.getAsname());
        userInfoBean.setImg(subscribe.getImg());
        userInfoBean.setImgext(subscribe.getImgext());
        userInfoBean.setU_id(subscribe.getMuid());

        // Example: list position 5 maps to subscribes index 3, whose muid becomes the "yuid"
        // extra.
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("yuid", subscribe.getMuid());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
