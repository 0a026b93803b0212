/*
 * Fetches the category list on a background thread through the fragment's categoryService. On the
 * UI thread it rebuilds fragment.userCategories with a catch-all entry of id "-1" at index 0,
 * followed by the results in order. A null result leaves userCategories unchanged and reports the
 * service's error unless its result code is 4. The raw AsyncTask overrides only cast and forward
 * to the typed methods.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.UserFeileiBean;

import java.util.ArrayList;
import java.util.List;

class LoadCategoriesTask extends AsyncTask
{
  final HomeActorFragment fragment;

  LoadCategoriesTask( HomeActorFragment pfragment )
  {
    fragment = pfragment;
  }

  protected Object doInBackground( Object[] params )
  {
    // The params are passed on, but loadCategories does not use them.
    return loadCategories( ( String[ ] ) params );
  }

  protected void onPostExecute( Object result )
  {
    showCategories( ( List<UserFeileiBean> ) result );
  }

  protected List<UserFeileiBean> loadCategories( String... params )
  {
    List<UserFeileiBean> returnValue = fragment.categoryService.getFeileiCategories();
    return returnValue;
  }

  protected void showCategories( List<UserFeileiBean> result )
  {
    // This calls the base AsyncTask onPostExecute, not this class's override, so showCategories is
    // not entered again.
    super.onPostExecute( result );
    if ( result != null )
    {
      // the "all categories" entry goes first, before the loaded ones
      UserFeileiBean userfeileiBean = new UserFeileiBean();
      userfeileiBean.setId( "-1" );
      userfeileiBean.setName( "不限分类" );
      // A fresh list replaces the old one, so repeated loads do not stack catch-all entries.
      fragment.userCategories = new ArrayList<UserFeileiBean>();
      fragment.userCategories.add( userfeileiBean );
      for ( int i = 0; i < result.size(); i++ )
      {
        fragment.userCategories.add( result.get( i ) );
      }
    }
    else if ( fragment.categoryService.getResultCode() != 4 )
    {
      // let the home activity report the failed request
      ( ( ClientHomeActivity ) fragment.context ).showError( fragment.context, fragment.categoryService.getResultCode(), fragment.categoryService.getErrorCode(), fragment.categoryService.getTitle(), fragment.categoryService.getMessage() );
    }
  }
}
