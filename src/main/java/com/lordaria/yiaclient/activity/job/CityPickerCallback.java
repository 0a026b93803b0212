/*
 * Applies the address dialog's choice to SendRecruitingActivity. Confirm copies the picked indexes
 * and writes "province city" text in black; cancel clears addressPicked and hides the dialog.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Color;

import com.lordaria.client.views.AddressDialog;

class CityPickerCallback implements AddressDialog.CityPickerListener {

	final SendRecruitingActivity activity;

	CityPickerCallback(SendRecruitingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.addressPicker.hide();
		// The picker's city index selects from provinces and its area index from that province's
		// entry in cities, so the two lists must be index-aligned.
		activity.provinceIndex = activity.addressPicker.getCityIndex();
		activity.cityIndex = activity.addressPicker.getAreaIndex();
		activity.addressText.setTextColor(Color.BLACK);
		activity.addressText.setText(activity.provinces.get(
				activity.provinceIndex).getCityname()
				+ " "
				+ activity.cities.get(activity.provinceIndex).get(
						activity.cityIndex).getCityname());
	}

	@Override
	public void onCancel() {
		activity.addressPicked = false;
		activity.addressPicker.hide();
	}
}
