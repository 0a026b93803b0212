/*
 * Builds one applicant row from the send_recruiting_detail_item layout and fills it from a
 * RecruitingBaomingUserBean: the portrait through ImageLoader, the name, a comment count and a
 * five-star rating. The adapter creates one holder per row view and calls bind on reuse, which
 * swaps user and joinId and refills the same views. The invite button and the whole row get click
 * listeners that hold this object and read user and joinId only when clicked, so after bind they
 * act on the new applicant.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.RecruitingBaomingUserBean;
import com.lordaria.client.views.HomeImage;
import com.lordaria.yiaclient.activity.R;

import java.math.BigDecimal;

public class RecruitingUserItemView {
	private LayoutInflater inflater;
	
	Context context;
	
	RecruitingBaomingUserBean user;
	String joinId;
	//邀请按钮
	private TextView inviteButton;				
	//应邀的个人头像
	private HomeImage icon;						
	//出来应邀人名字
	private TextView nameView;				
	//通告：被通告数
	private TextView noticeView;			
	//应邀人所需的信息装进LinearLayout中
	private LinearLayout root;
	//星级
	private ImageView star1;					
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	
	/**
	 * The same round default portrait is shown while loading, for an empty URL and on failure;
	 * bitmaps are cached in memory and decoded as RGB_565.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.lordaria_defualt_portrait_round) 	//加载中图片
	.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round) //异常地址图片
	.showImageOnFail(R.drawable.lordaria_defualt_portrait_round)		//加载异常图片
	.cacheInMemory(true) 											//开启缓存
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	


	
	public RecruitingUserItemView(Context cxt,RecruitingBaomingUserBean user,String joinId){
		this.context = cxt;
		this.user = user;
		this.joinId = joinId;
		
		// bindViews must run first, because fillData writes into the views it looks up.
		bindViews();
		refresh();
	}
	
	private void bindViews(){
		inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so root carries no layout params until its parent list
		// assigns them.
		root = (LinearLayout) inflater.inflate(R.layout.send_recruiting_detail_item, null);
		
		icon = (HomeImage) root.findViewById(R.id.send_recruiting_detail_item_homeimage_icon);
		
		nameView = (TextView)root.findViewById(R.id.send_recruiting_detail_item_textview_name);
		
		noticeView = (TextView)root.findViewById(R.id.send_recruiting_detail_item_textview_tonggao);//通告数
		
		star1 = (ImageView)root.findViewById(R.id.send_recruiting_detail_item_imageview_star_1);
		star2 = (ImageView)root.findViewById(R.id.send_recruiting_detail_item_imageview_star_2);
		star3 = (ImageView)root.findViewById(R.id.send_recruiting_detail_item_imageview_star_3);
		star4 = (ImageView)root.findViewById(R.id.send_recruiting_detail_item_imageview_star_4);
		star5 = (ImageView)root.findViewById(R.id.send_recruiting_detail_item_imageview_star_5);
		
		inviteButton = (TextView)root.findViewById(R.id.send_recruiting_detail_textview_yaoqing);
		inviteButton.setOnClickListener(new InviteClickListener(this));

		root.setOnClickListener(new OpenHomePageListener(this));
		
	}

	public void bind(RecruitingBaomingUserBean user, String joinId) {
		this.user = user;
		this.joinId = joinId;
		refresh();
	}
	
	private void refresh(){
		fillData();
		// requestLayout and invalidate make a recycled row re-measure and redraw with the new
		// content.
		root.requestLayout();
		root.invalidate();
	}
	
	public LinearLayout getView(){
		return root;
	}
	
	private void fillData(){
		ImageLoader.getInstance().displayImage(this.user.getTouxiangUrl(), this.icon,imageOptions);
		this.nameView.setText(this.user.getAsname());
		
		// The three counts are numeric strings; a non-numeric one makes parseInt throw
		// NumberFormatException.
		int commentCount = Integer.parseInt(user.getPj_hao()) + Integer.parseInt(user.getPj_zhong()) + Integer.parseInt(user.getPj_cha());
		// The three kinds are weighted 5, 4 and 3: for 3, 1 and 0 comments the count is 4 and the
		// points are 19.
		int commentPoint = Integer.parseInt(user.getPj_hao())*5 + Integer.parseInt(user.getPj_zhong())*4 + Integer.parseInt(user.getPj_cha())*3;
		this.noticeView.setText("通告："+commentCount);
		setStars(commentPoint,commentCount);
		
	}
	
	private void setStars(int commentPoint, int commentCount){
		int point = 0;
		// The points are averaged and rounded half up to whole stars, so 19 over 4 is 4.75 and
		// gives 5, and 8 over 2 gives 4. Zero counts or zero points keep point at 0.
		if(commentPoint != 0 && commentCount != 0)
			point = new BigDecimal(commentPoint).divide(new BigDecimal(commentCount), 0, BigDecimal.ROUND_HALF_UP).intValue();
		// The first point stars get star_2 and the rest get star_1. A value outside 0 to 5 hits
		// default and leaves the previous backgrounds, which on a recycled row belong to the
		// earlier applicant.
		switch(point){
		case 0:
			star1.setBackgroundResource(R.drawable.star_1);
			star2.setBackgroundResource(R.drawable.star_1);
			star3.setBackgroundResource(R.drawable.star_1);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 1:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_1);
			star3.setBackgroundResource(R.drawable.star_1);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 2:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_1);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 3:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_2);
			star4.setBackgroundResource(R.drawable.star_1);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 4:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_2);
			star4.setBackgroundResource(R.drawable.star_2);
			star5.setBackgroundResource(R.drawable.star_1);
			break;
		case 5:
			star1.setBackgroundResource(R.drawable.star_2);
			star2.setBackgroundResource(R.drawable.star_2);
			star3.setBackgroundResource(R.drawable.star_2);
			star4.setBackgroundResource(R.drawable.star_2);
			star5.setBackgroundResource(R.drawable.star_2);
			break;
		default:
			break;
		}
	}
	
}
