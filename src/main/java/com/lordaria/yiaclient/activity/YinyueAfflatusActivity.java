/*
 * Shows the creative-inspiration screen: initView sets the layout and title, then starts a
 * MusicInfoLoadTask with the "mcid" string extra from the launching intent.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

public class YinyueAfflatusActivity extends BaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_yinyue_afflatus);
        setTitleText("创作灵感");
        loadMusic();
    }

    @Override
    public void initListeners() {
    }

    /**
     * 按 mcid 加载音乐信息
     */
    private void loadMusic() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("mcid");
        // The extra is passed on as is, so a missing "mcid" reaches the task as a single null
        // element.
        new MusicInfoLoadTask(this).executeProxy(this, new String[]{data});
    }
}
