/*
 * Mirrors the activity's current liaobaList into the local database for the user in activity.yuid.
 * saveToDatabase runs on the worker thread. It first deletes every stored Liaoba row that
 * findByCondition returns for that yuid, then inserts one row per bean, so the user's stored rows
 * are replaced by the current list. Both liaobaList and yuid are read from the activity while the
 * task runs.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.domain.Liaoba;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

import java.util.List;

/**
 * 将连接者列表存入数据库
 */
class LiaobaSaveTask extends NetworkAsyncTask {
    private final LiaobaActivity activity;

    LiaobaSaveTask(LiaobaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] paramss) {
        return saveToDatabase((Void[]) paramss);
    }// end doInBackground

    protected Boolean saveToDatabase(Void... params) {
        LiaobaDaoImpl liaobaDaoImpl = new LiaobaDaoImpl(activity);
        // Rows are deleted one at a time by id; an empty result removes nothing.
        List<Liaoba> savedLiaoba = liaobaDaoImpl.findByCondition("yuid", activity.yuid);
        for (int j = 0; j < savedLiaoba.size(); j++) {
            liaobaDaoImpl.delete(savedLiaoba.get(j).getId());
        }

        for (int i = 0; i < activity.liaobaList.size(); i++) {
            LiaobaBean liaobaBean = activity.liaobaList.get(i);
            Liaoba liaoba = new Liaoba();
            // Each text field is copied with null turned into an empty string, so no null from the
            // bean reaches the Liaoba setters.
            liaoba.setAsname((liaobaBean.getAsname() == null ? "" : liaobaBean.getAsname()));
            liaoba.setCctimes((liaobaBean.getCctimes() == null ? "" : liaobaBean.getCctimes()));
            liaoba.setCmnums((liaobaBean.getCmnums() == null ? "" : liaobaBean.getCmnums()));
            liaoba.setImgext((liaobaBean.getImgext() == null ? "" : liaobaBean.getImgext()));
            liaoba.setImgpath((liaobaBean.getImgpath() == null ? "" : liaobaBean.getImgpath()));
            liaoba.setImgratio((liaobaBean.getImgratio() == null ? "" : liaobaBean.getImgratio()));
            liaoba.setMcpath((liaobaBean.getMcpath() == null ? "" : liaobaBean.getMcpath()));
            liaoba.setMctimes((liaobaBean.getMctimes() == null ? "" : liaobaBean.getMctimes()));
            liaoba.setPlaynums((liaobaBean.getPlaynums() == null ? "" : liaobaBean.getPlaynums()));
            liaoba.setShnums((liaobaBean.getShnums() == null ? "" : liaobaBean.getShnums()));
            liaoba.setU_id((liaobaBean.getU_id() == null ? "" : liaobaBean.getU_id()));
            liaoba.setUimg((liaobaBean.getUimg() == null ? "" : liaobaBean.getUimg()));
            liaoba.setUimgext((liaobaBean.getUimgext() == null ? "" : liaobaBean.getUimgext()));
            liaoba.setBid((liaobaBean.getBid() == null ? "" : liaobaBean.getBid()));
            liaoba.setTxt((liaobaBean.getTxt() == null ? "" : liaobaBean.getTxt()));

            // Every row is tagged with yuid so that the delete step above finds it on the next
            // save.
            liaoba.setYuid(activity.yuid);
            liaobaDaoImpl.insert(liaoba);
        }
        // The database is closed only after the last insert, and true is returned once the loop
        // ends.
        liaobaDaoImpl.closeDB();
        Logger.error("将微博列表存入数据库", "将微博列表存入数据库");
        return true;
    }
}
