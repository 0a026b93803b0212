/*
 * Sends an unset-goods call to the fragment's praiseService off the UI thread. On success it rolls
 * back the like on the trend at likePosition: the icon, goodsid and count. On failure it clears
 * likeIcon and shows the service's error unless resultCode is 4. The result handler reads
 * likeIcon, likeCountView and likePosition after the call returns, so they must still point at the
 * row that started the request.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.yiaclient.activity.R;

class CancelPraiseTask extends NetworkAsyncTask<String, Void, Boolean>
{
    final TrendsFragment owner;

    CancelPraiseTask(TrendsFragment fragment)
    {
        owner = fragment;
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        return cancelPraise(params);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onPraiseCancelled(result);
    }

    protected Boolean cancelPraise(String... params)
    {
        // Expects at least two parameters, which are passed in order to unsetGoods.
        return owner.praiseService.unsetGoods(params[0], params[1]);
    }

    protected void onPraiseCancelled(Boolean result)
    {
        if (result)
        {
            owner.likeIcon.setBackgroundResource(R.drawable.lordaria_image_unsupport);
            ((Trends) owner.trends.get(owner.likePosition)).setGoodsid(null);
            ((Trends) owner.trends.get(owner.likePosition)).setZannums(((Trends) owner.trends.get(owner.likePosition)).getZannums() - 1);
            // For example, a count of 1 drops to 0 and the label shows 赞 instead of a number.
            if (((Trends) owner.trends.get(owner.likePosition)).getZannums() > 0)
            {
                owner.likeCountView.setText(((Trends) owner.trends.get(owner.likePosition)).getZannums() + "");
            }
            else
            {
                owner.likeCountView.setText("赞");
            }

            owner.trendsAdapter.setTrends(owner.trends);
        }
        else
        {
            owner.likeIcon = null;
            if (owner.praiseService.resultCode != 4)
            {
                ((ClientHomeActivity) owner.getActivity()).showError(owner.getActivity(),
                        owner.praiseService.resultCode,
                        owner.praiseService.errorCode,
                        owner.praiseService.title,
                        owner.praiseService.message);
            }
        }
    }
}
