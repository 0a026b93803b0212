package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;

/**
 * Base of the app's screens: builds the screen through initView/initListeners, draws the shared
 * title bar (back, back button, title, confirm, delete, share) and routes the title-bar clicks to
 * the screen's onClick.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, IUiListener {

	/** Task posted by BaseActivityTaskRunner. */
	AsyncTask activityTask;

	/** The app's "lordaria" preferences (session keys, saved email). */
	protected SharedPreferences sharedPreferences;
	/** WeChat API handed to the share panels. */
	protected IWXAPI shareService;
	/** QQ API; the screens pass their activity results to it so a QQ share or sign-in can finish. */
	protected Tencent tencent;

	/** The home/main tab buttons of the title bar, set when HOME_MAIN is shown. */
	protected View homeTabButton;
	protected View mainTabButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		sharedPreferences = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		shareService = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		shareService.registerApp("YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		initView();
		initListeners();
	}

	/** Sets the content view and looks up the screen's views. */
	public void initView() {
	}

	/** Binds the screen's listeners. */
	public void initListeners() {
	}

	/** The title bar's back arrow closes the screen; the screens handle their other clicks. */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			ActivityStack.getInstance().removeActivity(this);
		}
	}

	/** QQ callbacks: the screens that share through QQ pass themselves as the listener. */
	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
	}

	/** Sets the text of the title bar. */
	public void setTitleText(String title) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			titleView.setText(title);
		}
		View back = findViewById(R.id.rl_back);
		if (back != null) {
			back.setOnClickListener(this);
		}
	}

	/** The screens that name their title with setTitle get it in the title bar, as setTitleText gives it. */
	public void setTitle(String title) {
		setTitleText(title);
	}

	/** Shows the title and the given title-bar buttons; the back arrow stays visible. */
	public void setTitleBar(String title, ActionButton... buttons) {
		setTitleBar(title, true, buttons);
	}

	/** Shows the given title-bar buttons (TITLE among them sets the title). */
	public void setTitleBar(ActionButton... buttons) {
		for (ActionButton button : buttons) {
			button.apply(this);
		}
	}

	/** Shows the title, the back arrow when showBack, and the given title-bar buttons. */
	public void setTitleBar(String title, boolean showBack, ActionButton... buttons) {
		setTitleText(title);
		ActionButton.BACK.setVisible(showBack).apply(this);
		setTitleBar(buttons);
	}

	/**
	 * Tells the person about a failed request by its result code: 1 asks to sign in again, 5 shows
	 * the server's message for the codes that have one.
	 */
	public void showError(Context context, int resultCode, int errorCode, String title, String message) {
		switch (resultCode) {
		case 1:
			DialogHelper.showLoginPrompt(context, LoginActivity.class);
			break;
		case 5:
			if (errorCode == 220) {
				DialogHelper.showMessage(context, title, message);
			}
			if (errorCode == 221) {
				DialogHelper.showMessage(context, "身份认证失效，请重新登录或退出应用重新进入");
			}
			if (errorCode == 223) {
				DialogHelper.showMessage(context, "APP没有权限");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One view of the title bar. The constants name the views; withText/setIcon/setVisible give a
	 * copy that carries the change, which setTitleBar applies.
	 */
	public static class ActionButton {
		/** The back arrow area. */
		public static final ActionButton BACK = new ActionButton(R.id.rl_back);
		/** The text button on the left ("返回", "取消"). */
		public static final ActionButton BACKBUTTON = new ActionButton(R.id.bt_back);
		/** The text button on the right. */
		public static final ActionButton CONFIRM = new ActionButton(R.id.activity_fans_city_bt_add);
		/** The title text. */
		public static final ActionButton TITLE = new ActionButton(R.id.tv_title);
		public static final ActionButton DELETE = new ActionButton(R.id.rl_delete);
		public static final ActionButton SHARE = new ActionButton(R.id.title_bt_share);
		/** The home and main tab buttons of an actor's page. */
		public static final ActionButton HOME_MAIN = new ActionButton(R.id.bt_actor_home, R.id.bt_actor_main);

		private final int[] viewIds;
		private String text;
		private int icon = -1;
		private boolean visible = true;

		private ActionButton(int... viewIds) {
			this.viewIds = viewIds;
		}

		private ActionButton copy() {
			ActionButton button = new ActionButton(viewIds);
			button.text = text;
			button.icon = icon;
			button.visible = visible;
			return button;
		}

		public ActionButton withText(String text) {
			ActionButton button = copy();
			button.text = text;
			return button;
		}

		/** Background resource of the view; 0 removes it. */
		public ActionButton setIcon(int icon) {
			ActionButton button = copy();
			button.icon = icon;
			return button;
		}

		public ActionButton setVisible(boolean visible) {
			ActionButton button = copy();
			button.visible = visible;
			return button;
		}

		void apply(BaseActivity activity) {
			if (viewIds == HOME_MAIN.viewIds) {
				activity.homeTabButton = activity.findViewById(R.id.bt_actor_home);
				activity.mainTabButton = activity.findViewById(R.id.bt_actor_main);
			}
			for (int viewId : viewIds) {
				View view = activity.findViewById(viewId);
				if (view == null) {
					continue;
				}
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
				if (text != null && view instanceof TextView) {
					((TextView) view).setText(text);
				}
				if (icon >= 0) {
					view.setBackgroundResource(icon);
				}
				if (viewId != R.id.tv_title) {
					view.setOnClickListener(activity);
				}
			}
		}
	}

	/** Task bound to its screen; subclasses are inner classes of the screen (activity.super()). */
	public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	}
}
