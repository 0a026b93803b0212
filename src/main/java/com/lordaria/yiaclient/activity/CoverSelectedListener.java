/*
 * Reacts to a cover being selected in the gallery. It clears the fragment's current song list,
 * maps the gallery position onto the covers list and posts the cover's amid to the fragment's
 * handler as message 1, where CoverHandler loads that cover's songs.
 */
package com.lordaria.yiaclient.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.Cover;

import java.util.List;

class CoverSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final YinyueSpecialCoverLoadTask owner;
    final List covers;

    public void onItemSelected(AdapterView<?> parent, View view, int i, long l)
    {
        // Old songs are dropped first, so the new cover's songs do not mix with them.
        if(owner.fragment.musicList != null && owner.fragment.musicList.size() > 0)
            owner.fragment.musicList.clear();
        // The gallery repeats the covers, so map the position back into the list
        int j = i % covers.size();
        Message message = owner.fragment.handler.obtainMessage();
        message.what = 1;
        message.obj = ((Cover)covers.get(j)).getAmid();
        owner.fragment.handler.sendMessage(message);
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    CoverSelectedListener(YinyueSpecialCoverLoadTask loadTask, List list)
    {
        owner = loadTask;
        covers = list;
    }
}
