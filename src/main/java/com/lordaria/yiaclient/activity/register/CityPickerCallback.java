/*
 * Handles the step-two address dialog. Confirm stores the dialog's indices and shows the chosen
 * names, and cancel clears cityClicked so that LoadCitiesTask does not reopen the dialog.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.views.AddressDialog;

class CityPickerCallback implements AddressDialog.CityPickerListener {

    final RegisterYirenGuideSetupTwoActivity activity;

    CityPickerCallback(RegisterYirenGuideSetupTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.addressDialog.hide();
        // The dialog's city index selects the province, and its area index selects the entry
        // inside that province's group; for example, 2 and 5 read provinces.get(2) and
        // cities.get(2).get(5).
        activity.provinceIndex = activity.addressDialog.getCityIndex();
        activity.cityIndex = activity.addressDialog.getAreaIndex();
        activity.cityText.setText(activity.provinces.get(activity.provinceIndex)
                .getCityname()
                + " "
                + activity.cities.get(activity.provinceIndex).get(
                activity.cityIndex).getCityname());
    }

    @Override
    public void onCancel() {
        activity.cityClicked = false;
        activity.addressDialog.hide();
    }
}
