/*
 * Writes the preview's edited bitmap list, path list and position back into SelectionState. It
 * then deletes the files named by the photoIds that PreviewDeleteListener collected, and closes
 * the preview.
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

class PreviewDoneListener implements View.OnClickListener {
    final PhotoActivity activity;

    PreviewDoneListener(PhotoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        
        SelectionState.selectedBitmaps = activity.bitmaps;
        SelectionState.selectedPaths = activity.selectedPaths;
        SelectionState.currentIndex = activity.position;
        
        String fileName1; 
        // Each id is a base name, so appending .JPEG rebuilds the file name passed to
        // MultiplePictureUtil.deleteFile.
        for(int i =0;i<activity.photoIds.size();i++){
            fileName1 = activity.photoIds.get(i) + ".JPEG";
            MultiplePictureUtil.deleteFile(fileName1);
        }
      
        activity.finish();
    }
}
