package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

/**
 * Opens the invitation letter for the join id stored in the clicked view's tag.
 */
class InvitationClickListener
  implements View.OnClickListener
{
  final WaitInviteAdapter adapter;

  InvitationClickListener(WaitInviteAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View v)
  {
    // The adapter's context must be a WaitInviteActivity because of the cast below.
    Intent intent = new Intent(adapter.context, InvitationLetterActivity.class);
    intent.putExtra("JOINID", (String)v.getTag());
    adapter.context.startActivity(intent);
    ((WaitInviteActivity)adapter.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
  }
}
