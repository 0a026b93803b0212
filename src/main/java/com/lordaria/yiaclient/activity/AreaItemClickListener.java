/*
 * Handles taps in the top-level area list of the home actor fragment, writing the chosen index and
 * city filter straight into the fragment's fields. Index 0 means no area: it resets both city ids
 * to "-1", empties the sub-area list, collapses the panels and reloads. Any other index only fills
 * the sub-area list from subAreaLists. A later CityItemClickListener call reads the stored
 * areaIndex to build the filter and load.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;

class AreaItemClickListener implements OnItemClickListener
{
  final HomeActorFragment fragment;

  AreaItemClickListener( HomeActorFragment pfragment )
  {
    fragment = pfragment;
  }

  public void onItemClick( AdapterView parent, View view, int position, long id )
  {
    if ( position == 0 )
    {
      // first entry clears the area filter and reloads the list
      fragment.areaIndex = position;
      fragment.cityId = "-1";
      fragment.subCityId = "-1";
      ArrayList<String> array = new ArrayList<String>();
      fragment.subAreaAdapter.setData( array, fragment.subAreaIndex );
      fragment.subAreaAdapter.notifyDataSetChanged();
      fragment.areaText.setText( "区域" );
      fragment.areaArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.categoryArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.genderArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.conditionLayout.setVisibility( View.GONE );
      fragment.areaListLayout.setVisibility( View.GONE );
      fragment.initialLoad = true;
      fragment.loadList( fragment.pageNum, fragment.pageSize, fragment.cityId, fragment.subCityId, fragment.typeId, fragment.genderId );
    }
    else if ( position < fragment.subAreaLists.size() + 1 )
    {
      fragment.areaIndex = position;
      fragment.areaListView.setSelection( fragment.areaIndex );
      fragment.subAreaAdapter.setData( fragment.subAreaLists.get( position - 1 ), fragment.subAreaIndex );
      fragment.subAreaAdapter.notifyDataSetChanged();
    }
    // Runs for every branch, so the area adapter always redraws with areaIndex as its selected
    // item.
    fragment.areaAdapter.setData( fragment.areaList, fragment.areaIndex );
    fragment.areaAdapter.notifyDataSetChanged();
  }
}
