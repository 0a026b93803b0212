/*
 * Handles the address picker's confirm and cancel events. Both hide the dialog. Confirm also
 * stores the chosen wheel positions in the activity and writes "province city" into the city
 * field.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import com.lordaria.client.views.AddressDialog;

/**
 * 城市选择器回调接口实现。
 * 处理确定和取消操作，更新左右滚轮对应的省市名称显示。
 */
class CityPickerCallback implements AddressDialog.CityPickerListener {
    final ShoppingFillAddressActivity activity;

    CityPickerCallback(ShoppingFillAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.addressDialog.hide();
        // The province index comes from getCityIndex and the city index from getAreaIndex. The
        // city is looked up inside the chosen province's group, so the two indexes must stay
        // paired. Example: 1 and 2 show province 1's name, a space, then the third city of that
        // group.
        activity.provinceIndex = activity.addressDialog.getCityIndex();
        activity.cityIndex = activity.addressDialog.getAreaIndex();
        activity.cityEdit.setText(activity.provinces.get(activity.provinceIndex)
                .getCityname()
                + " "
                + activity.cities.get(activity.provinceIndex).get(
                        activity.cityIndex).getCityname());

    }

    @Override
    public void onCancel() {
        activity.addressDialog.hide();
    }
}
