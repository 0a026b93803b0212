/*
 * Shows the installed version name read from the package manager, and on a click of the back area
 * removes this screen through ActivityStack with the backward transition animation. initListeners
 * uses backLayout, so initView must have run first.
 */
package com.lordaria.yiaclient.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.util.ActivityStack;

public class AboutMeActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView versionText;

    @Override
    public void initView() {
        setContentView(R.layout.about_me_activity);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        versionText = (TextView) findViewById(R.id.text_version);
        versionText.setText(getVersionName());
    }

    @Override
    public void initListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
            ActivityStack.getInstance().removeActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            break;

        default:
            break;
        }
    }

    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不获取额外信息
        PackageInfo packInfo;
        try {
            // Reads versionName of this package; if the package is not found, the stack trace is
            // printed and null is returned, which setText shows as empty text.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
