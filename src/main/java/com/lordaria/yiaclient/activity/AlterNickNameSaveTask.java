/*
 * Task that saves a new nickname in the background. Before it starts, a progress dialog that
 * cannot be cancelled is shown. When it finishes, the result is handled on the UI thread. A null
 * result means success and triggers a user-info sync; any other result is the text shown to the
 * user.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.PersonalEngine;
import com.lordaria.client.util.DialogHelper;

class AlterNickNameSaveTask extends BaseActivity.BaseAsyncTask {
    final AlterNickNameActivity activity;
    
    AlterNickNameSaveTask(final AlterNickNameActivity activity) {
        // Qualified superclass constructor call: BaseAsyncTask is an inner class of BaseActivity,
        // so it needs this activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(final Object[] params) {
        return this.saveNickname((String[])params);
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.handleSaveResult((String)o);
    }
    
    @Override
    protected void onPreExecute() {
        DialogHelper.showProgressNotCancelable(this.activity, "数据提交中...");
    }
    
    protected String saveNickname(final String... params) {
        // The engine is stored on the activity because handleSaveResult reads its resultCode and
        // error fields after the save.
        this.activity.userService = new PersonalEngine(this.activity.getApplicationContext());
        return this.activity.userService.saveAsname(params[0]);
    }
    
    protected void handleSaveResult(final String result) {
        if (result == null) {
            DialogHelper.showToast(this.activity, "保存成功");
            this.activity.syncUserInfo();
            return;
        }
        // Result code 4 skips the error dialog, but the returned text is still shown below.
        if (this.activity.userService.resultCode != 4) {
            this.activity.showError(this.activity, this.activity.userService.resultCode, this.activity.userService.errorCode, this.activity.userService.title, this.activity.userService.message);
        }
        DialogHelper.dismissProgress();
        DialogHelper.showMessage(this.activity, result);
    }
}
