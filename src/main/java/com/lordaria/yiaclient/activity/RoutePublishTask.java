/*
 * Saves AddRouteActivity.routeBean through routeService behind a progress dialog, then acts on the
 * returned status. Status 1 ends the activity after either setting a refresh result (flag 1) or
 * opening CalendarActivity with yuid (flag 0). Any other status leads to an error display.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

class RoutePublishTask extends BaseActivity.BaseAsyncTask
{

    final AddRouteActivity activity;

    RoutePublishTask(AddRouteActivity routeActivity)
    {
        // BaseAsyncTask is an inner class of BaseActivity, so it must be bound to the enclosing
        // activity with routeActivity.super().
        routeActivity.super();
        activity = routeActivity;
    }

    protected Object doInBackground(Object params[])
    {
        // execute needs at least one String, since params[0] becomes saveRoute's first argument.
        return publishRoute((String[])params);
    }

    protected void onPostExecute(Object obj)
    {
        onPublishResult((Integer)obj);
    }

    /**
     * Dismisses the progress dialog first, whatever the status. On failure, the service's error
     * dialog is shown unless resultCode is 4. With resultCode 4, error code 311 shows a
     * content-length message and 511 a missing-permission message, and any other code shows
     * nothing.
     */
    protected void onPublishResult(Integer result)
    {
        super.onPostExecute(result);
        DialogHelper.dismissProgress();
        // status is also written on the worker thread in publishRoute; this assignment is the
        // value the branches below read.
        activity.status = result.intValue();
       if (activity.status == 1) {//如果为1表示操作成功
    	
    	if(activity.flag == 1){
    		Intent intent = new Intent(activity, HomePageActivity.class);
    		intent.putExtra("isRefresh", true);
    		// Result code 21 with isRefresh set to true goes back to the activity that started
    		// this one for a result.
    		activity.setResult(21, intent);
    		
    		ActivityStack.getInstance().removeActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);  
    	}else if(activity.flag == 0){
    		// With flag 2, nothing extra happens before the common exit below.
    		AppUtils.startActivityWithSerializable(activity, CalendarActivity.class,activity.yuid, "yuid");
		}else if(activity.flag == 2){
			
		} 
    		
         
			// Runs after success for every flag, in addition to the removal already done in the
			// flag 1 branch.
			ActivityStack.getInstance().removeActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);  
			
        } else
  		if(activity.routeService.getResultCode() != 4)
  			activity.showError(activity, activity.routeService.getResultCode(), activity.routeService.getErrorCode(), activity.routeService.getTitle(), activity.routeService.getMessage());
  		else
  		if(activity.routeService.getErrorCode() == 311)
  			DialogHelper.showMessage(activity, "温馨提示", "内容文字超限");
  		else
  		if(activity.routeService.getErrorCode() == 511)
  			DialogHelper.showMessage(activity, "温馨提示","您没有此功能权限，请开通连接者会员");
    }

    protected Integer publishRoute(String params[])
    {
        activity.status = activity.routeService.saveRoute(params[0], activity.routeBean);
        Logger.info("saveFlag", activity.status);
        return Integer.valueOf(activity.status);
    }
    
     /**
      * Shows the progress dialog before the worker starts. onPublishResult closes it.
      */
     protected void onPreExecute() {
     DialogHelper.showProgress(activity, "请稍等，正在发布...");
     }
}
