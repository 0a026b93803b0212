/*
 * Turns a click on a feed row into its trend and opens the detail screen for that trend's mtype. A
 * UserInfoBean built from the trend's author fields goes to the voice and text screens. The photo,
 * voice and text screens are started for a result (request codes 16, 12 and 11) and receive the
 * item's list index as lTrends_index, which TrendsFragment.onActivityResult uses to remove the row
 * or reload. The MV, video and route screens are started without a result.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.MV;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.util.AppUtils;

import java.util.Calendar;

class TrendsItemClickListener implements AdapterView.OnItemClickListener {

	final TrendsFragment fragment;
	TrendsItemClickListener(TrendsFragment fragment){this.fragment=fragment;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// List positions include two leading header rows (the list's refresh header and the spacer
		// added in initViews), so data index = position - 2. A click on a header or footer row
		// has no data entry and is ignored.
		if (position < 2 || position - 2 >= fragment.trends.size()) {
			return;
		}
		// The same index, position - 2, is used for every lookup below.
		final int type=((Trends)fragment.trends.get(position-2)).getMtype();
		

		
		Trends trends = (Trends) fragment.trends.get(position - 2);
		final String opposite_uid = ((Trends)fragment.trends.get(position-2)).getU_id();
		
		UserInfoBean userInfo = new UserInfoBean();
		userInfo.setAsname(trends.getAsname());
		userInfo.setImg(trends.getUimg());
		userInfo.setImgext(trends.getUimgext());
		userInfo.setU_id(trends.getU_id());
		
		// The cases use the same mtype codes as TrendsFragment's type constants; music (5) and
		// unknown types open nothing.
		switch (type) {
		case 2:
			Intent intentPhoto = new Intent(fragment.getActivity(), TupianCommentActivity.class);
			final Image image = ((Trends)fragment.trends.get(position-2)).getDatas().getPhoto();
			// Before sending, the photo bean held in the list is given the trend's author image
			// and its comment and share counts as strings.
			image.setUimg(((Trends)fragment.trends.get(position - 2)).getUimg());
			image.setUimgext(((Trends)fragment.trends.get(position - 2)).getUimgext());
			image.setCmnums(((Trends)fragment.trends.get(position - 2)).getCmnums() + "");
			image.setShnums(((Trends)fragment.trends.get(position - 2)).getShnums() + "");
			intentPhoto.putExtra("image", image);
			intentPhoto.putExtra("yuid", opposite_uid);
			intentPhoto.putExtra("lTrends_index", position - 2);
			// The extra "tupiancomment" is 11, while the request code is 16; onActivityResult
			// matches on 16.
			intentPhoto.putExtra("tupiancomment", 11);
			fragment.startActivityForResult(intentPhoto, 16);
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 4:
			Intent intentMV = new Intent(fragment.getActivity(), YinyueMVCommentActivity.class);
			MV mv = ((Trends)fragment.trends.get(position - 2)).getDatas().getMv();
			intentMV.putExtra("pid", mv.getPid());
			intentMV.putExtra("yuid", opposite_uid);
			intentMV.putExtra("md", mv.getMd());
			fragment.startActivity(intentMV);
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 5:
			break;
		case 11:
			final VideoBean vfilm = ((Trends)fragment.trends.get(position - 2)).getDatas().getVfilm();
			// The four video kinds map to detail types "1" to "4" (film, TV, show, other), with
			// the mtype passed as the md extra.
			fragment.openVideoDetail("1",opposite_uid,vfilm,"11");
			break;
		case 12:
			final VideoBean vtv = ((Trends)fragment.trends.get(position - 2)).getDatas().getVtv();
			fragment.openVideoDetail("2",opposite_uid,vtv,"12");
			break;
		case 13:
			final VideoBean vshow = ((Trends)fragment.trends.get(position - 2)).getDatas().getVshow();
			fragment.openVideoDetail("3",opposite_uid,vshow,"13");
			break;
		case 14:
			final VideoBean vother = ((Trends)fragment.trends.get(position - 2)).getDatas().getVother();
			fragment.openVideoDetail("4",opposite_uid,vother,"14");
			break;
		case 21:
			Intent vIntent = new Intent(fragment.getActivity(), StarAudioDetailActivity.class);
			final StarAudioBean voice = ((Trends)fragment.trends.get(position - 2)).getDatas().getVoice();
			
			// As with photos, the counts are copied as strings onto the bean stored in the list.
			voice.setCmnums("" + ((Trends)fragment.trends.get(position - 2)).getCmnums());
			voice.setShnums("" + ((Trends)fragment.trends.get(position - 2)).getShnums());
			
			Bundle sBundle = new Bundle();
			// Voice and text both send SHOW_VIEW_TYPE 102, together with the bean, the author
			// info, yuid and the list index.
			sBundle.putInt("SHOW_VIEW_TYPE", 102);
			sBundle.putSerializable("STARAUDIOBEAN", voice);
			sBundle.putSerializable("USERINFOBEAN", userInfo);
			sBundle.putString("yuid", opposite_uid);
			sBundle.putInt("lTrends_index", position - 2);
			vIntent.putExtra("BUNDLE", sBundle);
			fragment.startActivityForResult(vIntent,  12);
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 31: 
			Intent vIntent3 = new Intent(fragment.getActivity(), WeiboDetailActivity.class);
			final WeiboBean text = ((Trends)fragment.trends.get(position - 2)).getDatas().getText();
			
			text.setCmnums(((Trends)fragment.trends.get(position - 2)).getCmnums()+"");
			text.setShnums(((Trends)fragment.trends.get(position - 2)).getShnums()+"");
			
			Bundle bundle3 = new Bundle();
			bundle3.putInt("SHOW_VIEW_TYPE", 102);
			bundle3.putSerializable("WEIBOBEAN", text);
			bundle3.putSerializable("USERINFOBEAN", userInfo);
			bundle3.putString("yuid", opposite_uid);
			bundle3.putInt("lTrends_index", position - 2);
			vIntent3.putExtra("BUNDLE", bundle3);
			fragment.startActivityForResult(vIntent3, 11);
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,  
					R.anim.slide_left_out);
			break;
		
		case 51:
			
			// 行程：打开日历详情
			
			String dateString = ((Trends)fragment.trends.get(position - 2)).getDatas().getXcheng().getXtimes();
			// xtimes is parsed as seconds and multiplied by 1000 for Calendar, so "1000" becomes
			// 1,000,000 ms; a non-numeric or null value makes parseLong throw
			// NumberFormatException.
			long stampTime = Long.parseLong(dateString)*1000;
			Calendar mCal = Calendar.getInstance();
			mCal.setTimeInMillis(stampTime);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("calendarH", mCal);
			bundle.putString("yuid", opposite_uid);
			
			// The calendar and yuid are packed under the bundle key "routeBundle".
			AppUtils.startActivityWithBundle(fragment.getActivity(), CalendarActivity.class, bundle, "routeBundle");
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		
		default:
			break;
		}
	
	}

}
