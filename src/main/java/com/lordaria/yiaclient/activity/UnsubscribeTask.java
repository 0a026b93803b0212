package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * 取消订阅任务
 *
 * 后台调用取消订阅接口，成功后订阅数减一并刷新订阅按钮；
 * 失败时提示并恢复按钮可点击状态。
 */
class UnsubscribeTask extends NetworkAsyncTask
{
    /**
     * Holds the listener whose fragment owns the subscribe views and the helper that performs the
     * request.
     */
    final ActorHomeFragmentConfirmListener status;

    UnsubscribeTask(ActorHomeFragmentConfirmListener p)
    {
        status = p;
    }

    /**
     * Runs off the UI thread. The result is the Boolean returned by the helper.
     */
    @Override
    protected Object doInBackground(Object[] t)
    {
        return unsubscribe((Void[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onUnsubscribeResult((Boolean)obj);
    }

    /**
     * Disables both subscribe controls before the request starts, so a second tap cannot start
     * another task while this one runs.
     */
    @Override
    protected void onPreExecute()
    {
        status.fragment.iconAnimLeft.setClickable(false);
        status.fragment.subscribeImage.setEnabled(false);
    }

    protected Boolean unsubscribe(Void params[])
    {
        return status.fragment.subscribeHelper.unfollow(status.fragment.activity.actorUid);
    }

    /**
     * Runs on the UI thread. On success the count and text are updated. On failure the controls
     * disabled in onPreExecute are enabled again.
     */
    protected void onUnsubscribeResult(Boolean success)
    {
        super.onPostExecute(success);
        if (success)
        {
            status.fragment.activity.isReady = true;
            if (status.fragment.activity.subscribeText != null)
            {
                // The count is stored as a string, so it is parsed, reduced by one and stored
                // back; for example "12" becomes "11". A non-numeric value makes parseInt throw.
                status.fragment.activity.actorMain.setFwnums((new StringBuilder()).append("").append(Integer.parseInt(status.fragment.activity.actorMain.getFwnums()) - 1).toString());
                // Rebuilds the label from the already decremented count, so this must run after
                // the line above.
                status.fragment.activity.subscribeText.setText((new StringBuilder()).append("\u8BA2\u9605\uFF08").append(status.fragment.activity.actorMain.getFwnums()).append("\uFF09").toString());
            }
            // Icon state 0 is passed only after a successful unsubscribe.
            status.fragment.animateFlip(0);
        } else
        {
            DialogHelper.showToast(status.fragment.getActivity(), "\u53D6\u6D88\u8BA2\u9605\u5931\u8D25");
            status.fragment.iconAnimLeft.setClickable(true);
            status.fragment.subscribeImage.setEnabled(true);
            // Error type 4 skips the shared error handler and leaves only the toast.
            if (status.fragment.subscribeHelper.resultCode != 4)
                ((ActorHomeActivity)status.fragment.getActivity()).showError(status.fragment.getActivity(), status.fragment.subscribeHelper.resultCode, status.fragment.subscribeHelper.errorCode, status.fragment.subscribeHelper.title, status.fragment.subscribeHelper.message);
        }
    }
}
