/*
 * Drives two linked wheels, provinces on the first and the cities of the chosen province on the
 * second, and records the chosen names and ids. It accepts either separate province and city
 * lists, which it groups by parent id, or province beans whose city beans are already grouped per
 * province. Callers construct it, set both wheel ids, then call setupWheels; after that the
 * getters return the selection. Both wheels share one LinkedWheelChangeListener, and linkWheels
 * rebuilds the city wheel for the current province.
 */
package com.lordaria.client.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.client.adapter.ArrayWheelAdapter;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
	private List<Sheng> provinces;
	private List<Shi> cities;

	/**
	 * Filled only on the Sheng/Shi path, with one list per province in the same order as
	 * provinces.
	 */
	private List<List<Shi>> cityGroups = new ArrayList<List<Shi>>();
	private int secondWheelId;
	private int firstWheelId;
	/**
	 * While this is false, linkWheels reports the indexes given to the constructor instead of the
	 * wheel positions.
	 */
	boolean userChanged;

	/**
	 * Index into provinceNames; secondIndex indexes the city array of that province.
	 */
	private int firstIndex;
	private int secondIndex;
	private String[] provinceNames;
	/**
	 * One array of city names per province, in the same order as provinceNames.
	 */
	private String[][] cityNames;

	private String selectedText;
	private String selectedProvinceId;
	private String selectedCityId;
	// 包含两个滚轮的父View
	private View rootView;

	public CityPicker(View v, List<Sheng> provinces, List<Shi> cities,
			int firstIndex, int secondIndex) {
		this.rootView = v;
		this.provinces = provinces;
		this.cities = cities;

		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
	}

	/**
	 * Records which of the two data sources setupWheels used, so that linkWheels reads ids from
	 * the matching lists.
	 */
	private boolean hasCityBeans = false;

	/**
	 * The Integer indexes are unboxed into int fields, so null values throw here.
	 */
	public CityPicker(View v, List<CityInfoBean> provinces,
			List<ArrayList<CityInfoBean>> cities, Integer firstIndex,
			Integer secondIndex) {
		this.rootView = v;
		cityBeans = provinces;
		cityBeanGroups = cities;

		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
	}

	/**
	 * cityBeanGroups.get(i) must hold the cities of cityBeans.get(i), because setupWheels and
	 * linkWheels index both lists with the same value.
	 */
	List<CityInfoBean> cityBeans;
	List<ArrayList<CityInfoBean>> cityBeanGroups;


	public int getFirstIndex() {
		return firstIndex;
	}

	public int getSecondIndex() {
		return secondIndex;
	}

	public String getSelectedProvinceId() {
		return selectedProvinceId;
	}

	public String getSelectedCityId() {
		return selectedCityId;
	}

	public void setSecondWheelId(int id) {
		this.secondWheelId = id;
	}

	public void setFirstWheelId(int id) {
		this.firstWheelId = id;
	}

	/**
	 * Needs both wheel ids set first. It builds provinceNames and cityNames from whichever source
	 * is present and prefers the bean lists when both are non-null.
	 */
	public void setupWheels() {
		WheelView wheelFirst = findWheelView(this.firstWheelId, this.rootView);
		WheelView wheelSecond = findWheelView(this.secondWheelId, this.rootView);

		if (cityBeans != null && cityBeanGroups != null) {

			// 构造省
			hasCityBeans = true;
			provinceNames = new String[cityBeans.size()];
			cityNames = new String[cityBeans.size()][];

			for (int i = 0; i < cityBeans.size(); i++) {
				CityInfoBean cib = cityBeans.get(i);
				provinceNames[i] = cib.getCityname();
			}

			for (int i = 0; i < cityBeans.size(); i++) {
				List<CityInfoBean> temp = cityBeanGroups.get(i);
				String[] tempshi = new String[temp.size()];
				for (int j = 0; j < temp.size(); j++) {
					// 构造市
					tempshi[j] = temp.get(j).getCityname();
				}
				cityNames[i] = tempshi;
			}
		} else {
			// 构造市对应数据
			hasCityBeans = false;
			// Every city is scanned for every province, so a city with a null pid, or a pid that
			// matches no province's cityid, never appears.
			for (int i = 0; i < provinces.size(); i++) {
				List<Shi> cityList = new ArrayList<Shi>();
				for (int j = 0; j < cities.size(); j++) {
					Shi city = cities.get(j);
					if (city.getPid() != null
							&& city.getPid().equals(
									provinces.get(i).getCityid())) {
						cityList.add(city);
					}
				}
				cityGroups.add(cityList);
			}

			// 构造省
			provinceNames = new String[provinces.size()];
			cityNames = new String[provinces.size()][];

			for (int i = 0; i < provinces.size(); i++) {
				Sheng sbj = provinces.get(i);
				provinceNames[i] = sbj.getShengName();
			}

			for (int i = 0; i < provinces.size(); i++) {
				List<Shi> temp = cityGroups.get(i);
				String[] tempshi = new String[temp.size()];
				for (int j = 0; j < temp.size(); j++) {
					// 构造市
					Shi qz = temp.get(j);
					tempshi[j] = qz.getShiName();
				}
				cityNames[i] = tempshi;
			}
		}

		LinkedWheelChangeListener linkedWheelChangeListener = new LinkedWheelChangeListener(
				this, wheelFirst, wheelSecond);

		wheelFirst.setViewAdapter(new WheelTextAdapter(this.rootView.getContext(),
				provinceNames, 0));
		// The first wheel's adapter and position are set before linkWheels, which reads that
		// position to choose the city list.
		wheelFirst.setCurrentItem(this.firstIndex);
		wheelFirst.addChangingListener(linkedWheelChangeListener);
		linkWheels(wheelFirst, wheelSecond);
		// Applied after linkWheels has installed the city adapter for the current province.
		wheelSecond.setCurrentItem(this.secondIndex);
		wheelSecond.addChangingListener(linkedWheelChangeListener);

	}

	/**
	 * Clamps both wheel positions to the current data and installs a new city adapter for the
	 * chosen province. With 3 provinces and the first wheel at 5, index1 becomes 2; if that
	 * province has 4 cities and the second wheel is at 6, index2 becomes 3.
	 */
	void linkWheels(WheelView wheelFirst, WheelView wheelSecond) {
		// 将当前选中位置限制在数据范围内
		int index1, index2;
		if (wheelFirst.getCurrentItem() >= provinceNames.length) {
			index1 = provinceNames.length - 1;
		} else {
			index1 = wheelFirst.getCurrentItem();
		}
		if (wheelSecond.getCurrentItem() >= cityNames[index1].length) {
			index2 = cityNames[index1].length - 1;
		} else {
			index2 = wheelSecond.getCurrentItem();
		}

		wheelSecond.setViewAdapter(new WheelTextAdapter(this.rootView.getContext(),
				cityNames[index1], 0));
		wheelSecond.setCurrentItem(index2);

		Logger.info("test_sheng_shi", wheelFirst.getCurrentItem() + "  " + wheelSecond.getCurrentItem());
		Logger.info("test_citys_areas",
				provinceNames.length + "  "
						+ cityNames[wheelFirst.getCurrentItem()].length);

		// This branch is the only place the stored indexes are updated from the wheels.
		if (userChanged) {
			// The two names are joined with no separator, so "A" and "B" give "AB".
			selectedText = provinceNames[index1] + cityNames[index1][index2];
			this.firstIndex = index1;
			this.secondIndex = index2;
			if (hasCityBeans) {
				this.selectedProvinceId = cityBeans.get(index1).getCityid();
				this.selectedCityId = cityBeanGroups.get(index1).get(index2)
						.getCityid();
			} else {
				// Province ids come from getCityid on the Sheng entries, and city ids from
				// getShiID on the grouped Shi entries.
				this.selectedProvinceId = provinces.get(index1).getCityid();
				this.selectedCityId = cityGroups.get(index1).get(index2)
						.getShiID();
			}

		} else {
			// Uses the stored indexes without clamping, so they must fit the arrays built in
			// setupWheels.
			selectedText = provinceNames[this.firstIndex]
					+ cityNames[this.firstIndex][this.secondIndex];
			if (hasCityBeans) {
				this.selectedProvinceId = cityBeans.get(this.firstIndex)
						.getCityid();
				this.selectedCityId = cityBeanGroups.get(this.firstIndex)
						.get(this.secondIndex).getCityid();
			} else {
				this.selectedProvinceId = provinces.get(this.firstIndex)
						.getCityid();
				this.selectedCityId = cityGroups.get(this.firstIndex).get(
						this.secondIndex).getShiID();
			}
		}
	}

	public String getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	private WheelView findWheelView(int wheelId, View root) {
		View wheel = root.findViewById(wheelId);
		// The cast fails if the id names a view that is not a WheelView; if no view has the id,
		// the result is null.
		return (WheelView) wheel;
	}

	/**
	 * The simple Array wheel adapter
	 */
	private class WheelTextAdapter extends ArrayWheelAdapter<String> {

		int defaultIndex;

		/**
		 * Every wheel item uses text size 19; defaultIndex is stored here, and the base adapter
		 * receives only the items.
		 */
		public WheelTextAdapter(Context context, String[] items,
				int defaultIndex) {
			super(context, items);
			this.defaultIndex = defaultIndex;
			setTextSize(19);
		}

		/**
		 * Sets a sans-serif typeface after the base class has configured the text view.
		 */
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		int itemPosition;

		/**
		 * Records the last index requested before delegating to the base adapter.
		 */
		@Override
		public View getView(int index, View cachedView, ViewGroup parent) {
			this.itemPosition = index;
			return super.getView(index, cachedView, parent);
		}

	}
}
