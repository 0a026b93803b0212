package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Cancels the subscription for homeActivity.userId; the UI stays locked from onPreExecute until
 * the result arrives.
 */
class ActorGuanWangUnsubscribeTask extends NetworkAsyncTask
{
    final ActorGuanWangUnsubscribeConfirmListener owner;

    protected void onUnsubscribed(Boolean success)
    {
        super.onPostExecute(success);
        if(success.booleanValue())
        {
            owner.fragment.actorListener.onFollowStateChanged(true);
            // The label shows the fetched count, while the new count passed in is that value minus
            // 1; getFwnums must hold an integer or parseInt throws.
            owner.fragment.actorListener.onDataLoaded(true, (new StringBuilder()).append("\u53D6\u6D88\u8BA2\u9605\uFF08").append(owner.fragment.actorListener.getActorInfo().getFwnums()).append("\uFF09").toString(), Integer.parseInt(owner.fragment.actorListener.getActorInfo().getFwnums()) - 1);
            owner.fragment.animateIcons(0);
        } else
        {
            DialogHelper.showToast(owner.fragment.getActivity(), "\u53D6\u6D88\u8BA2\u9605\u5931\u8D25");
            // On failure the controls are re-enabled; on success they stay disabled here.
            owner.fragment.leftAnimLayout.setClickable(true);
            owner.fragment.subscribeImage.setEnabled(true);
            if(owner.fragment.followEngine.resultCode != 4)
                ((HomePageActivity)owner.fragment.getActivity()).showError(owner.fragment.getActivity(), owner.fragment.followEngine.resultCode, owner.fragment.followEngine.errorCode, owner.fragment.followEngine.title, owner.fragment.followEngine.message);
        }
    }

    protected void onPreExecute()
    {
        owner.fragment.leftAnimLayout.setClickable(false);
        owner.fragment.subscribeImage.setEnabled(false);
    }

    protected Boolean cancelSubscription(Void params[])
    {
        return owner.fragment.followEngine.unfollow(owner.fragment.homeActivity.userId);
    }

    protected Object doInBackground(Object params[])
    {
        return cancelSubscription((Void[])params);
    }

    protected void onPostExecute(Object obj)
    {
        onUnsubscribed((Boolean)obj);
    }

    ActorGuanWangUnsubscribeTask(ActorGuanWangUnsubscribeConfirmListener retryListener)
    {
        owner = retryListener;
    }
}
