package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.PublicMyOpportunityBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil;
import com.lordaria.client.views.slideexpandable.SlideView;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is wrapped in a SlideView whose swipe buttons depend on the current status tab.
 */
public class WaitInviteAdapter extends BaseAdapter
{
  Context context;
  private List<PublicMyOpportunityBean> items = new ArrayList();
  private LayoutInflater inflater;
  private SlideView.OnSlideListener slideListener;
  String status;
  private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg).showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
  ItemActionListener actionListener;

  public WaitInviteAdapter(Context context, LayoutInflater inflater, SlideView.OnSlideListener slideListener, ItemActionListener actionListener)
  {
    this.context = context;
    this.inflater = inflater;
    this.slideListener = slideListener;
    this.actionListener = actionListener;
  }

  /**
   * Stores the caller's list by reference. The tasks later add to that same list, then call
   * notifyDataSetChanged.
   */
  public void setData(List<PublicMyOpportunityBean> items, String status)
  {
    this.items = items;
    this.status = status;
  }

  public int getCount()
  {
    if (this.items.size() == 0)
      return 0;
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Rows are recycled. The holder lives in the SlideView tag, and listeners are rebound on every
   * call.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SlideView slideView = (SlideView)convertView;
    ViewHolder holder;

    // A new row inflates the item layout inside a SlideView. A recycled row reuses its holder from
    // the tag.
    if (slideView == null)
    {
      View itemView = this.inflater.inflate(R.layout.wait_invite_item, null);

      slideView = new SlideView(this.context);
      slideView.setContentView(itemView);

      holder = new ViewHolder(slideView);
      slideView.setOnSlideListener(this.slideListener);
      slideView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)slideView.getTag();
    }

    PublicMyOpportunityBean item = this.items.get(position);
    updateSlideButtons(slideView, item);

    // Links the bean to its current row so swipe state can be collapsed later. The row is always
    // shrunk on bind so a recycled view does not stay open.
    item.slideView = slideView;
    item.slideView.collapse();

    // keep the image at a 600:240 aspect ratio
    int width = AppConfig.screenWidth - DensityUtil.dip2px(this.context, 20.0F);
    // For example, a 700px width gives a height of 700 * 240 / 600 = 280px.
    int height = width * 240 / 600;
    FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
    ll.width = width;
    ll.height = height;
    holder.imageView.setLayoutParams(ll);
    ImageLoader.getInstance().displayImage(item.getImgUrlOfSize(item.getImgurl(), "/mp710/"), holder.imageView, this.imageOptions);
    // The title is shown only when imgsys is "1"; otherwise it is cleared so a recycled row keeps
    // no old text.
    if (item.getImgsys().equals("1"))
      holder.titleView.setText(item.getJob_name());
    else
      holder.titleView.setText("");
    // The join id in the tag is read back by InvitationClickListener.
    holder.inviteView.setTag(item.getJoinid());
    holder.inviteView.setOnClickListener(new InvitationClickListener(this));
    holder.textView1.setOnClickListener(new ItemPrimaryClickListener(this, slideView, position));
    holder.textView2.setOnClickListener(new ItemSecondaryClickListener(this, slideView, position));

    return slideView;
  }

  /**
   * Sets the two swipe-button labels and colours by status tab. The second label turns
   * grey-coloured "已评价" once gs_star is not "0".
   */
  private void updateSlideButtons(SlideView slideView, PublicMyOpportunityBean item)
  {
    if (this.status.equals(WaitInviteActivity.TYPE_WAIT_INVITE))
    {
      slideView.setButtons("接受", -8487298, "拒绝", -8487298);
    }
    else if (this.status.equals(WaitInviteActivity.TYPE_WAIT_SHOW))
    {
      if (item.getGs_star().equals("0"))
        slideView.setButtons("取消演出", -8487298, "评价", -8487298);
      else
        slideView.setButtons("取消演出", -8487298, "已评价", -4013374);
    }
    else if (this.status.equals(WaitInviteActivity.TYPE_CANCEL_SHOW))
    {
      if (item.getGs_star().equals("0"))
        slideView.setButtons("原因", -8487298, "评价", -8487298);
      else
        slideView.setButtons("原因", -8487298, "已评价", -4013374);
    }
    else if (this.status.equals(WaitInviteActivity.TYPE_FINISH_SHOW))
    {
      if (item.getGs_star().equals("0"))
        slideView.setButtons("评价", -8487298, null, -8487298);
      else
        slideView.setButtons("已评价", -4013374, null, -8487298);
    }
  }

  /**
   * Callbacks for the two swipe buttons. They receive the row view and the list position.
   */
  public static abstract interface ItemActionListener
  {
    public abstract void onPrimaryAction(View paramView, int paramInt);

    public abstract void onSecondaryAction(View paramView, int paramInt);
  }

  /**
   * Caches the row's child views so findViewById runs once per inflated row.
   */
  class ViewHolder
  {
    public ImageView imageView;
    public TextView titleView;
    public TextView inviteView;
    public ViewGroup holder;
    public TextView textView1;
    public TextView textView2;

    ViewHolder(View view)
    {
      this.imageView = ((ImageView)view.findViewById(R.id.wait_invite_item_imageview));
      this.titleView = ((TextView)view.findViewById(R.id.wait_invite_item_textview));
      this.inviteView = ((TextView)view.findViewById(R.id.wait_invite_item_textview_invite));
      this.holder = ((ViewGroup)view.findViewById(R.id.holder));
      this.textView1 = ((TextView)this.holder.findViewById(R.id.textview_1));
      this.textView2 = ((TextView)this.holder.findViewById(R.id.textview_2));
    }
  }
}
