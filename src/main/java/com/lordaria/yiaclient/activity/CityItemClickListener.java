/*
 * Handles taps in the sub-area list, turning the stored areaIndex and the tapped position into
 * cityId and subCityId, then setting the area label, closing the panels and reloading from page 1.
 * It needs areaIndex to be at least 1, since cityList, cityGroups and subAreaLists are all read at
 * areaIndex - 1.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordaria.yiaclient.activity.R;

class CityItemClickListener implements OnItemClickListener
{
  final HomeActorFragment fragment;

  CityItemClickListener( HomeActorFragment pfragment )
  {
    fragment = pfragment;
  }

  public void onItemClick( AdapterView parent, View view, int position, long id )
  {
    fragment.subAreaIndex = position;
    fragment.areaArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
    fragment.categoryArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
    fragment.genderArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
    fragment.conditionLayout.setVisibility( View.GONE );
    fragment.areaListLayout.setVisibility( View.GONE );
    // cityId comes from the parent city whatever the position; for example areaIndex 2 reads
    // cityList entry 1.
    fragment.cityId = fragment.cityList.get( fragment.areaIndex - 1 ).getCityid();
    if ( position == 0 )
    {
      // first entry selects the whole city without a sub area
      fragment.subCityId = "-1";
      fragment.areaText.setText( fragment.cityList.get( fragment.areaIndex - 1 ).getCityname() );
    }
    else
    {
      // subAreaIndex was set to position above, so tapping sub-area 1 reads entry 0 of that city's
      // group.
      fragment.subCityId = fragment.cityGroups.get( fragment.areaIndex - 1 ).get( fragment.subAreaIndex - 1 ).getCityid();
      fragment.areaText.setText( fragment.subAreaLists.get( fragment.areaIndex - 1 ).get( position - 1 ) );
    }
    // The filter changed, so paging restarts at the first page.
    fragment.pageNum = 1;
    fragment.initialLoad = true;
    fragment.loadList( fragment.pageNum, fragment.pageSize, fragment.cityId, fragment.subCityId, fragment.typeId, fragment.genderId );
  }
}
