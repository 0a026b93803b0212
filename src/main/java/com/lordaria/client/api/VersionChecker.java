package com.lordaria.client.api;

import com.lordaria.client.bean.VersionInfor;

/**
 * Asks the server for the newest version of the app.
 */
public interface VersionChecker {

    VersionInfor checkVersion();
}
