/*
 * Loads city data through cityEngine off the UI thread, then feeds provinces, grouped cities and
 * name lists into the activity and the address picker. If addressPicked is set when the data
 * arrives, the picker opens and the soft keyboard is closed. On failure the engine's error is
 * shown unless resultCode is 4, with an extra toast when no network is available.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class RecruitingCityLoadTask extends AsyncTask<String, Integer, Boolean> {
	
	/**
	 * 封装当前的UI组件
	 */
	private final SendRecruitingActivity activity;
	
	RecruitingCityLoadTask(SendRecruitingActivity activity){
		this.activity = activity;
	}
	@Override
	protected Boolean doInBackground(String... params) {
		// This runs off the UI thread. It only loads through cityEngine and does not touch
		// any views.
		return loadData(params);
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		handleResult(result);
	}
	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
	   
	    // result is unboxed here, so loadCities must return a non-null Boolean.
	    if(result)
	    {
		    activity.provinces = activity.cityEngine.getCities();
			activity.cities = activity.cityEngine.getGroupedCities();
			// initViews runs only when provinces exist, while setData below runs either way.
			if(activity.provinces!=null){
				activity.addressPicker.initViews();
			}
			// getCityNameGroups is passed as both the second and the third argument.
			activity.addressPicker.setData(activity.cityEngine.getCityNames(), activity.cityEngine.getCityNameGroups(), activity.cityEngine.getCityNameGroups());
			
			// The picker opens here only if addressPicked was set before the load finished; the
			// isShowing check keeps it from being shown twice.
			if(activity.addressPicked&&activity.provinces!=null&&!activity.addressPicker.isShowing())
			{
				activity.addressPicker.show();
				// The keyboard is hidden through titleInput's window token, and only once the
				// window's decor view exists.
				if(activity.getWindow().peekDecorView() != null)
	    		{
		    		InputMethodManager inputMethodManager =( InputMethodManager )activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    		inputMethodManager.hideSoftInputFromWindow(activity.titleInput.getWindowToken() , 0 );
	    		}	
			}
	    }else{
	    	if(activity.cityEngine.resultCode != 4){
				activity.showError(activity, activity.cityEngine.resultCode,
						activity.cityEngine.errorCode, activity.cityEngine.title, activity.cityEngine.message);
			}
	    	
	    	if(!NetworkUtil.isNetworkAvailable(activity)){
	    		DialogHelper.showToast(activity.getApplicationContext(), R.string.net_no_cool);
	    	}
	    }
	}
	
	protected Boolean loadData(String... params) {
		return activity.cityEngine.loadCities();
	}
}
