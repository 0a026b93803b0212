/*
 * Process-wide mutable state kept in public static fields: sign-in flags and the current user,
 * paging and loading flags, screen metrics, device details, view caches, selected ids and cache
 * folders. Any class can read or overwrite these fields at any time. The two maps and the list are
 * synchronized wrappers, so a single call on them is thread-safe, but iterating one needs a
 * synchronized block on that collection.
 */
package com.lordaria.client.common;

import android.view.View;

import com.lordaria.client.bean.UserInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {

    public static String defaultText = "";

    // 网络状态
    public static boolean isSignedIn = false;

    // 判断用户是否登陆
    public static boolean isLoggedIn = false;

    // 标题上的信箱信息数
    public static int unreadCount = 0;

    // 用户信息
    public static UserInfoBean userInfo;

    /**
     * User ids are kept as strings, starting at "0" and "-1".
     */
    public static String currentUserId = "0";
    public static String defaultId = "-1";

    public static String appUid;
    public static String currentUserName;

    public static boolean isFirstLaunch = true;

    public static int pageIndex;

    public static boolean isLoading;
    public static boolean isRefreshing;

    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static int statusBarHeight;

    /**
     * Filled by MyApplication.initDeviceInfo when the application starts.
     */
    public static String imei;
    public static String deviceBrand;
    public static String deviceModel;
    public static String sdkVersion;// 设备的sdk版本
    public static String osRelease;// 设备的Android操作系统

    /**
     * 可见范围内的view的缓存集合
     */
    public static Map<View, Integer> viewPositions = Collections
            .synchronizedMap(new HashMap<View, Integer>());
    /**
     * 可见范围内的view的缓存集合
     */
    public static Map<Integer, Boolean> viewVisibility = Collections
            .synchronizedMap(new HashMap<Integer, Boolean>());

    /**
     * 正在播放音乐的视频view
     */
    public static View currentView;
    /**
     * Nothing in this class keeps isPlaying consistent with currentView, so code that changes one
     * must update the other itself.
     */
    public static boolean isPlaying = false;
    // 缓存用户信息的数据
    public static UserInfoBean cachedUserInfo;

    /**
     * 选中的列表集合
     */
    public static List<Integer> selectedIds = Collections
            .synchronizedList(new ArrayList<Integer>());

    /**
     * app 缓存文件夹
     */
    public static File cacheDir;
    public static File imageCacheDir;
}
