/*
 * Loads an actor's main record through host.homeDataManager on a worker thread and applies it to
 * the owning ActorModuleHomeFragment on the UI thread. A result updates the fragment's actorInfo,
 * subscribe flag and subscribe button. For mode "1" or "2" it also refreshes the title bar, module
 * list and background image. A null result shows the manager's error dialog instead, unless
 * resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.task.NetworkAsyncTask;

class ActorInfoLoadTask extends NetworkAsyncTask {
	final ActorModuleHomeFragment host;
	final String mode;
	
	ActorInfoLoadTask(ActorModuleHomeFragment fragment,String mode) {
		this.host = fragment;
		this.mode = mode;
	}

	protected Object doInBackground(Object... params) {
		return fetchActor((String[]) params);
	}

	protected void onPostExecute(Object obj) {
		applyActor((ActorMainBean) obj);
	}

	/**
	 * execute must be called with at least one String, because params[0] is the key handed to
	 * fetchActorMain.
	 */
	protected ActorMainBean fetchActor(String... params) {
		return host.homeDataManager.fetchActorMain(params[0]);
	}

	protected void applyActor(ActorMainBean bean) {
		 if(bean != null)
         {
		   host.actorInfo = bean;
           host.filterModules();
           host.subscribeFlag = host.actorInfo.getIsfw();
           host.actorFragment.checkIsDingyue(host.subscribeFlag);
           // Only these two modes rebuild the visible page. Any other mode stops once the
           // subscribe state has been applied.
           if("2".equals(mode)||"1".equals(mode))
           {
        	   ((HomePageActivity)host.getActivity()).setTitleBar(
                       BaseActivity.ActionButton.HOME_MAIN.setVisible(true), BaseActivity.ActionButton.SHARE.setVisible(true));
               host.actorInfo = bean;
               host.filterModules();
               // The list height is sized from the module count before the adapter receives the
               // modules and is notified.
               host.setListHeight(host.actorInfo.getModules().size());
               host.moduleAdapter.setModules(host.actorInfo.getModules());
               host.moduleAdapter.notifyDataSetChanged();
               host.loadBackgroundImage();//初始化异步任务加载类
           }
         } else
         if(host.homeDataManager.resultCode != 4)
             ((HomePageActivity)host.getActivity()).showError(host.getActivity(), host.homeDataManager.resultCode, host.homeDataManager.errorCode, host.homeDataManager.title, host.homeDataManager.message);
         // Runs for both outcomes, after the fragment has been updated or the error shown.
         super.onPostExecute(bean);
	}
}
