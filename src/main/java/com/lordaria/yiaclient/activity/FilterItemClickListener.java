/*
 * Handles taps in one list shared by the category and gender filters, choosing the filter from the
 * fragment's selectedTab: 1 for category, 2 for gender, and any other value does nothing. Each
 * branch stores the index, sets the label, closes the panels and turns the choice into typeId or
 * genderId. It then refreshes categoryAdapter with only the matching list and reloads from page 1
 * with all current filters. Position 0 in either list clears that filter to "-1" and restores the
 * default label.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordaria.yiaclient.activity.R;

class FilterItemClickListener implements OnItemClickListener
{
  final HomeActorFragment fragment;

  FilterItemClickListener( HomeActorFragment pfragment )
  {
    fragment = pfragment;
  }

  public void onItemClick( AdapterView parent, View view, int position, long id )
  {
    if ( fragment.selectedTab == 1 )
    {
      fragment.categoryIndex = position;
      // Position indexes userCategories directly, with no offset, because LoadCategoriesTask puts
      // its catch-all entry at index 0.
      if ( position == 0 )
      {
        fragment.categoryText.setText( "分类" );
      }
      else
      {
        fragment.categoryText.setText( fragment.userCategories.get( position ).getName() );
      }
      fragment.areaArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.categoryArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.genderArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.conditionLayout.setVisibility( View.GONE );
      fragment.listLayout.setVisibility( View.GONE );
      if ( position == 0 )
      {
        fragment.typeId = "-1";
      }
      else
      {
        fragment.typeId = fragment.userCategories.get( fragment.categoryIndex ).getId();
      }
      fragment.pageNum = 1;
      // The adapter gets null in the first slot and the category list in the second, with
      // categoryIndex as the selection.
      fragment.categoryAdapter.setData( null, fragment.userCategories, fragment.categoryIndex );
      fragment.categoryAdapter.notifyDataSetChanged();
      fragment.initialLoad = true;
      fragment.loadList( fragment.pageNum, fragment.pageSize, fragment.cityId, fragment.subCityId, fragment.typeId, fragment.genderId );
    }
    else if ( fragment.selectedTab == 2 )
    {
      fragment.genderIndex = position;
      if ( position == 0 )
      {
        fragment.genderText.setText( "性别" );
      }
      else
      {
        // genderList is also indexed by the raw position; its entry 0 is never read here because
        // position 0 takes the branch above.
        fragment.genderText.setText( fragment.genderList.get( position ).getCname() );
      }
      fragment.areaArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.categoryArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.genderArrow.setBackgroundResource( R.drawable.lordaria_recruiting_triangle_xia );
      fragment.conditionLayout.setVisibility( View.GONE );
      fragment.listLayout.setVisibility( View.GONE );
      if ( position == 0 )
      {
        fragment.genderId = "-1";
      }
      else
      {
        fragment.genderId = fragment.genderList.get( fragment.genderIndex ).getCid();
      }
      fragment.pageNum = 1;
      // Here the slots swap: genderList goes first and the category slot is null, with genderIndex
      // as the selection.
      fragment.categoryAdapter.setData( fragment.genderList, null, fragment.genderIndex );
      fragment.categoryAdapter.notifyDataSetChanged();
      fragment.initialLoad = true;
      fragment.loadList( fragment.pageNum, fragment.pageSize, fragment.cityId, fragment.subCityId, fragment.typeId, fragment.genderId );
    }
  }
}
