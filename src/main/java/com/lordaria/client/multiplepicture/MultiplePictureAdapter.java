/*
 * Grid adapter for picking photos. getView binds each ImageItem to a recycled cell, starts
 * thumbnail loading through ImageLoader with one shared callback, and draws the selected marker
 * from the item's isSelected flag. Taps go to PhotoSelectClickListener, which updates this
 * adapter's selectedCount and selectedPaths and notifies the optional SelectionListener. The
 * Handler passed in receives the limit-reached message.
 */
package com.lordaria.client.multiplepicture;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.yiaclient.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiplePictureAdapter extends BaseAdapter{
  
    SelectionListener listener = null;
    final String className = getClass().getSimpleName();
    Activity activity;
    List<ImageItem> photos;
    /**
     * Paths chosen in this grid, each stored as both key and value so a path is held once.
     * PhotoSelectClickListener adds and removes them.
     */
    Map<String,String> selectedPaths = new HashMap<String, String>();
    ImageLoader loader;
    /**
     * Count of photos picked in this grid. It is added to SelectionState.selectedPaths size when
     * checking against SelectionState.maxCount.
     */
    int selectedCount = 0;
    /** 选择判断接口 */
    public interface SelectionListener { public void onCountChanged(int count); }
    Handler handler;
    
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
    public MultiplePictureAdapter(Activity activity, List<ImageItem> photos, Handler handler) {
        this.activity = activity;
        this.photos = photos;
        loader = new ImageLoader();
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are read from photos directly by position, so no object is returned here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled cell, so one is inflated and its child
        // views are cached in a ViewHolder tag; later rebinds then skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();    
            convertView = View.inflate(activity, R.layout.multiple_item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.textView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem photo = photos.get(position);
        // The view carries the path of the photo it currently shows, even after it has been
        // recycled for another position.
        holder.image.setTag( photo.imagePath );
        loader.displayImage(holder.image, photo.thumbnailPath, photo.imagePath, loadCallback);
        if (photo.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
            holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            // Recycled cells must be reset explicitly, otherwise a marker left from an earlier
            // selected photo would stay on this unselected one.
            holder.selectedIcon.setImageResource(-1);
            holder.textView.setBackgroundColor(0x00000000);
        }
        // A new listener is attached on every bind so that it captures this position, photo and
        // holder rather than those from the cell's earlier use.
        holder.image.setOnClickListener(new PhotoSelectClickListener(this,position,photo,holder));
        
        return convertView;
    }

    class ViewHolder {
        ImageView selectedIcon;
        TextView textView;
        private ImageView image;
    }
    
    
    /** 延时加载一个新的图片*/ 
    ImageLoader.ImageLoadCallback loadCallback = new GridImageLoadCallback(this);
   
}
