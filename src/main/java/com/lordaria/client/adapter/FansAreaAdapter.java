/*
 * Lays out city entries as a grid, twelve slots per row of the list, and opens a fans list for the
 * city whose picture is tapped. The caller passes the whole entry list and a user id through
 * setData. getCount turns the list size into a row count. getView maps each row and slot to list
 * index row*12+slot, and fills the slot or hides it when that index runs past the end. Each filled
 * picture carries its entry as a view tag and this adapter as its click listener, so onClick reads
 * the entry back and openFansList starts the next screen with the stored user id and the entry's
 * city. The context given to the constructor is cast to Activity for inflating rows and for the
 * slide transition, so it has to be an Activity.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.FansAreaBean;
import com.lordaria.yiaclient.activity.FansFansListActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.List;

/**
 * Acts both as the list adapter and as the one click listener shared by every picture slot it
 * fills, so a single instance serves all rows.
 */
public class FansAreaAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Cast to Activity in getView and openFansList, so a Context that is not an Activity fails
     * there with a ClassCastException.
     */
    Context context;
    /**
     * Flat list of all entries, read directly by getCount and getView; setData must run before the
     * list view asks for its count, or size() is called on null.
     */
    List<FansAreaBean> areas;
    /**
     * Passed unchanged as the "yuid" extra to every fans list opened from this adapter.
     */
    String yuid;

    public FansAreaAdapter(Context context) {
        super();
        this.context = context;
        // The options are built once here and reused for every image load in every row, rather
        // than built per slot.
        initImageOptions();
    }

    /**
     * Keeps the list reference as given and does not call notifyDataSetChanged, so the caller has
     * to trigger a redraw after changing data.
     */
    public void setData(List<FansAreaBean> areas,String yuid){
        this.areas = areas;
        this.yuid = yuid;
    }

    /**
     * Shared by all twelve slots of every row and set up by initImageOptions from the constructor.
     */
    private DisplayImageOptions imageOptions;
    private void initImageOptions(){
        // One placeholder drawable covers loading, an empty URI and failure, and RGB_565 uses two
        // bytes per pixel where ARGB_8888 uses four.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_tupian)	// 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.common_tupian)	// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.common_tupian)		// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)						// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) 		// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
                .build();                        // 创建配置过得DisplayImageOption对象
    }

    @Override
    public int getCount() {
        // Rounds the entry count up to whole groups of nine: 20 entries give 20/9 = 2 with a
        // remainder of 2, so 3 rows; 18 entries give exactly 2; an empty list gives 0 rows.
        int temp = areas.size()/9 ;
        if (areas.size() % 9 > 0)
            temp += 1 ;
        return temp == 0 ? 0 : temp ;
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only their positions, so they do not stay tied to the same entries when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so slots hidden
        // with GONE in one row cannot carry over into another; with a null parent the root's
        // layout parameters are not resolved against the list.
        View contactView = ((Activity)context).getLayoutInflater().inflate(R.layout.tupian_item, null);
        //图片的赋值
        ImageView iv1 = (ImageView) contactView.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) contactView.findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) contactView.findViewById(R.id.iv3);
        ImageView iv4 = (ImageView) contactView.findViewById(R.id.iv4);
        ImageView iv5 = (ImageView) contactView.findViewById(R.id.iv5);
        ImageView iv6 = (ImageView) contactView.findViewById(R.id.iv6);
        ImageView iv7 = (ImageView) contactView.findViewById(R.id.iv7);
        ImageView iv8 = (ImageView) contactView.findViewById(R.id.iv8);
        ImageView iv9 = (ImageView) contactView.findViewById(R.id.iv9);
        ImageView iv10 = (ImageView) contactView.findViewById(R.id.iv10);
        ImageView iv11 = (ImageView) contactView.findViewById(R.id.iv11);
        ImageView iv12 = (ImageView) contactView.findViewById(R.id.iv12);
        // The count texts, name texts and the two containers of each slot use the same numbering
        // as the images, so all of slot k's views end in k.
        TextView tv1_num = (TextView) contactView.findViewById(R.id.tv1_num);
        TextView tv2_num = (TextView) contactView.findViewById(R.id.tv2_num);
        TextView tv3_num = (TextView) contactView.findViewById(R.id.tv3_num);
        TextView tv4_num = (TextView) contactView.findViewById(R.id.tv4_num);
        TextView tv5_num = (TextView) contactView.findViewById(R.id.tv5_num);
        TextView tv6_num = (TextView) contactView.findViewById(R.id.tv6_num);
        TextView tv7_num = (TextView) contactView.findViewById(R.id.tv7_num);
        TextView tv8_num = (TextView) contactView.findViewById(R.id.tv8_num);
        TextView tv9_num = (TextView) contactView.findViewById(R.id.tv9_num);
        TextView tv10_num = (TextView) contactView.findViewById(R.id.tv10_num);
        TextView tv11_num = (TextView) contactView.findViewById(R.id.tv11_num);
        TextView tv12_num = (TextView) contactView.findViewById(R.id.tv12_num);
        TextView tv1_name = (TextView) contactView.findViewById(R.id.tv1_name);
        TextView tv2_name = (TextView) contactView.findViewById(R.id.tv2_name);
        TextView tv3_name = (TextView) contactView.findViewById(R.id.tv3_name);
        TextView tv4_name = (TextView) contactView.findViewById(R.id.tv4_name);
        TextView tv5_name = (TextView) contactView.findViewById(R.id.tv5_name);
        TextView tv6_name = (TextView) contactView.findViewById(R.id.tv6_name);
        TextView tv7_name = (TextView) contactView.findViewById(R.id.tv7_name);
        TextView tv8_name = (TextView) contactView.findViewById(R.id.tv8_name);
        TextView tv9_name = (TextView) contactView.findViewById(R.id.tv9_name);
        TextView tv10_name = (TextView) contactView.findViewById(R.id.tv10_name);
        TextView tv11_name = (TextView) contactView.findViewById(R.id.tv11_name);
        TextView tv12_name = (TextView) contactView.findViewById(R.id.tv12_name);
        // Each slot's RelativeLayout and LinearLayout are hidden together with its image and
        // texts, so an unused slot takes no room in the row.
        RelativeLayout rl1 = (RelativeLayout) contactView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) contactView.findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) contactView.findViewById(R.id.rl3);
        RelativeLayout rl4 = (RelativeLayout) contactView.findViewById(R.id.rl4);
        RelativeLayout rl5 = (RelativeLayout) contactView.findViewById(R.id.rl5);
        RelativeLayout rl6 = (RelativeLayout) contactView.findViewById(R.id.rl6);
        RelativeLayout rl7 = (RelativeLayout) contactView.findViewById(R.id.rl7);
        RelativeLayout rl8 = (RelativeLayout) contactView.findViewById(R.id.rl8);
        RelativeLayout rl9 = (RelativeLayout) contactView.findViewById(R.id.rl9);
        RelativeLayout rl10 = (RelativeLayout) contactView.findViewById(R.id.rl10);
        RelativeLayout rl11 = (RelativeLayout) contactView.findViewById(R.id.rl11);
        RelativeLayout rl12 = (RelativeLayout) contactView.findViewById(R.id.rl12);
        LinearLayout ll1 = (LinearLayout) contactView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contactView.findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) contactView.findViewById(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) contactView.findViewById(R.id.ll4);
        LinearLayout ll5 = (LinearLayout) contactView.findViewById(R.id.ll5);
        LinearLayout ll6 = (LinearLayout) contactView.findViewById(R.id.ll6);
        LinearLayout ll7 = (LinearLayout) contactView.findViewById(R.id.ll7);
        LinearLayout ll8 = (LinearLayout) contactView.findViewById(R.id.ll8);
        LinearLayout ll9 = (LinearLayout) contactView.findViewById(R.id.ll9);
        LinearLayout ll10 = (LinearLayout) contactView.findViewById(R.id.ll10);
        LinearLayout ll11 = (LinearLayout) contactView.findViewById(R.id.ll11);
        LinearLayout ll12 = (LinearLayout) contactView.findViewById(R.id.ll12);
        FansAreaBean bean=areas.get(0);
        // Slot 1 shows list index row*12, so for row 1 that is index 12. The blocks below repeat
        // these steps with offsets 1 to 11. A list of 15 entries therefore fills slots 1 to 3 of
        // row 1 (indices 12 to 14), and slot 4 is hidden because 12+3 = 15 is not below 15.
        if (position*12+0<areas.size()){
            // The tag carries the entry to onClick, which casts it back to FansAreaBean to get the
            // city id and name.
            iv1.setTag(areas.get(position*12+0));
            // Every slot registers this same adapter as its listener, and onClick tells the slots
            // apart by view id.
            iv1.setOnClickListener(this);
            // The image URL is the fixed host followed by the entry's image name and extension,
            // joined with no separator; a null part becomes the text "null" inside the URL.
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+0).getImg()+areas.get(position*12+0).getImgext(),iv1,imageOptions);
            // A count that is null, or that is the literal text "null", shows as "0人". Any other
            // text, even an empty one, is shown as it is with the 人 suffix.
            if(areas.get(position*12+0).getNums()!=null && !areas.get(position*12+0).getNums().equals("null")){
                tv1_num.setText(areas.get(position * 12 + 0).getNums() + "人");
            }else{
                tv1_num.setText("0人");
            }
            tv1_name.setText(areas.get(position*12+0).getCityname());
        }else{
            // Past the end of the list the whole slot is set to GONE rather than INVISIBLE, so it
            // frees its space. The row is freshly inflated, so the filled branch never has to make
            // anything visible again.
            iv1.setVisibility(View.GONE);
            tv1_num.setVisibility(View.GONE);
            tv1_name.setVisibility(View.GONE);
            rl1.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
        }
        // Same steps as slot 1, for list index row*12+1; the blocks up to slot 12 differ only in
        // the offset and in the views they use.
        if (position*12+1<areas.size()){
            iv2.setTag(areas.get(position*12+1));
            iv2.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+1).getImg()+areas.get(position*12+1).getImgext(),iv2,imageOptions);
            if(areas.get(position*12+1).getNums()!=null && !areas.get(position*12+1).getNums().equals("null"))  {
                tv2_num.setText(areas.get(position * 12 + 1).getNums() + "人");
            }else{
                tv2_num.setText("0人");
            }
            tv2_name.setText(areas.get(position*12+1).getCityname());
        }else{
            iv2.setVisibility(View.GONE);
            tv2_num.setVisibility(View.GONE);
            tv2_name.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
        }
        if (position*12+2<areas.size()){
            iv3.setTag(areas.get(position*12+2));
            iv3.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+2).getImg()+areas.get(position*12+2).getImgext(),iv3,imageOptions);
            if(areas.get(position*12+2).getNums()!=null && !areas.get(position*12+2).getNums().equals("null"))  {
                tv3_num.setText(areas.get(position * 12 + 2).getNums() + "人");
            }else{
                tv3_num.setText("0人");
            }
            tv3_name.setText(areas.get(position*12+2).getCityname());
        }else{
            iv3.setVisibility(View.GONE);
            tv3_num.setVisibility(View.GONE);
            tv3_name.setVisibility(View.GONE);
            rl3.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
        }
        if (position*12+3<areas.size()){
            iv4.setTag(areas.get(position*12+3));
            iv4.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+3).getImg()+areas.get(position*12+3).getImgext(),iv4,imageOptions);
            if(areas.get(position*12+3).getNums()!=null && !areas.get(position*12+3).getNums().equals("null"))  {
                tv4_num.setText(areas.get(position * 12 + 3).getNums() + "人");
            }else{
                tv4_num.setText("0人");
            }
            tv4_name.setText(areas.get(position*12+3).getCityname());
        }else{
            iv4.setVisibility(View.GONE);
            tv4_num.setVisibility(View.GONE);
            tv4_name.setVisibility(View.GONE);
            rl4.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
        }
        if (position*12+4<areas.size()){
            iv5.setTag(areas.get(position*12+4));
            iv5.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+4).getImg()+areas.get(position*12+4).getImgext(),iv5,imageOptions);
            if(areas.get(position*12+4).getNums()!=null && !areas.get(position*12+4).getNums().equals("null"))  {
                tv5_num.setText(areas.get(position * 12 + 4).getNums() + "人");
            }else{
                tv5_num.setText("0人");
            }
            tv5_name.setText(areas.get(position*12+4).getCityname());
        }else{
            iv5.setVisibility(View.GONE);
            tv5_num.setVisibility(View.GONE);
            tv5_name.setVisibility(View.GONE);
            rl5.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
        }
        if (position*12+5<areas.size()){
            iv6.setTag(areas.get(position*12+5));
            iv6.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+5).getImg()+areas.get(position*12+5).getImgext(),iv6,imageOptions);
            if(areas.get(position*12+5).getNums()!=null && !areas.get(position*12+5).getNums().equals("null"))  {
                tv6_num.setText(areas.get(position * 12 + 5).getNums() + "人");
            }else{
                tv6_num.setText("0人");
            }
            tv6_name.setText(areas.get(position*12+5).getCityname());
        }else{
            iv6.setVisibility(View.GONE);
            tv6_num.setVisibility(View.GONE);
            tv6_name.setVisibility(View.GONE);
            rl6.setVisibility(View.GONE);
            ll6.setVisibility(View.GONE);
        }
        if (position*12+6<areas.size()){
            iv7.setTag(areas.get(position*12+6));
            iv7.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+6).getImg()+areas.get(position*12+6).getImgext(),iv7,imageOptions);
            if(areas.get(position*12+6).getNums()!=null && !areas.get(position*12+6).getNums().equals("null"))  {
                tv7_num.setText(areas.get(position * 12 + 6).getNums() + "人");
            }else{
                tv7_num.setText("0人");
            }
            tv7_name.setText(areas.get(position*12+6).getCityname());
        }else{
            iv7.setVisibility(View.GONE);
            tv7_num.setVisibility(View.GONE);
            tv7_name.setVisibility(View.GONE);
            rl7.setVisibility(View.GONE);
            ll7.setVisibility(View.GONE);
        }
        if (position*12+7<areas.size()){
            iv8.setTag(areas.get(position*12+7));
            iv8.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+7).getImg()+areas.get(position*12+7).getImgext(),iv8,imageOptions);
            if(areas.get(position*12+7).getNums()!=null && !areas.get(position*12+7).getNums().equals("null"))  {
                tv8_num.setText(areas.get(position * 12 + 7).getNums() + "人");
            }else{
                tv8_num.setText("0人");
            }
            tv8_name.setText(areas.get(position*12+7).getCityname());
        }else{
            iv8.setVisibility(View.GONE);
            tv8_num.setVisibility(View.GONE);
            tv8_name.setVisibility(View.GONE);
            rl8.setVisibility(View.GONE);
            ll8.setVisibility(View.GONE);
        }
        if (position*12+8<areas.size()){
            iv9.setTag(areas.get(position*12+8));
            iv9.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+8).getImg()+areas.get(position*12+8).getImgext(),iv9,imageOptions);
            if(areas.get(position*12+8).getNums()!=null && !areas.get(position*12+8).getNums().equals("null"))  {
                tv9_num.setText(areas.get(position * 12 + 8).getNums() + "人");
            }else{
                tv9_num.setText("0人");
            }
            tv9_name.setText(areas.get(position*12+8).getCityname());
        }else{
            iv9.setVisibility(View.GONE);
            tv9_num.setVisibility(View.GONE);
            tv9_name.setVisibility(View.GONE);
            rl9.setVisibility(View.GONE);
            ll9.setVisibility(View.GONE);
        }
        if (position*12+9<areas.size()){
            iv10.setTag(areas.get(position*12+9));
            iv10.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+9).getImg()+areas.get(position*12+9).getImgext(),iv10,imageOptions);
            if(areas.get(position*12+9).getNums()!=null && !areas.get(position*12+9).getNums().equals("null"))  {
                tv10_num.setText(areas.get(position * 12 + 9).getNums() + "人");
            }else{
                tv10_num.setText("0人");
            }
            tv10_name.setText(areas.get(position*12+9).getCityname());
        }else{
            iv10.setVisibility(View.GONE);
            tv10_num.setVisibility(View.GONE);
            tv10_name.setVisibility(View.GONE);
            rl10.setVisibility(View.GONE);
            ll10.setVisibility(View.GONE);
        }
        if (position*12+10<areas.size()){
            iv11.setTag(areas.get(position*12+10));
            iv11.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+10).getImg()+areas.get(position*12+10).getImgext(),iv11,imageOptions);
            if(areas.get(position*12+10).getNums()!=null && !areas.get(position*12+10).getNums().equals("null"))  {
                tv11_num.setText(areas.get(position * 12 + 10).getNums() + "人");
            }else{
                tv11_num.setText("0人");
            }
            tv11_name.setText(areas.get(position*12+10).getCityname());
        }else{
            iv11.setVisibility(View.GONE);
            tv11_num.setVisibility(View.GONE);
            tv11_name.setVisibility(View.GONE);
            rl11.setVisibility(View.GONE);
            ll11.setVisibility(View.GONE);
        }
        // Last slot, offset 11, so one row covers at most indices row*12 through row*12+11.
        if (position*12+11<areas.size()){
            iv12.setTag(areas.get(position*12+11));
            iv12.setOnClickListener(this);
            ImageLoader.getInstance().displayImage("http://img.example/"+areas.get(position*12+11).getImg()+areas.get(position*12+11).getImgext(),iv12,imageOptions);
            if(areas.get(position*12+11).getNums()!=null && !areas.get(position*12+11).getNums().equals("null"))  {
                tv12_num.setText(areas.get(position * 12 + 11).getNums() + "人");
            }else{
                tv12_num.setText("0人");
            }
            tv12_name.setText(areas.get(position*12+11).getCityname());
        }else{
            iv12.setVisibility(View.GONE);
            tv12_num.setVisibility(View.GONE);
            tv12_name.setVisibility(View.GONE);
            rl12.setVisibility(View.GONE);
            ll12.setVisibility(View.GONE);
        }
        // The row is returned even when no slot was filled, in which case all twelve slots are
        // hidden.
        return contactView;
    }

    /**
     * Receives the tapped image itself, because only the slot images register this listener.
     */
    @Override
    public void onClick(View contactView) {
        // Each case looks up its own id on the tapped view; findViewById on a view whose id
        // matches returns that view, so the tag read is the entry set in getView. An id outside
        // iv1 to iv12 does nothing.
        switch (contactView.getId())
        {
            case R.id.iv1:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv1)).getTag());
                break;
            case R.id.iv2:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv2)).getTag());
                break;
            case R.id.iv3:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv3)).getTag());
                break;
            case R.id.iv4:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv4)).getTag());
                break;
            case R.id.iv5:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv5)).getTag());
                break;
            case R.id.iv6:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv6)).getTag());
                break;
            case R.id.iv7:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv7)).getTag());
                break;
            case R.id.iv8:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv8)).getTag());
                break;
            case R.id.iv9:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv9)).getTag());
                break;
            case R.id.iv10:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv10)).getTag());
                break;
            case R.id.iv11:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv11)).getTag());
                break;
            case R.id.iv12:
                openFansList((FansAreaBean) ((ImageView) contactView.findViewById(R.id.iv12)).getTag());
                break;
        }
    }

    /**
     * Opens the fans list for one city. The screen gets the adapter's user id, the entry's city id
     * and name, and a fixed index of "3".
     */
    private void openFansList(FansAreaBean bean){
        Intent intent = new Intent(context,FansFansListActivity.class);
        intent.putExtra("yuid",yuid);
        intent.putExtra("cityid",bean.getCityid());
        intent.putExtra("index","3");
        intent.putExtra("cityname",bean.getCityname());
        // Starts the screen from the stored context. The transition override must come right after
        // startActivity, and it casts the context to Activity.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


}
