/*
 * Handles a tap on an album row by storing the chosen album on the activity and then opening
 * SendPhotoActivity. It passes that album and the activity's edit flag to SendPhotoActivity in a
 * bundle.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;

/**
 * 点击监听
 * 
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final SelectAblumActivity activity;

    AlbumItemClickListener(SelectAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The album index is the list position minus one, so a tap at position 3 picks albums[2].
        activity.selectedAlbum = activity.albums.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", activity.selectedAlbum);
        bundle.putString("edit", activity.editFlag);
        ActivityStack.getInstance().removeActivity(activity);
        AppUtils.startActivityWithBundle(activity, SendPhotoActivity.class, bundle,
                "DATA_PIC");
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

}
