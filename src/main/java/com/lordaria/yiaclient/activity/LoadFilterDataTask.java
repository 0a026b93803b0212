/*
 * Loads the city filter data in the background through fragment.cityService. It sends message
 * 100005 to the fragment's handler before the call and 100006 after it finishes, whatever the
 * result. On success it copies the service's cities, grouped cities, city names and grouped names
 * into the fragment. On failure it reports the error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

class LoadFilterDataTask extends AsyncTask
{
  final HomeActorFragment fragment;

  LoadFilterDataTask( HomeActorFragment pfragment )
  {
    fragment = pfragment;
  }

  protected Object doInBackground( Object[] params )
  {
    return loadFilterData( ( String[ ] ) params );
  }

  protected void onPostExecute( Object result )
  {
    applyFilterData( ( Boolean ) result );
  }

  protected Boolean loadFilterData( String... params )
  {
    fragment.messageHandler.sendEmptyMessage( 100005 );
    Boolean returnValue = fragment.cityService.loadCities();
    return returnValue;
  }

  protected void applyFilterData( Boolean result )
  {
    super.onPostExecute( result );
    fragment.messageHandler.sendEmptyMessage( 100006 );
    if ( result )
    {
      // The area and sub-area listeners index these four lists with the same areaIndex, so all of
      // them are replaced together from one load.
      fragment.cityList = fragment.cityService.getCities();
      fragment.cityGroups = fragment.cityService.getGroupedCities();
      fragment.areaList = fragment.cityService.getCityNames();
      fragment.subAreaLists = fragment.cityService.getCityNameGroups();
    }
    else if ( fragment.cityService.resultCode != 4 )
    {
      // let the home activity report the failed request
      ( ( ClientHomeActivity ) fragment.context ).showError( fragment.context, fragment.cityService.resultCode, fragment.cityService.errorCode, fragment.cityService.title, fragment.cityService.message );
    }
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
