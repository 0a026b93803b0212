/*
 * When the send button is released, checks the typed text, the login state and the duplicate
 * guard, then posts through CompanyItemDetailActivity.sendComment as either a plain comment or a
 * reply.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;

class SendTouchListener implements View.OnTouchListener {

    final CompanyItemDetailActivity activity;

    SendTouchListener(CompanyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Text such as "   " trims to "" and gets the "请输入文字" toast;
                // AppUtils.removeWhitespace runs a second check on the same string.
                if (this.activity.commentEditBox.getText().toString() != null
                        && !this.activity.commentEditBox.getText().toString().trim().equals("")
                        && !AppUtils.removeWhitespace(this.activity.commentEditBox.getText().toString()).equals
                        ("")) {//有数据

                    if (!AppConfig.isSignedIn) {
                        this.activity.showLoginDialog();
                    } else {
                        // The duplicate check gets the item id, the owner uid and the text. When
                        // it refuses, nothing is sent and a toast asks the user to wait before
                        // sending the same content again.
                        if (this.activity.dataManager.verifyNotDuplicate(this.activity, this.activity.itemId, this.activity.ownerUid, this.activity.commentEditBox.getText()
                                .toString())) {
                            if (this.activity.replyMode) {
                                if (this.activity.replyToComment != null) {
                                    // A reply sends flag "1" with the target comment's id and
                                    // author uid. The target is replyToComment, set by the menu's
                                    // reply button, with selectedComment as the fallback when it
                                    // is null.
                                    this.activity.sendComment(this.activity.itemId, 61, this.activity.commentEditBox.getText().toString(), null,
                                            this.activity.replyToComment.getId
                                                    (), this.activity.replyToComment.getU_id(), "1");
                                } else {
                                    this.activity.sendComment(this.activity.itemId, 61, this.activity.commentEditBox.getText().toString(), null,
                                            this.activity.selectedComment
                                                    .getId(), this.activity.selectedComment.getU_id(), "1");
                                }
                            } else {
                                // A plain comment sends flag "0" with a null parent id and uid.
                                this.activity.sendComment(this.activity.itemId, 61, this.activity.commentEditBox.getText().toString(),
                                        null, null, null, "0");
                            }
                        } else {
                            Toast.makeText(this.activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    Toast.makeText(this.activity, "请输入文字", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Always false, so the button still gets its normal touch handling.
        return false;
    }
}
