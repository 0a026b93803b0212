package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;

/**
 * Keeps the comment within 500 by AppUtils.isWithinByteLength and shows a toast each time text is
 * trimmed.
 */
class CommentTextWatcher
  implements TextWatcher
{
  private int selStart;
  private int selEnd;
  final CommentInvitationActivity activity;

  CommentTextWatcher(CommentInvitationActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
    this.selStart = activity.commentEdit.getSelectionStart();
    this.selEnd = activity.commentEdit.getSelectionEnd();
    if (!AppUtils.isWithinByteLength("" + s, 500))
    {
      // This trims the last edited span and restores the cursor to the old selection end.
      s.delete(this.selStart - 1, this.selEnd);
      int tempSelection = this.selEnd;
      activity.commentEdit.setText(s);
      activity.commentEdit.setSelection(tempSelection);
      Toast.makeText(activity, "字数超过500", Toast.LENGTH_SHORT).show();
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
