/*
 * Removes a like through praiseService.unsetGoods with two string params, then updates the row the
 * fragment last touched. That row is found through itemPosition, listImageView and listTextView,
 * which must point at the tapped item before execute is called. It works like LikeTask but has no
 * special toast for result code 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.yiaclient.activity.R;

/**
 * 取消点赞动态任务
 *
 * 后台执行取消点赞，成功后更新该条动态的点赞标记、点赞数、图标和文本。
 */
class UnlikeTask
    extends NetworkAsyncTask
{
    final ActorHomeFragment fragment;

    UnlikeTask(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    protected Object doInBackground(Object[] t)
    {
        return unlikeTrend((String[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onUnlikeResult((Boolean)obj);
    }

    @Override
    protected void onPreExecute()
    {
    }

    protected Boolean unlikeTrend(String params[])
    {
        return fragment.praiseService.unsetGoods(params[0], params[1]);
    }

    protected void onUnlikeResult(Boolean success)
    {
        if (success)
        {
            // Setting goodsid to null marks the trend as not liked and the count drops by one. A
            // count of 5 then shows 4, while a count of 1 becomes 0 and the text falls back to a
            // label instead of a number.
            fragment.listImageView.setBackgroundResource(R.drawable.lordaria_image_unsupport);
            ((Trends)fragment.trendsList.get(fragment.itemPosition)).setGoodsid(null);
            ((Trends)fragment.trendsList.get(fragment.itemPosition)).setZannums(((Trends)fragment.trendsList.get(fragment.itemPosition)).getZannums() - 1);
            if (((Trends)fragment.trendsList.get(fragment.itemPosition)).getZannums() > 0)
                fragment.listTextView.setText((new StringBuilder()).append("").append(((Trends)fragment.trendsList.get(fragment.itemPosition)).getZannums()).toString());
            else
                fragment.listTextView.setText("\u8D5E");
            fragment.trendsAdapter.setData(fragment.trendsList, fragment.activity.userInfo);
        } else
        {
            // The row image reference is cleared on failure, and codes other than 4 show the error
            // dialog.
            fragment.listImageView = null;
            if (fragment.praiseService.resultCode != 4)
                ((ActorHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.praiseService.resultCode, fragment.praiseService.errorCode, fragment.praiseService.title, fragment.praiseService.message);
        }
    }
}
