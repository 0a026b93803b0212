/*
 * Handles a tap on a news row: marks the item read, opens its web page activity and recolors the
 * title at once.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.NewsWebViewActivity;
import com.lordaria.yiaclient.activity.R;

class NewsItemClickListener implements View.OnClickListener {
	final NewsItemView owner;

	NewsItemClickListener(NewsItemView itemView) {
		owner = itemView;
	}

	@Override
	public void onClick(View v) {

		String sdPath = Environment.getExternalStorageDirectory() + "/1A";

		// Each tap appends the id as a line to newsProp.xml under the 1A folder, duplicates
		// included. Nothing is written unless external storage is mounted read-write.
		if (owner.isSdCardMounted()) {
			owner.appendLine(sdPath, "newsProp.xml", owner.news.getNid());
		}
		// Flag 1 keeps the read color when fillData later rebinds this row.
		owner.news.setFlag(1);

		String messUrl = "/News/news/id/" + owner.news.getNid();

		// 跳转页面
		Bundle b = new Bundle();
		b.putString("messUrl", messUrl);
		b.putString("nid", owner.news.getNid());
		b.putSerializable("bean", owner.news);
		AppUtils.startActivityWithBundle(owner.context,
				NewsWebViewActivity.class, b, "NEWS_BUNDLE");
		// 设置Activity的切换效果
		((Activity) owner.context).overridePendingTransition(
				R.anim.slide_left_in, R.anim.slide_left_out);

		owner.titleText.setTextColor(owner.context.getResources().getColor(
				R.color.news_title));
	}
}
