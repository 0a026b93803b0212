/*
 * Fetches one page of trends for the activity's actorUid, using the fragment's pageIndex and
 * pageSize, and merges it into trendsList on the UI thread. A pageIndex above 1 appends to the
 * list and ends the load-more gesture; otherwise the list is replaced and the refresh gesture
 * ends. resultCount adds up the sizes of fetched pages and decides whether pull-to-load stays
 * enabled. A null result counts as failure: a load-more page is rolled back, the empty-state views
 * appear while resultCount is 0, and an error is reported.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加载用户动态列表任务
 *
 * 后台获取该用户的动态列表，根据 pageIndex 判断是刷新还是加载更多，
 * 只加入不含音乐的动态，并更新列表、底部加载和无数据提示的状态。
 */
class LoadTrendsTask
    extends NetworkAsyncTask
{
    final ActorHomeFragment fragment;

    LoadTrendsTask(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    protected Object doInBackground(Object[] t)
    {
        return loadTrends((Void[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onTrendsLoaded((List)obj);
    }

    protected List<Trends> loadTrends(Void params[])
    {
        return fragment.trendsEngine.getTrends(fragment.activity.actorUid, fragment.pageIndex, fragment.pageSize);
    }

    protected void onTrendsLoaded(List<Trends> list)
    {
        int i = 0;
        if (list != null)
        {
            // When needReload is set, the paging state is reset to page 1 and the list is
            // emptied, so the branch below takes the refresh path.
            if (fragment.needReload)
            {
                // resultCount restarts at 1, so a following page of 9 items with pageSize 10
                // brings it to 10 and keeps load-more enabled.
                fragment.resultCount = 1;
                fragment.pageIndex = 1;
                fragment.trendsList.clear();
                fragment.trendsList = new ArrayList();
            }
            boolean flag;
            if (fragment.pageIndex > 1)
            {
                // The adapter is given the list before items are added to that same object, and
                // notifyDataSetChanged below makes it redraw them.
                fragment.trendsAdapter.setData(fragment.trendsList, fragment.activity.userInfo);
                fragment.listView.stopLoadMore();
                for (i = 0; i < list.size(); i++)
                {
                    flag = false;
                    // getDatas() is used without a null check, so every fetched trend must carry a
                    // non-null datas object.
                    if (((Trends)list.get(i)).getDatas().getMusic() == null)
                        flag = true;
                    if (flag)
                        fragment.trendsList.add(list.get(i));
                }

            } else
            {
                fragment.trendsList.clear();
                fragment.trendsList = new ArrayList();
                fragment.trendsAdapter.setData(fragment.trendsList, fragment.activity.userInfo);
                fragment.listView.stopRefresh();
                while (i < list.size()) 
                {
                    flag = false;
                    if (((Trends)list.get(i)).getDatas().getMusic() == null)
                        flag = true;
                    if (flag)
                        fragment.trendsList.add(list.get(i));
                    i++;
                }
                fragment.listView.setRefreshTime((new Date()).toLocaleString());
            }
            fragment.trendsAdapter.notifyDataSetChanged();
            // Skipped music trends still count here, so the decision uses fetched sizes, not
            // visible rows. With pageSize 10, a total of 7 disables load-more and a total of 10 or
            // more enables it.
            fragment.resultCount += list.size();
            if (fragment.resultCount < fragment.pageSize)
            {
                fragment.showFooter = true;
                fragment.listView.setPullLoadEnable(false);
            } else
            {
                fragment.showFooter = false;
                fragment.listView.setPullLoadEnable(true);
            }
            fragment.listView.setLayoutParams(fragment.fullListParams);
            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.noDataText.setVisibility(View.GONE);
        } else
        {
            fragment.showFooter = true;
            fragment.listView.stopRefresh();
            if (fragment.pageIndex > 1)
            {
                // A failed load-more steps pageIndex back so that the same page is requested
                // again.
                fragment.pageIndex = fragment.pageIndex - 1;
                fragment.listView.setPullLoadEnable(false);
            }
            // While resultCount is still 0, the list shrinks to emptyListParams.
            if (fragment.resultCount == 0)
            {
                fragment.listView.setLayoutParams(fragment.emptyListParams);
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(false);
                fragment.noDataText.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            } else
            {
                fragment.listView.setLayoutParams(fragment.fullListParams);
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.noDataText.setVisibility(View.GONE);
            }
            // Result code 4 is the one case that shows no error dialog.
            if (fragment.trendsEngine.resultCode != 4)
                ((ActorHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.trendsEngine.resultCode, fragment.trendsEngine.errorCode, fragment.trendsEngine.title, fragment.trendsEngine.message);
        }
    }
}
