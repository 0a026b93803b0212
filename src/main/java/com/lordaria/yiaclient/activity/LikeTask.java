/*
 * Sends a like through praiseService.setGoods, passing the two string params in order, then
 * applies the result on the UI thread. The row to change is found through the fragment's
 * itemPosition, listImageView and listTextView, so these must point at the tapped item before
 * execute is called. The list entry is changed in place and then pushed back to the adapter.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.yiaclient.activity.R;

/**
 * 点赞动态任务
 *
 * 后台执行点赞，成功后更新该条动态的点赞标记、点赞数、图标和文本。
 */
class LikeTask
    extends NetworkAsyncTask
{
    final ActorHomeFragment fragment;

    LikeTask(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    protected Object doInBackground(Object[] t)
    {
        return likeTrend((String[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onLikeResult((Boolean)obj);
    }

    @Override
    protected void onPreExecute()
    {
    }

    protected Boolean likeTrend(String params[])
    {
        return fragment.praiseService.setGoods(params[0], params[1]);
    }

    protected void onLikeResult(Boolean success)
    {
        if (success)
        {
            // On success the icon switches to the liked drawable, goodsid gets a non-null marker
            // and the like count rises by one, so 4 becomes 5 and the text shows 5.
            fragment.listImageView.setBackgroundResource(R.drawable.lordaria_image_support);
            ((Trends)fragment.trendsList.get(fragment.itemPosition)).setGoodsid("000");
            ((Trends)fragment.trendsList.get(fragment.itemPosition)).setZannums(((Trends)fragment.trendsList.get(fragment.itemPosition)).getZannums() + 1);
            fragment.listTextView.setText((new StringBuilder()).append("").append(((Trends)fragment.trendsList.get(fragment.itemPosition)).getZannums()).toString());
            fragment.trendsAdapter.setData(fragment.trendsList, fragment.activity.userInfo);
        } else
        {
            fragment.listImageView = null;
            // Result codes other than 4 show the error dialog. With code 4, only errorCode 401
            // produces a toast.
            if (fragment.praiseService.resultCode != 4)
                ((ActorHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.praiseService.resultCode, fragment.praiseService.errorCode, fragment.praiseService.title, fragment.praiseService.message);
            else
            if (fragment.praiseService.errorCode == 401)
                Toast.makeText(fragment.getActivity(), "\u5DF2\u8D5E\u8FC7\uFF01", Toast.LENGTH_SHORT).show();
        }
    }
}
