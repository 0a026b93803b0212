/*
 * Lets the user add a home-screen shortcut that opens the app's SplashActivity for a given user.
 * initView reads the icon name, icon URL and user id extras, fills the name field with the icon
 * name and starts loading the icon through CreateShortcutIconLoadListener, which receives this
 * activity. The create button broadcasts the launcher's install-shortcut intent with the typed
 * name and iconBitmap, then closes the screen.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;

/**
 * 创建快捷方式
 */
public class CreateShortcutActivity extends BaseActivity {

	String userId;
	String iconUrl;
	String iconName;
	int iconSize;

	Bitmap iconBitmap;
	ImageView iconView;
	EditText nameInput;
	Button createButton;
	Button cancelButton;

	@Override
	public void initView() {
		setContentView(R.layout.activity_create_shortcut);

		iconName = getIntent().getStringExtra("iconName");
		iconUrl = getIntent().getStringExtra("iconUrl");
		userId = getIntent().getStringExtra("yuid");
		// 绑定控件
		bindViews();
		// 计算图标大小
		iconSize = computeIconSize();

		// 加载图标
		ImageLoader.getInstance().loadImage(iconUrl,
				new CreateShortcutIconLoadListener(this));
	}

	@Override
	public void initListeners() {
		createButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		nameInput.addTextChangedListener(new CharLimitTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_create_shortcut_button_cancle:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_create_shortcut_create:
			// Blank or whitespace-only names are ignored and the screen stays open. The shortcut
			// gets the trimmed name, while the toast shows the untrimmed text.
			if (nameInput.getText().toString().trim().length() != 0) {
				createShortcut(nameInput.getText().toString().trim());
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				Toast.makeText(this,
						"已创建\"" + nameInput.getText().toString() + "\"快捷方式",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定界面控件
	 */
	private void bindViews() {
		iconView = (ImageView) findViewById(R.id.activity_create_shortcut_imageview);
		nameInput = (EditText) findViewById(R.id.activity_create_shortcut_edittext);
		createButton = (Button) findViewById(R.id.activity_create_shortcut_create);
		cancelButton = (Button) findViewById(R.id.activity_create_shortcut_button_cancle);
		nameInput.setText(iconName);
	}

	/**
	 * Picks a pixel size from the screen density: 0.75 gives 36, 1 gives 48, 1.33 or 1.5 gives 72,
	 * 2 gives 96 and anything above 2 gives 144. Any other value, such as 1.25, keeps the default
	 * of 72.
	 */
	private int computeIconSize() {
		int size = 72;
		if (AppConfig.screenDensity == 0.75) {
			size = 36;
		} else if (AppConfig.screenDensity == 1) {
			size = 48;
		} else if (AppConfig.screenDensity == 1.33
				|| AppConfig.screenDensity == 1.5) {
			size = 72;
		} else if (AppConfig.screenDensity == 2) {
			size = 96;
		} else if (AppConfig.screenDensity > 2) {
			size = 144;
		}
		return size;
	}

	/**
	 * 创建快捷方式
	 */
	private void createShortcut(String n) {
		Intent shortcutIntent = new Intent();
		// The target class name is built from the running package name, and the yuid and
		// isShortcut extras go with every launch from the shortcut.
		shortcutIntent.setClassName(CreateShortcutActivity.this,
				getPackageName() + ".SplashActivity");
		shortcutIntent.putExtra("yuid", userId);
		shortcutIntent.putExtra("isShortcut", true);
		Intent intent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, n);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
		// Setting duplicate to false asks the launcher not to add a second shortcut with the same
		// name.
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		sendBroadcast(intent);
	}

}
