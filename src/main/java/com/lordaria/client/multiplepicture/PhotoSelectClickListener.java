/*
 * Toggles a photo's selection in the picker grid while keeping the total below
 * SelectionState.maxCount. The total is the number of paths already in SelectionState plus the
 * adapter's selectedCount. Each toggle updates the item flag, the cell's marker views, the
 * adapter's count, the optional listener and the path map. At or over the limit only deselection
 * is allowed, and a tap on an unselected photo posts message 0 to the adapter's handler instead.
 */
package com.lordaria.client.multiplepicture;

import android.os.Message;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class PhotoSelectClickListener implements View.OnClickListener {
    
    final int position;
    final ImageItem photo;
    final MultiplePictureAdapter.ViewHolder holder;
    final MultiplePictureAdapter adapter;
    PhotoSelectClickListener(MultiplePictureAdapter adapter,int position,ImageItem photo,MultiplePictureAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.photo = photo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The path is looked up by position in the adapter list and is used as the key in
        // selectedPaths.
        String path = this.adapter.photos.get(position).imagePath;
        // Below the limit, either direction is allowed. Example: with maxCount 9, 3 stored paths
        // and 5 chosen here, the total is 8, so a tap may select one more.
        if((SelectionState.selectedPaths.size()+ adapter.selectedCount) < SelectionState.maxCount){
        photo.isSelected = !photo.isSelected;
        if (photo.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
            holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
            adapter.selectedCount = adapter.selectedCount+1;
                if (adapter.listener != null) adapter.listener.onCountChanged(adapter.selectedCount);
                adapter.selectedPaths.put(path,path);
        } else if (!photo.isSelected) {
            holder.selectedIcon.setImageResource(-1);
            holder.textView.setBackgroundColor(0x00000000);
            adapter.selectedCount = adapter.selectedCount-1;
                if (adapter.listener != null) adapter.listener.onCountChanged(adapter.selectedCount);
                adapter.selectedPaths.remove(path);
        }
        }else{
            // At or over the limit, a selected photo can still be unselected to free a slot. With
            // 3 stored paths, 6 chosen here and maxCount 9, a tap on an unselected photo only
            // sends the message.
            if ((SelectionState.selectedPaths.size()+adapter.selectedCount)>= SelectionState.maxCount) {
                if (photo.isSelected) {
                    photo.isSelected = photo.isSelected? false : true;
                    holder.selectedIcon.setImageResource(-1);
                    holder.textView.setBackgroundColor(0x00000000);
                    adapter.selectedCount = adapter.selectedCount-1;
                    if (adapter.listener != null) adapter.listener.onCountChanged(adapter.selectedCount);
                    adapter.selectedPaths.remove(path);
                } else {
                    // the handler reports that the selection limit was reached
                    Message.obtain(adapter.handler, 0).sendToTarget();
                }
            }
        }
    }
}
