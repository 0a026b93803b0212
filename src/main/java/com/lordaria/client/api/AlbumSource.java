package com.lordaria.client.api;

import com.lordaria.client.bean.AlbumBean;

import java.io.File;
import java.util.List;

/**
 * The user's photo albums on the server. The four getters hand back the last reply's result
 * code, error code, message and title.
 */
public interface AlbumSource {

    int getResultCode();

    int getErrorCode();

    String getMessage();

    String getTitle();

    List<AlbumBean> getAlbums();

    AlbumBean getAlbum(String xcename);

    boolean uploadImages(List<File> list, String xceid, String description);
}
