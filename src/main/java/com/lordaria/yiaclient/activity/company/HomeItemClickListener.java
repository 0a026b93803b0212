/*
 * Opens the screen for a tapped module row. Type "2" modules open a web page at actorMain's module
 * base URL joined with the module's own URL, in a web view activity chosen by SDK level. All other
 * modules are routed by numeric id, mostly through AppUtils.startActivityWithSerializable with the
 * fragment's uid and the key "yuid". Every launch is followed by the same left-slide transition on
 * the host, so the fragment's context must be a HomePageActivity.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.CalendarActivity;
import com.lordaria.yiaclient.activity.FansCityActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.LiaobaActivity;
import com.lordaria.yiaclient.activity.LvliWebActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.StarAudioActivity;
import com.lordaria.yiaclient.activity.TupianActivity1;
import com.lordaria.yiaclient.activity.VideoActivity;
import com.lordaria.yiaclient.activity.WebClauseActivity;
import com.lordaria.yiaclient.activity.WebViewActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor16ActivityPortrait;
import com.lordaria.yiaclient.activity.WebViewFor18ActivityPortrait;
import com.lordaria.yiaclient.activity.WeiboActivity;
import com.lordaria.yiaclient.activity.YinyueActivity;
import com.lordaria.yiaclient.activity.shoppingmall.ShoppingMallActivity;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyHomeFragment homeFragment;
	
	HomeItemClickListener(CompanyHomeFragment param) {
		homeFragment = param;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row position indexes actorMain's module list directly, which lines up with the rows
		// because the adapter holds that same filtered list.
		ModuleBean module = homeFragment.actorMain.getModules().get(position);
		if(module.getType().equals("2")) {
			int sdkVersion = AppUtils.getSdkVersion();
			// SDK 17 or later uses the For18 activity, exactly 16 uses For16, and 15 or lower uses
			// the plain portrait web view.
			if(sdkVersion > 16) {
				Intent uiIntent = new Intent(homeFragment.context, WebViewFor18ActivityPortrait.class);
				// The base and module URLs are joined as they are, with no separator added, under
				// the extra "PLAY_URL".
				uiIntent.putExtra("PLAY_URL", homeFragment.actorMain.getModurl() + module.getUrl());
				// The transition is set right after startActivity so it applies to this launch.
				homeFragment.startActivity(uiIntent);
				((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			} else if(sdkVersion == 16) {
				Intent uiIntent = new Intent(homeFragment.context, WebViewFor16ActivityPortrait.class);
				uiIntent.putExtra("PLAY_URL", homeFragment.actorMain.getModurl() + module.getUrl());
				homeFragment.startActivity(uiIntent);
				((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			} else {
				Intent uiIntent = new Intent(homeFragment.context, WebViewActivityPortrait.class);
				uiIntent.putExtra("PLAY_URL", homeFragment.actorMain.getModurl() + module.getUrl());
				homeFragment.startActivity(uiIntent);
				((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			}
		} else {
			// Ids are parsed as int, so a non-numeric id throws NumberFormatException. Ids with no
			// case, including 20 to 23 that get icons in the adapter, fall to default and open
			// nothing.
			switch (Integer.parseInt(module.getId())) {

				case 1:     
					// Each uid-based case gives the helper the context, the target class, the uid
					// and the key "yuid", so the target reads the uid under that key.
					AppUtils.startActivityWithSerializable(homeFragment.context,WeiboActivity.class,homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;    //微博

				case 7:
					AppUtils.startActivityWithSerializable(homeFragment.context, CalendarActivity.class, homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;    //行程

				case 5:
					AppUtils.startActivityWithSerializable(homeFragment.context, VideoActivity.class, homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;    //影音

				case 2:
					AppUtils.startActivityWithSerializable(homeFragment.context,StarAudioActivity.class,homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;    //声音

				case 13:
					// Id 13 builds its own intent instead of the helper: it passes
					// WebClauseActivity a page URL with the uid appended as a query value, plus a
					// fixed title under "titleTxt".
					Intent intent = new Intent(homeFragment.context, WebClauseActivity.class);
					intent.putExtra("messUrl", "http://apps.company.example/Comp/getjlH?uid="+homeFragment.uid);
					intent.putExtra("titleTxt", "公司简介");
					homeFragment.startActivity(intent);
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;

				case 3:
					AppUtils.startActivityWithSerializable(homeFragment.context, TupianActivity1.class, homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;    //图片

				case 8:
					// Ids 8, 6, 12, 9, 4, 10 and 11 below follow the same helper-plus-transition
					// pattern with their own target activities.
					AppUtils.startActivityWithSerializable(homeFragment.context,FansCityActivity.class,homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;    //粉丝

				case 6:
					AppUtils.startActivityWithSerializable(homeFragment.context, LiaobaActivity.class, homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;

				case 12:
					AppUtils.startActivityWithSerializable(homeFragment.context,ShoppingMallActivity.class,homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;    //商城

				case 9:
					AppUtils.startActivityWithSerializable(homeFragment.context,LvliWebActivity.class,homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;

				case 4:
					AppUtils.startActivityWithSerializable(homeFragment.context, YinyueActivity.class, homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;

				case 10:
					// Id 10 opens CompanyItemActivity, whose pages are fetched by
					// CompanyItemLoadTask.
					AppUtils.startActivityWithSerializable(homeFragment.context, CompanyItemActivity.class, homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					break;

				case 11:
					AppUtils.startActivityWithSerializable(homeFragment.context,CompanyActorActivity.class,homeFragment.uid,"yuid");
					((HomePageActivity)homeFragment.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
					
				default:
					break;
				}
		}

		
	}
}
