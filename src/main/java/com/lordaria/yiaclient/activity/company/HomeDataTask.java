/*
 * Fetches the actor main data for a uid through NetworkAsyncTask. It then filters the modules,
 * sizes the list to the remaining count and hands them to the adapter, or shows the manager's
 * error through the host activity. Started by CompanyHomeFragment.loadHomeData.
 */
package com.lordaria.yiaclient.activity.company;

import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.yiaclient.activity.HomePageActivity;

class HomeDataTask extends NetworkAsyncTask {
	final CompanyHomeFragment homeFragment;
	
	HomeDataTask(CompanyHomeFragment param) {
		homeFragment = param;
	}
	
	@Override
	protected Object doInBackground(Object[] paramsProxy) {
		return requestHomeData((String[])paramsProxy);
	}
	
	@Override
	protected void onPostExecute(Object statusProxy) {
		showHomeData((ActorMainBean)statusProxy);
	}
	
	protected ActorMainBean requestHomeData(String... uid) {
		// Only the first argument is used as the uid.
		return homeFragment.homeDataManager.fetchActorMain(uid[0]);
	}
	
	protected void showHomeData(ActorMainBean actorMain) {
		if(actorMain != null) {
			homeFragment.actorMain = actorMain;
			homeFragment.filterModules();
			// Filtering runs before sizing, so the height counts only kept modules; for example, 8
			// modules with 3 removed give 5 rows.
			homeFragment.setListHeight(homeFragment.actorMain.getModules().size());
			homeFragment.adapter.setModules(homeFragment.actorMain.getModules());
			homeFragment.adapter.notifyDataSetChanged();
		} else {
			// Result code 4 is passed over; any other code goes to HomePageActivity.showError.
			if(homeFragment.homeDataManager.resultCode != 4) {
				((HomePageActivity)homeFragment.getHostActivity()).showError(homeFragment.getHostActivity(),
						homeFragment.homeDataManager.resultCode,
						homeFragment.homeDataManager.errorCode,
						homeFragment.homeDataManager.title,
						homeFragment.homeDataManager.message);
			}
		}
		super.onPostExecute(actorMain);
	}
}
