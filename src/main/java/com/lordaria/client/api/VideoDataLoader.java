package com.lordaria.client.api;

import com.lordaria.client.bean.VideoBean;

import java.util.List;

/**
 * The videos of a user on the server. getResultCode, getErrorCode, getTitle and getMessage hand back
 * the last reply's result code, error code, title and message.
 */
public interface VideoDataLoader {

    List<VideoBean> getVideoList(String httpMapping, String uid, String page, String pcount, int par);

    boolean deleteVideo(String id, String httpMapping);

    VideoBean getVideo(String mtype, String vid);

    List<String> getModules(String uid);

    int getErrorCode();

    int getResultCode();

    String getTitle();

    String getMessage();
}
