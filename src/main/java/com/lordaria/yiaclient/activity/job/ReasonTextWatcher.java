package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.AppUtils;

/**
 * Keeps the cancel reason within 1000 by AppUtils.isWithinByteLength.
 */
class ReasonTextWatcher
  implements TextWatcher
{
  private int selStart;
  private int selEnd;
  final CancelShowReasonActivity activity;

  ReasonTextWatcher(CancelShowReasonActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
    this.selStart = activity.reasonEdit.getSelectionStart();
    this.selEnd = activity.reasonEdit.getSelectionEnd();
    // When the limit is exceeded, the text just before the cursor up to the selection end is
    // removed. The text is then reset and the cursor restored to the old selection end.
    if (!AppUtils.isWithinByteLength("" + s, 1000))
    {
      s.delete(this.selStart - 1, this.selEnd);
      int tempSelection = this.selEnd;
      activity.reasonEdit.setText(s);
      activity.reasonEdit.setSelection(tempSelection);
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
