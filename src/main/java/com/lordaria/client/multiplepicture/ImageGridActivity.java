/*
 * Shows a selectable grid of the images passed in the intent extra "imagelist". The adapter
 * reports picks over the limit through MaxSelectHandler. The cancel and confirm buttons close the
 * screen through their own listeners, and the confirm listener reads this activity's adapter and
 * fromActivity fields.
 */
package com.lordaria.client.multiplepicture;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lordaria.yiaclient.activity.R;

import java.util.List;

public class ImageGridActivity extends Activity {
	List<ImageItem> images;
	GridView gridView;
	MultiplePictureAdapter adapter;
	AlbumHelper imageHelper;
	Button confirmButton;
	TextView cancelView;
	String fromActivity;

	/**
	 * Created along with the activity on the main thread, so its messages are handled there and
	 * can show toasts.
	 */
	Handler handler = new MaxSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.multiple_activity_image_grid);

		// Read before the views are built, because ConfirmClickListener compares it when the
		// confirm button is pressed.
		fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");

		imageHelper = AlbumHelper.getInstance();
		imageHelper.init(getApplicationContext());

		images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		initViews();
	}

	private void initViews() {

		cancelView = (TextView) findViewById(R.id.textview_cancel);
		cancelView.setOnClickListener(new BackClickListener(this));

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter has to exist before ConfirmClickListener runs, since that listener reads
		// adapter.selectedPaths.
		adapter = new MultiplePictureAdapter(this, images, handler);
		gridView.setAdapter(adapter);
		adapter.setListener(new ImageSelectListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		confirmButton = (Button) findViewById(R.id.bt);

		confirmButton.setOnClickListener(new ConfirmClickListener(this));

	}

}
