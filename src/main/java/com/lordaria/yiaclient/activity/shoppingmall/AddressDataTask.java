/*
 * Loads province and city data on a background thread through the activity's cityEngine. On the UI
 * thread it then copies the lists into ShoppingFillAddressActivity, fills the address picker and,
 * when an existing address is being edited, moves the saved province and city indexes to match it.
 * The task keeps no state of its own: it reads and overwrites the activity's fields directly, so
 * those fields must be set up before execute is called. A failed load shows the engine's error
 * and, separately, a toast when the network is down.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

/**
 * 省市区数据加载异步任务。
 * 加载完成后配置城市选择器的省市列表，并按已有地址定位选中项。
 */
class AddressDataTask extends AsyncTask<String, Void, Boolean> {

    final ShoppingFillAddressActivity activity;

    AddressDataTask(ShoppingFillAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs off the UI thread, so it touches no views; all view work waits for onPostExecute.
        return loadAddressData(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onAddressLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onAddressLoaded(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.provinces = activity.cityEngine.getCities();
            activity.cities = activity.cityEngine.getGroupedCities();
            // Both indexes are reset to 0 before matching, so a selection from an earlier load
            // does not carry over and 0 is the fallback when nothing matches.
            activity.provinceIndex = 0;
            activity.cityIndex = 0;
            if (activity.provinces != null) {
                activity.addressDialog.initViews();
            }
            activity.addressDialog.setData(activity.cityEngine.getCityNames(),
                    activity.cityEngine.getCityNameGroups(),
                    activity.cityEngine.getCityNameGroups());
            // The picker opens only when citiesLoading is set. The soft keyboard is hidden using
            // emailEdit's window token so it does not cover the dialog.
            if (activity.provinces != null && activity.citiesLoading) {
                activity.addressDialog.show();
                // peekDecorView returns null while the window has no decor view yet, and in that
                // case there is no window to hide the keyboard from.
                if (activity.getWindow().peekDecorView() != null) {
                    ((InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    activity.emailEdit.getWindowToken(), 0);
                }
            }
            // The loops do not break, so the last matching id wins. The city search runs only
            // inside the matched province's group. Example: province ids [a, b, c] with city_a
            // equal to b gives provinceIndex 1, and city_b is then looked up in cities.get(1).
            if (activity.addressBean != null) {
                for (int i = 0; i < activity.provinces.size(); i++) {
                    if (activity.provinces.get(i).getCityid()
                            .equals(activity.addressBean.getCity_a())) {
                        activity.provinceIndex = i;
                    }
                }
                for (int i = 0; i < activity.cities.get(activity.provinceIndex)
                        .size(); i++) {
                    if (activity.cities.get(activity.provinceIndex).get(i)
                            .getCityid()
                            .equals(activity.addressBean.getCity_b())) {
                        activity.cityIndex = i;
                    }
                }
            }
        } else {
            // Any resultCode other than 4 shows the engine's error dialog. The offline toast below
            // is checked independently, so both can appear together.
            if (activity.cityEngine.resultCode != 4) {
                activity.showError(activity, activity.cityEngine.resultCode,
                        activity.cityEngine.errorCode,
                        activity.cityEngine.title, activity.cityEngine.message);
            }
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showToast(activity.getApplicationContext(),
                        R.string.net_no_cool);
            }
        }
    }

    /**
     * The boolean from loadCities decides which branch of onAddressLoaded runs.
     */
    protected Boolean loadAddressData(String... params) {
        return activity.cityEngine.loadCities();
    }
}
