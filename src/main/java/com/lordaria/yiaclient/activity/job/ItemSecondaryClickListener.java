package com.lordaria.yiaclient.activity.job;

import android.view.View;

/**
 * Forwards a secondary-button click, using the view and position captured at bind time.
 */
class ItemSecondaryClickListener
  implements View.OnClickListener
{
  final WaitInviteAdapter adapter;
  final View view;
  final int position;

  ItemSecondaryClickListener(WaitInviteAdapter adapter, View view, int position)
  {
    this.adapter = adapter;
    this.view = view;
    this.position = position;
  }

  public void onClick(View v)
  {
    adapter.actionListener.onSecondaryAction(view, position);
  }
}
