/*
 * Opens the home page of the star tapped in the search result grid, passing the star's id under
 * the key yuid, with a slide-left transition.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.StarBean;
import com.lordaria.client.dowarterfall.PLA_AdapterView;
import com.lordaria.client.util.AppUtils;

class SearchResultClickListener implements PLA_AdapterView.OnItemClickListener {
    final ShowAllSearchActivity activity;

    SearchResultClickListener(ShowAllSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the activity's stars list directly.
        StarBean star = activity.stars.get(position);
        AppUtils.startActivityWithSerializable(activity, HomePageActivity.class, star.getU_id(), "yuid");
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
