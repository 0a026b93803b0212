package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class SaveRecruitingTask extends AsyncTask<String, Integer, Boolean> {
	
	/**
	 * 封装当前的UI组件
	 */
	private final SendRecruitingActivity activity;
	
	SaveRecruitingTask(SendRecruitingActivity activity){
		this.activity = activity;
	}
	@Override
	protected Boolean doInBackground(String... params) {
		// This runs off the UI thread. It only saves through recruitingStore and does not touch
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
	   
	    if(result)
	    {
		    // The province and city lists are reloaded from the store only after a successful
		    // save.
		    activity.provinces = activity.recruitingStore.getCities();
			activity.cities = activity.recruitingStore.getGroupedCities();
			if(activity.provinces!=null){
				// The address picker is reset only when provinces loaded. The selection is applied
				// either way.
				activity.addressPicker.initViews();
			}
			// getCityNameGroups is passed as both the second and the third argument.
			activity.addressPicker.setData(activity.recruitingStore.getCityNames(), activity.recruitingStore.getCityNameGroups(), activity.recruitingStore.getCityNameGroups());
			
			// The picker opens only if the user asked for it, data exists, and it is not already
			// shown.
			if(activity.addressPicked&&activity.provinces!=null&&!activity.addressPicker.isShowing())
			{
				activity.addressPicker.show();
				// The soft keyboard is hidden only once the window's decor view exists.
				if(activity.getWindow().peekDecorView() != null)
	    		{
		    		InputMethodManager inputMethodManager =( InputMethodManager )activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    		inputMethodManager.hideSoftInputFromWindow(activity.titleInput.getWindowToken() , 0 );
	    		}	
			}
	    }else{
	    	// Error code 4 is never shown. Other failures are reported, with an extra toast if
	    	// there is no network.
	    	if(activity.recruitingStore.resultCode != 4){
				activity.showError(activity, activity.recruitingStore.resultCode,
						activity.recruitingStore.errorCode, activity.recruitingStore.title, activity.recruitingStore.message);
			}
	    	
	    	if(!NetworkUtil.isNetworkAvailable(activity)){
	    		DialogHelper.showToast(activity.getApplicationContext(), R.string.net_no_cool);
	    	}
	    }
	}
	
	protected Boolean loadData(String... params) {
		return activity.recruitingStore.loadCities();
	}
}
