/*
 * Runs an avatar upload for an ActorHomeFragment, with doInBackground passing to uploadAvatar and
 * onPostExecute handing the Boolean to onUploadResult on the UI thread. The upload first replaces
 * the fragment's userEngine with a new one. The result handler then reads resultCode, errorCode,
 * title and message from that same engine, so the upload must run before the result is handled.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * 上传头像任务
 *
 * 后台通过 UserEngine 上传头像文件，成功后重新加载用户信息，并提示成功或失败。
 */
class AvatarUploadTask
    extends NetworkAsyncTask
{
    final ActorHomeFragment fragment;

    AvatarUploadTask(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    protected Object doInBackground(Object[] t)
    {
        return uploadAvatar((Void[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onUploadResult((Boolean)obj);
    }

    protected void onUploadResult(Boolean success)
    {
        if (success)
        {
            fragment.loadUserInfo();
            DialogHelper.showToast(fragment.getActivity().getApplicationContext(), "\u4E0A\u4F20\u5934\u50CF\u6210\u529F");
        } else
        {
            // Result code 4 skips the error dialog, every other failure code shows it, and the
            // failure toast follows in both cases.
            if (fragment.userEngine.getResultCode() != 4)
                ((ActorHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.userEngine.getResultCode(), fragment.userEngine.getErrorCode(), fragment.userEngine.getTitle(), fragment.userEngine.getMessage());
            DialogHelper.showToast(fragment.appContext, "\u4E0A\u4F20\u5934\u50CF\u5931\u8D25");
        }
    }

    protected Boolean uploadAvatar(Void params[])
    {
        fragment.userEngine = new UserEngine(fragment.appContext);
        return fragment.userEngine.uploadAvatar(fragment.tempFile);
    }
}
