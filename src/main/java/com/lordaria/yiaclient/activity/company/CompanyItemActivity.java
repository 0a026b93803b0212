/*
 * Shows a paged list of one user's items, where the user id comes from the "yuid" extra and is
 * passed with each page request to CompanyItemLoadTask. The adapter reports share taps through
 * onShare, which hands the item to CompanyItemHandler, and a ShareDialog panel covers the screen
 * until Back hides it. For the signed-in current user, the title bar gains a button, and the click
 * handler opens SendTextImageActivity for a result; a returned intent with "isRefresh" set to true
 * reloads page 1. The page, items and handler fields follow the same paging rules in onRefresh,
 * onLoadMore and onActivityResult.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.listener.ShareListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ProgressHelper;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;
import com.lordaria.yiaclient.activity.SendTextImageActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyItemActivity extends BaseActivity implements ShareListener, XListView.OnLoadListener {
	private ImageLoader imageLoader;
	
	/**
	 * Drops the activity's references to the list, footer, adapter, share panel and root view, and
	 * swaps in an empty layout before asking for garbage collection.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		listView = null;
		footerView = null;
		adapter = null;
		shareLayout = null;
		rootView = null;
		setContentView(R.layout.view_null);
		System.gc();
	}

private View rootView;
XListView listView;
RelativeLayout emptyLayout;
List<CompanyItemBean> items;
boolean hasMore = true;
int page = 1;
int pageSize = 20;
private String userId;
ProgressHelper loadingHelper;
Handler handler = new CompanyItemHandler(this);
CompanyItemAdapter adapter;
com.lordaria.client.engine.ItemEngine userManager;
UserInfoBean userInfo;
private RelativeLayout shareLayout;
MyApplication app;
Context context;
private LinearLayout progressLayout;
ShareDialog shareDialog;
private TextView footerView;
private TextView emptyText;
/**
 * Read only once, in initView, to decide whether the blank footer spacer is added.
 */
boolean showFooter = true;

	@Override
	public void initView() {
		rootView = View.inflate(this, R.layout.activity_weibo, null);
		setContentView(rootView);
		context = getApplicationContext();
		app = (MyApplication) context;
		userId = this.getIntent().getStringExtra("yuid");
		
		// Only when the id equals AppConfig.currentUserId and the user is signed in does the
		// title bar get the confirm button that opens the send screen. A missing "yuid" extra
		// throws here.
		if (this.userId.equals(AppConfig.currentUserId)&&AppConfig.isSignedIn) {
			// The confirm slot shows only an icon, because its text is set to an empty string.
			setTitleBar("项目", new ActionButton[] { ActionButton.BACK.setVisible(true),
					ActionButton.CONFIRM.setIcon(
							R.drawable.lordaria_button_company_item)
							.withText("").setVisible(true) });
		} else {
			setTitleText("项目");
		}

		imageLoader = ImageLoader.getInstance();
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		emptyText = (TextView) findViewById(R.id.tv_nodata);
		emptyText.setText("还没有发布任何内容");
		
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		TextView header = new TextView(this);
		header.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		header.setVisibility(View.INVISIBLE);
		listView.addHeaderView(header);
		
		footerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
		
		// The adapter receives the viewed user id and this activity as its ShareListener, which
		// routes share taps to onShare.
		adapter = new CompanyItemAdapter(this,userId);
		adapter.setCallback(this);
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		items = new ArrayList<CompanyItemBean>();

        shareLayout= (RelativeLayout)findViewById(R.id.my_share_dialog_relativelayout_share);
  		shareDialog = new ShareDialog(this, getApplication(), shareLayout, this, shareService);
  		
  		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		loadingHelper = new ProgressHelper(this, progressLayout);
		
		// The first page is requested before the adapter is attached. The footer is added before
		// setAdapter, the order that ListView needed on older Android versions for footers to
		// work.
		loadData(page, pageSize,userId);		
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		listView.setOnLoadListener(this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData(page, pageSize,userId);
	}

	@Override
	public void onLoadMore() {
		// Example: with page 2 and the network up, page 3 is requested; with no items on page 1,
		// or with no network, the current page is requested again and page does not change.
		if (page == 1 && items.size() == 0 || !NetworkUtil.isNetworkAvailable(this)) {
			loadData(page, pageSize,userId);
		} else {
			loadData(++page, pageSize,userId);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to tencent first, whatever the request code. Only an intent whose
		// "isRefresh" extra is true then reloads from page 1, and a null intent skips the reload.
		tencent.onActivityResult(requestCode, resultCode, data);
		if (null != data && data.getBooleanExtra("isRefresh", false)) {
			page = 1;
			loadData(page, pageSize,userId);
		}
		
	}

	@Override
	public void onShare(Object item) {
		Message msg = new Message();
		// The handler reads what=1 as a share request, with the bean carried as a Serializable
		// under the key "CompanyItemBean". The cast throws if the adapter passes anything else.
		msg.what = 1;
		Bundle bundle = new Bundle();
		CompanyItemBean companyItemBean = (CompanyItemBean)item;
		bundle.putSerializable("CompanyItemBean", companyItemBean);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the share panel first while it is shown
			if (shareLayout == null || shareLayout.getVisibility() != View.VISIBLE) {
				// This branch consumes Back by removing the activity from ActivityStack and
				// playing the reverse transition. The other branch only hides the share panel,
				// turns list clicks back on, and falls through to return false.
				ActivityStack.getInstance().removeActivity(CompanyItemActivity.this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;
			}else {
				shareDialog.hide();
				listView.setClickable(true);
			}
		}

		return false;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_fans_city_bt_add:
			// The send screen opens only if the app directory can be created; otherwise a toast
			// reports that the SD card is unavailable.
			if (app.createAppDir()) {
				openSendActivity();
			}else {
				DialogHelper.showToast(context, "SD卡不可用");
			}
			break;

		default:
			break;
		}
	}

	private void openSendActivity() {
		Bundle bundle = new Bundle();
		// The activity type and the request code are both 43. onActivityResult does not check the
		// code and relies only on the "isRefresh" extra.
		bundle.putInt("activity_type", 43);
		
		Intent intent = new Intent(context,SendTextImageActivity.class);
		intent.putExtra("BUNDLE", bundle);
		startActivityForResult(intent, 43);
		overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
	}

	private void loadData(int page, int pageSize , String userId) {
		// Without a network, the handler gets 100001 and 100003 in that order and no task starts,
		// so page keeps whatever value the caller already set.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(100001);
			handler.sendEmptyMessage(100003);
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CompanyItemLoadTask(this).execute(String.valueOf(page),String.valueOf(pageSize),userId);
		}
	}

}
