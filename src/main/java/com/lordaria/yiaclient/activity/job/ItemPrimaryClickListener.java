package com.lordaria.yiaclient.activity.job;

import android.view.View;

/**
 * Forwards a primary-button click to the adapter's listener, using the view and position captured
 * at bind time.
 */
class ItemPrimaryClickListener
  implements View.OnClickListener
{
  final WaitInviteAdapter adapter;
  final View view;
  final int position;

  ItemPrimaryClickListener(WaitInviteAdapter adapter, View view, int position)
  {
    this.adapter = adapter;
    this.view = view;
    this.position = position;
  }

  public void onClick(View v)
  {
    adapter.actionListener.onPrimaryAction(view, position);
  }
}
