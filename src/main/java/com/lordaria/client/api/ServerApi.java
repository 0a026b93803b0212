/*
 * Declares the client's server calls: third-party and email login, registration, name and email
 * checking, password reset, avatar upload, paged recommended artists and two category lists. Four
 * getters for a message, result code, error code and title take no arguments and are tied to no
 * single call.
 */
package com.lordaria.client.api;

import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.bean.UserFeileiBean;

import java.io.File;
import java.util.List;

public interface ServerApi {
    
    LoginForThreeBean loginThirdParty(String openId, String platform);
    
    String register(RegisterBean info);
    
    String loginWithEmail(String username, String userpwd, String tags);
    
    List<RecomArtistBean> getRecommendArtists(int page, int size);
    
    boolean resetPassword(String pwdOld, String pwdNew);

    List<UserFeileiBean> getFeileiList();

    List<UserFeileiBean> getFeileiCategories();

    String getMessage();

    int getResultCode();

    int getErrorCode();
    
    boolean checkNameAndEmail(String asname, String email);
    
    boolean uploadAvatar(File imageFile);
    
    String getTitle();
}
