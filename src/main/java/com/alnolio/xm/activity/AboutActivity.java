/*
 * Shows the app name and the installed version name in the inherited content text view, and titles
 * the page 关于我们.
 */
package com.alnolio.xm.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alnolio.xm.R;

/**
 * 关于我们：应用名称与版本
 */
public class AboutActivity extends QuestionActivity {

    @Override
    protected void initData() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the text still shows the app name and 版本, with nothing
            // after it.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.app_name) + "\n版本 " + version);
    }

    @Override
    protected void setViewData() {
        ((TextView) findViewById(R.id.tv_title_desc)).setText("关于我们");
    }
}
