/*
 * Lists phone contacts that have a number; tapping a contact opens an SMS invitation to it.
 * initView reads phone-number rows from the contacts provider into two parallel lists, names and
 * numbers, where one index is one row. onResume attaches ContactAdapter, which renders each row as
 * a ContactItemView. Each item view keeps the name and number it shows and gives its click area a
 * SmsClickListener, which reads that number when tapped.
 */
package com.lordaria.yiaclient.activity.invitation;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.util.Logger;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;

public class PhoneNumberActivity extends BaseActivity {

	private XListView listView;
	private TextView footerView;
	private ContactAdapter adapter;

	/**
	 * 短信管理
	 */
	SmsManager smsManager;

	/**
	 * 查询列
	 */
	private static final String[] CONTACT_PROJECTION = new String[] {
			"display_name", "data1", "photo_id", "contact_id" };
	/**
	 * 存储联系人的名字
	 */
	private ArrayList<String> names = new ArrayList<String>();
	/**
	 * 存储联系人的号码
	 */
	private ArrayList<String> numbers = new ArrayList<String>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_public_list);
		setTitleText("从手机通讯录邀请好友");
		// 短信管理对象
		smsManager = SmsManager.getDefault();
		initViews();
		// 加载通讯录
		loadContacts();
	}

	@Override
	public void initListeners() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is attached only when at least one numbered contact was found. Otherwise the
		// failure toast appears, so an empty address book also reports failure. Each resume sets
		// the adapter again, which rebinds the list.
		if (listView != null && names.size() > 0) {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			Logger.error("数据数量", "=" + names.size() + "=" + listView.getCount());
		} else {
			Toast.makeText(this, "获取手机通讯录失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0); // 去掉分割线
		listView.setCacheColorHint(0); // 不用缓存颜色
		listView.setItemsCanFocus(false); // 去掉item的焦点
		listView.setClickable(false);
		listView.setPullRefreshEnable(true); // 设置是否可以下拉刷新
		// The invisible header and footer keep their space but draw nothing, padding the rows
		// above and below.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(TextView.INVISIBLE);
		listView.addHeaderView(headerView);
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(TextView.INVISIBLE);
		listView.addFooterView(footerView);
		// This overrides the earlier setPullRefreshEnable(true), so the list ends with both pull
		// gestures off.
		listView.setPullRefreshEnable(false); // 设置是否可以下拉刷新
		listView.setPullLoadEnable(false); // 设置是否可以上拉加载更多
		adapter = new ContactAdapter(PhoneNumberActivity.this);
	}

	/**
	 * 加载通讯录
	 */
	private void loadContacts() {
		// 查询
		Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				CONTACT_PROJECTION, // 查询的列
				null, // 查询的条件
				null, // 查询的参数
				null); // 排序方式
		// 判断是否查询成功
		if (phones != null) {
			// 遍历
			while (phones.moveToNext()) {
				// Column indexes follow CONTACT_PROJECTION: 1 is data1, which holds the number for
				// Phone rows, and 0 is display_name. Reordering the projection breaks these reads.
				String number = phones.getString(1);
				// 是否存在号码
				if (!TextUtils.isEmpty(number)) {
					// 联系人的名字
					String name = phones.getString(0);
					names.add(name);
					numbers.add(number);
				}
			}
			// 关闭
			phones.close();
		} else {
			Toast.makeText(this, "获取手机通讯录失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 联系人列表项
	 */
	class ContactItemView {

		// 上下文
		Context context;
		// 联系人的名字
		private String name;
		// 电话号码
		String phoneNumber;
		// 整体区域
		private LinearLayout layout;
		// 点击的区域
		private LinearLayout clickArea;
		// 名字显示框
		private TextView nameView;
		// 布局对象
		private LayoutInflater inflater;

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param name
		 *            联系人的名字
		 * @param phoneNumber
		 *            电话号码
		 */
		public ContactItemView(Context context, String name, String phoneNumber) {
			// Inflates the row and binds the name at once, so getView can return the view straight
			// away.
			super();
			this.context = context;
			this.name = name;
			this.phoneNumber = phoneNumber;
			inflater = LayoutInflater.from(this.context);
			initViews();
			refresh();
		}

		/**
		 * 初始化控件
		 */
		private void initViews() {
			// 初始化
			layout = (LinearLayout) inflater.inflate(R.layout.phone_number_item, null);
			// 点击的区域
			clickArea = (LinearLayout) layout.findViewById(R.id.phone_number_item_linearlayout);
			// 名字的显示框
			nameView = (TextView) layout.findViewById(R.id.phone_number_item_textview_name);
			// 点击
			clickArea.setOnClickListener(new SmsClickListener(this));
		}

		// 刷新显示
		private void refresh() {
			// After the new name is set, requestLayout and invalidate make a reused row measure
			// and draw again.
			bindName();
			layout.requestLayout();
			layout.invalidate();
		}

		/**
		 * 绑定名字
		 */
		private void bindName() {
			nameView.setText(name);
		}

		/**
		 * 更新数据
		 * 
		 * @param name
		 *            联系人的名字
		 * @param phoneNumber
		 *            电话号码
		 */
		private void update(String name, String phoneNumber) {
			// phoneNumber matters beyond display: the row's SmsClickListener reads it on tap, so a
			// recycled row sends to the number it now shows.
			this.name = name;
			this.phoneNumber = phoneNumber;
			refresh();
		}

		public LinearLayout getLayout() {
			return layout;
		}

	}

	/**
	 * 联系人列表适配器
	 */
	class ContactAdapter extends BaseAdapter {

		// 上下文
		Context context;
		// 单个列表项的对象
		ContactItemView itemView;

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 */
		public ContactAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count comes from numbers; names has the same length because loadContacts adds to
			// both together.
			return numbers.size();
		}

		@Override
		public Object getItem(int position) {
			return numbers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no view to recycle. Its ContactItemView is kept
			// as the view's tag, so a recycled view is rebound through update(). The itemView
			// field holds whichever row was bound last.
			if (convertView == null) {
				itemView = new ContactItemView(this.context, names.get(position), numbers.get(position));
				convertView = itemView.getLayout();
				convertView.setTag(itemView);
			} else {
				itemView = (ContactItemView) convertView.getTag();
				itemView.update(names.get(position), numbers.get(position));
			}
			Logger.error("列表个数=", getCount() + "");
			return convertView;
		}
	}
}
