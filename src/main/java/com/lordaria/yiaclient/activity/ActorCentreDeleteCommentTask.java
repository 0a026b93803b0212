package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.Toast;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.NetworkAsyncTask;

/**
 * Deletes the comment at the activity's selectedIndex from whichever list is on screen, then
 * updates that list and closes the menu.
 */
class ActorCentreDeleteCommentTask extends NetworkAsyncTask {

	final ActorCentreCommentActivity activity;

	ActorCentreDeleteCommentTask(ActorCentreCommentActivity actorcentreactivity) {
		super();
		activity = actorcentreactivity;
	}

	protected Boolean deleteComment(java.lang.Void params[])
    {
        CommentBean commentbean;
        // The to-me list wins whenever it is shown. selectedIndex
        // must still index the same list when the result arrives.
        if(activity.toMeList.getVisibility() == View.VISIBLE)
            commentbean = activity.toMeComments.get(activity.selectedIndex);
        else
            commentbean = activity.toOtherComments.get(activity.selectedIndex);
        return Boolean.valueOf(activity.commentService.deleteComment(commentbean.getPid(), commentbean.getMd(), commentbean.getId(), activity.getApplicationContext()));
    }

    protected Object doInBackground(Object params[])
    {
        Object obj = deleteComment((java.lang.Void[])params);
        return obj;
    }

    protected void handleDeleteResult(Boolean result)
    {
        super.onPostExecute(result);
        // The local list changes only after the server reports success, so a failed delete leaves
        // the row in place.
        if(result.booleanValue())
        {
            if(activity.toMeList.getVisibility() == View.VISIBLE)
            {
            	activity.toMeComments.remove(activity.selectedIndex);
            	activity.toMeAdapter.notifyDataSetChanged();
            } else
            {
            	activity.toOtherComments.remove(activity.selectedIndex);
            	activity.toOtherAdapter.notifyDataSetChanged();
            }
        } else
        {
            // Error code 4 gets no error dialog, but the failure toast below is shown in every
            // failure case.
            if(activity.commentService.errorCode != 4)
            	activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            Toast.makeText(activity, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // The menu closes on success and on failure alike.
        activity.animateMenu(activity.menuBackImage, activity.menuLayout, 1);
    }

    protected void onPostExecute(Object obj)
    {
        handleDeleteResult((Boolean)obj);
    }

}
