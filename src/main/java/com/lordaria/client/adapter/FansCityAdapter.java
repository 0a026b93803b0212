/*
 * Builds a list of cities, each with a fans count and an avatar, optionally topped by a row
 * describing the current user. The caller sets the cities with setItems and the user record with
 * setMyselfInfo. When that record is set and the constructor's userId differs from
 * AppConfig.currentUserId, getCount adds one row and getView shifts every city down by one. City
 * rows tag their views with the city entry and attach click listeners built with this adapter,
 * which read its context and activity fields.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordaria.client.bean.FansCityBean;
import com.lordaria.client.bean.FansMyselfInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.util.List;

public class FansCityAdapter extends BaseAdapter {

    Context context;
    /**
     * Package-private like context, because FansCityUserClickListener reads both fields: context
     * to start a screen and activity to set its transition.
     */
    Activity activity;
    FansMyselfInfoBean myself;
    List<FansCityBean> cities;
    /**
     * Compared with AppConfig.currentUserId to decide whether the self row appears.
     */
    String userId;

    public FansCityAdapter(Activity activity,Context context,String userId) {
        super();
        this.activity = activity;
        this.context = context;
        this.userId = userId;
        initImageOptions();
    }

    private DisplayImageOptions imageOptions;
    /**
     * 初始化显示图片的参数
     */
    private void initImageOptions(){
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait)	// 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)	// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.lordaria_defualt_portrait)		// 设置图片加载或解码过程中发生错误显示的图片
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)	// 原始图片缩小量
                .cacheInMemory(true)						// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) 		// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
                .build();                        // 创建配置过得DisplayImageOption对象
    }

    public void setMyselfInfo(FansMyselfInfoBean myself) {
        this.myself = myself;
    }

    public void setItems(List<FansCityBean> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (myself != null && !AppConfig.currentUserId.equals(userId)) {
            // With 5 cities and a different user id this gives 6 rows, with row 0 as the self row.
            // An empty city list gives 0 rows even when the self record is set.
            count = cities.size() == 0 ? 0 :cities.size()+1;
        } else {
            count = cities.size() == 0 ? 0 : cities.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // The self row is skipped when userId equals AppConfig.currentUserId, and getCount does
        // not add one for it in that case.
        if (myself!=null &&!AppConfig.currentUserId.equals(userId)){
            if(position == 0){
                view = createSelfView(convertView);
            }else{
                // Row 3 maps to city index 2, because row 0 is taken by the self row.
                view = createCityView(convertView, position-1);
            }
        }else{
            view = createCityView(convertView, position);
        }
        return view;
    }

    /**
     * 自己的身份标签
     */
    private View createSelfView(View convertView) {
        // The context must be an Activity for this cast; a new view is inflated on each call and
        // convertView is ignored.
        View contactView = ((Activity)context).getLayoutInflater().inflate(R.layout.fans_city_user_item, null);
        ImageView imgPortrait = (ImageView) contactView.findViewById(R.id.adapter_fans_city_user_iv_portrait);
        TextView tvArea = (TextView) contactView.findViewById(R.id.adapter_fans_city_user_tv_area);
        TextView tvUsername = (TextView) contactView.findViewById(R.id.adapter_fans_city_user_tv_username);
        TextView tvCount = (TextView) contactView.findViewById(R.id.adapter_fans_city_user_tv_count);

        if (myself != null){
            tvUsername.setText(myself.getAsname());
            ImageLoader.getInstance().displayImage("http://img.example/"+ myself.getImg()+myself.getImgext(),imgPortrait,imageOptions);
            tvArea.setText(myself.getPname() + myself.getCityname());
        }else{
            tvUsername.setText("昵称");
        }
        tvCount.setText("积分 ："+myself.getExp());
        return contactView;
    }

    /**
     * 城市市集
     * @param position 集合里的下标
     */
    private View createCityView(View convertView, int position){
        View contactView = ((Activity) context).getLayoutInflater().inflate(R.layout.fans_city_item, null);
        // The entry goes on the row view for the row listener and, further down, on the avatar for
        // the avatar listener.
        final FansCityBean bean = cities.get(position);
        contactView.setTag(bean);
        ImageView imgPortrait = (ImageView) contactView.findViewById(R.id.adapter_fans_city_iv_portrait);
        TextView tvCity = (TextView) contactView.findViewById(R.id.adapter_fans_city_tv_city);
        TextView tvCount = (TextView) contactView.findViewById(R.id.adapter_fans_city_tv_count);
        // A null or empty avatar name falls back to a fixed drawable set as the background,
        // without going through the image loader.
        if (cities.get(position).getUimg() != null && !cities.get(position).getUimg().equals("")){
            ImageLoader.getInstance().displayImage("http://img.example/"+ cities.get(position).getUimg()+ cities.get(position).getUimgext(),imgPortrait,imageOptions);
        }else{
            imgPortrait.setBackgroundResource(R.drawable.user_portrait);
        }

        tvCity.setText(cities.get(position).getCityname());
        // The count is joined as it is, so a null count shows as "null人".
        tvCount.setText(cities.get(position).getNums()+"人");
        imgPortrait.setTag(bean);
        // Only entries with a non-empty user id get the avatar listener, so that listener never
        // receives an entry without a user id.
        if (bean.getU_id() != null && !"".equals(bean.getU_id())){
            imgPortrait.setOnClickListener(new FansCityUserClickListener(this));
        }
        // Every city row, with or without a user id, gets a CityTagClickListener built with this
        // adapter.
        contactView.setOnClickListener(new CityTagClickListener(this));
        return contactView;
    }


}
