/*
 * Writes one comment record into the local database as a NetworkAsyncTask.
 * CommentCrudEngine.saveCommentLocally fixes every value in the constructor. The background step
 * copies those values into a Comment, inserts it through CommentDaoImpl and closes the DAO.
 */
package com.lordaria.client.engine;

import android.content.Context;

import com.lordaria.client.dao.impl.CommentDaoImpl;
import com.lordaria.client.domain.Comment;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

class SaveCommentTask extends NetworkAsyncTask
{
  SaveCommentTask(CommentCrudEngine paramCommentEngine, Context context, String targetId, String time, String comment, String userId, String succeeded)
  {
    this.engine = paramCommentEngine;
    this.context = context;
    this.targetId = targetId;
    this.time = time;
    this.comment = comment;
    this.userId = userId;
    this.succeeded = succeeded;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    // The cast holds because saveCommentLocally passes a Void array; saveComment never reads its
    // contents.
    return saveComment((Void[]) params);
  }

  protected Boolean saveComment(Void[] params)
  {
	  CommentDaoImpl commentRecordDao = new CommentDaoImpl(this.context);
	  Comment comment = new Comment();
	  comment.setPid(targetId);
	  comment.setTime(time);
	  comment.setTxt(this.comment);
	  comment.setUid(userId);
	  comment.setIssuccess(succeeded);
      commentRecordDao.insert(comment);
      commentRecordDao.closeDB();
      Logger.error("saveDateToDB", this.targetId+"-"+this.userId+"-"+this.comment+"-"+this.time+"-"+this.succeeded);
      return true;
  }

  final CommentCrudEngine engine;
  final Context context;
  final String targetId;
  final String time;
  final String comment;
  final String userId;
  final String succeeded;
}
