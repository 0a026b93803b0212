/*
 * Unfollows the activity's actorUid through the fragment's subscribeHelper, reaching the fragment
 * through the ActorHomeFragmentConfirmListener it was built with. onPreExecute locks the left icon
 * and the subscribe image while the request runs. Only the failure path unlocks them here; success
 * hands off to animateFlip(0) and leaves them locked at this point.
 */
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
    final ActorHomeFragmentConfirmListener confirmListener;

    UnsubscribeTask(ActorHomeFragmentConfirmListener p)
    {
        confirmListener = p;
    }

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

    @Override
    protected void onPreExecute()
    {
        confirmListener.fragment.iconAnimLeft.setClickable(false);
        confirmListener.fragment.subscribeImage.setEnabled(false);
    }

    protected Boolean unsubscribe(Void params[])
    {
        return confirmListener.fragment.subscribeHelper.unfollow(confirmListener.fragment.activity.actorUid);
    }

    protected void onUnsubscribeResult(Boolean success)
    {
        super.onPostExecute(success);
        if (success)
        {
            confirmListener.fragment.activity.isReady = true;
            if (confirmListener.fragment.activity.subscribeText != null)
            {
                // fwnums is stored as a string that is parsed, decremented and written back, so
                // "12" becomes "11" and the label shows that number. Integer.parseInt throws
                // NumberFormatException if fwnums is not a decimal integer.
                confirmListener.fragment.activity.actorMain.setFwnums((new StringBuilder()).append("").append(Integer.parseInt(confirmListener.fragment.activity.actorMain.getFwnums()) - 1).toString());
                confirmListener.fragment.activity.subscribeText.setText((new StringBuilder()).append("\u8BA2\u9605\uFF08").append(confirmListener.fragment.activity.actorMain.getFwnums()).append("\uFF09").toString());
            }
            confirmListener.fragment.animateFlip(0);
        } else
        {
            DialogHelper.showToast(confirmListener.fragment.getActivity(), "\u53D6\u6D88\u8BA2\u9605\u5931\u8D25");
            confirmListener.fragment.iconAnimLeft.setClickable(true);
            confirmListener.fragment.subscribeImage.setEnabled(true);
            // Code 4 skips the error dialog that would otherwise follow the failure toast.
            if (confirmListener.fragment.subscribeHelper.resultCode != 4)
                ((ActorHomeActivity)confirmListener.fragment.getActivity()).showError(confirmListener.fragment.getActivity(), confirmListener.fragment.subscribeHelper.resultCode, confirmListener.fragment.subscribeHelper.errorCode, confirmListener.fragment.subscribeHelper.title, confirmListener.fragment.subscribeHelper.message);
        }
    }
}
