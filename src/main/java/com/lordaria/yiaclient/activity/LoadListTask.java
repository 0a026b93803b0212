/*
 * Fetches one page of actors in the background through fragment.actorManager and shows it on the
 * UI thread. A progress indicator appears only when fragment.initialLoad is set, and it is hidden
 * on every completion. Page 1 replaces fragment.actorList and stamps the refresh time; later pages
 * append to it, and the page's size decides whether load-more stays enabled. A null result hides
 * the list on page 1, steps pageNum back on later pages, and reports the error unless resultCode
 * is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;

import java.util.Date;
import java.util.List;

class LoadListTask extends AsyncTask
{
  final HomeActorFragment fragment;

  LoadListTask( HomeActorFragment pfragment )
  {
    fragment = pfragment;
  }

  protected Object doInBackground( Object[] params )
  {
    return loadList( ( String[ ] ) params );
  }

  protected void onPostExecute( Object result )
  {
    showList( ( List<YiAHomeActorAndCompanyBean> ) result );
  }

  protected void onPreExecute()
  {
    if ( fragment.initialLoad )
    {
      fragment.progressHelper.show();
    }
  }

  protected List<YiAHomeActorAndCompanyBean> loadList( String... params )
  {
    // Needs at least six params, which are handed to getActorList in the same order.
    List<YiAHomeActorAndCompanyBean> returnValue = fragment.actorManager.getActorList( params[0], params[1], params[2], params[3], params[4], params[5] );
    return returnValue;
  }

  protected void showList( List<YiAHomeActorAndCompanyBean> actorList )
  {
    // This is the base AsyncTask call, so this class's onPostExecute is not re-entered.
    super.onPostExecute( actorList );
    fragment.progressHelper.hide();
    if ( actorList != null )
    {
      if ( fragment.pageNum > 1 )
      {
        // later pages are appended to the current list
        fragment.messageHandler.sendEmptyMessage( 100001 );
        for ( int i = 0; i < actorList.size(); i++ )
        {
          fragment.actorList.add( actorList.get( i ) );
        }
      }
      else
      {
        fragment.xListView.setRefreshTime( new Date().toLocaleString() );
        fragment.messageHandler.sendEmptyMessage( 100003 );
        // The fetched list object itself becomes actorList, so the pages that follow are appended
        // into it.
        fragment.actorList = actorList;
      }
      fragment.listAdapter.setActors( fragment.actorList );
      fragment.listAdapter.notifyDataSetChanged();
      // Fewer items than pageSize in this page disables load-more, so for example a second page of
      // 5 at a pageSize of 20 turns it off.
      if ( actorList.size() < fragment.pageSize )
      {
        fragment.xListView.setPullLoadEnable( false );
      }
      else
      {
        fragment.xListView.setPullLoadEnable( true );
      }
      fragment.xListView.setVisibility( View.VISIBLE );
    }
    else
    {
      if ( fragment.pageNum == 1 )
      {
        fragment.xListView.setVisibility( View.GONE );
      }
      if ( fragment.pageNum > 1 )
      {
        // Stepping back keeps pageNum on the last page that loaded; for example, a failed page 3
        // leaves pageNum at 2.
        fragment.pageNum--;
        fragment.xListView.setPullLoadEnable( false );
      }
      fragment.xListView.setPullLoadEnable( false );
      if ( fragment.actorManager.resultCode != 4 )
      {
        // let the home activity report the failed request
        ( ( ClientHomeActivity ) fragment.context ).showError( fragment.context, fragment.actorManager.resultCode, fragment.actorManager.errorCode, fragment.actorManager.title, fragment.actorManager.message );
      }
    }
  }
}
