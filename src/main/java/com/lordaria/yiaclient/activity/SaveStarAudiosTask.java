/*
 * Replaces the locally stored star-audio rows for the activity's yuid with the list currently held
 * in activity.audios, as a background NetworkAsyncTask. First every stored row matching yuid is
 * deleted by id. Then each StarAudioBean is copied into a new StarAudio entity and inserted, and
 * the DAO is closed. The user fields (asname, u_id, image and image extension) come from
 * activity.userInfo and not from the bean, so all rows written in one save share them. String
 * fields that are null become empty strings, and the method returns true once the loop finishes.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;
import com.lordaria.client.domain.StarAudio;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

import java.util.List;

class SaveStarAudiosTask extends NetworkAsyncTask {
    final StarAudioActivity activity;

    SaveStarAudiosTask(final StarAudioActivity activity) {
        super();
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        // The task takes no input; params are cast to Void[] and ignored.
        return this.saveAudios((Void[]) params);
    }

    protected Boolean saveAudios(Void... voids) {
        StarAudioDaoImpl dao;
        StarAudioBean starAudioBean;
        StarAudio starAudio;
        int i;
        int j;
        List<StarAudio> audios;
        dao = new StarAudioDaoImpl(this.activity);
        // 删除本地查询条件相同的星秀列表
        audios = dao.findByCondition("yuid", this.activity.yuid);
        // Deleting before inserting keeps one copy of the list per yuid: saving the same 10-item
        // list twice leaves 10 rows, not 20.
        for (j = 0; j < audios.size(); ++j) {
            dao.delete(audios.get(j).getId());
        }
        // activity.audios and activity.userInfo are read directly from the background thread, so
        // the values used are the ones the activity holds while this loop runs.
        for (i = 0; i < this.activity.audios.size(); ++i) {
            starAudioBean = this.activity.audios.get(i);
            starAudio = new StarAudio();
            if (this.activity.userInfo.getAsname() == null) {
                starAudio.setAsname("");
            } else {
                starAudio.setAsname(this.activity.userInfo.getAsname());
            }
            if (starAudioBean.getCctimes() == null) {
                starAudio.setCctimes("");
            } else {
                starAudio.setCctimes(starAudioBean
                        .getCctimes());
            }
            if (starAudioBean.getCmnums() == null) {
                starAudio.setCmnums("");
            } else {
                starAudio.setCmnums(starAudioBean.getCmnums());
            }
            if (starAudioBean.getCommtxt() == null) {
                starAudio.setCommtxt("");
            } else {
                starAudio.setCommtxt(starAudioBean.getCommtxt());
            }
            if (starAudioBean.getImgext() == null) {
                starAudio.setImgext("");
            } else {
                starAudio.setImgext(starAudioBean.getImgext());
            }
            if (starAudioBean.getImgpath() == null) {
                starAudio.setImgpath("");
            } else {
                starAudio
                        .setImgpath(starAudioBean.getImgpath());
            }
            if (starAudioBean.getImgratio() == null) {
                starAudio.setImgratio("");
            } else {
                starAudio.setImgratio(starAudioBean
                        .getImgratio());
            }
            if (starAudioBean.getMcpath() == null) {
                starAudio.setMcpath("");
            } else {
                starAudio.setMcpath(starAudioBean.getMcpath());
            }
            if (starAudioBean.getMctimes() == null) {
                starAudio.setMctimes("");
            } else {
                starAudio.setMctimes(starAudioBean
                        .getMctimes());
            }
            // md is copied without the null-to-empty mapping applied to the string fields around
            // it.
            starAudio.setMd(starAudioBean.getMd());
            if (starAudioBean.getPlaynums() == null) {
                starAudio.setPlaynums("");
            } else {
                starAudio.setPlaynums(starAudioBean
                        .getPlaynums());
            }
            if (starAudioBean.getShnums() == null) {
                starAudio.setShnums("");
            } else {
                starAudio.setShnums(starAudioBean.getShnums());
            }
            if (this.activity.userInfo.getU_id() == null) {
                starAudio.setU_id("");
            } else {
                starAudio.setU_id(this.activity.userInfo.getU_id());
            }
            if (this.activity.userInfo.getImg() == null) {
                starAudio.setUimg("");
            } else {
                starAudio.setUimg(this.activity.userInfo.getImg());
            }
            if (this.activity.userInfo.getImgext() == null) {
                starAudio.setUimgext("");
            } else {
                starAudio
                        .setUimgext(this.activity.userInfo.getImgext());
            }
            if (starAudioBean.getVid() == null) {
                starAudio.setVid("");
            } else {
                starAudio.setVid(starAudioBean.getVid());
            }
            // Each row is tagged with yuid because findByCondition matches on that column at the
            // next save.
            starAudio.setYuid(this.activity.yuid);
            dao.insert(starAudio);
        }
        // The DAO is closed only after every insert, so it stays open for the whole loop.
        dao.closeDB();
        Logger.error("将微博列表存入数据库", "将微博列表存入数据库");
        return true;
    }

}
