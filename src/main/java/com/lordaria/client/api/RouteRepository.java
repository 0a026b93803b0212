package com.lordaria.client.api;

import com.lordaria.client.bean.RouteBean;

import java.util.List;

/**
 * The itinerary (route) entries on the server. The four getters hand back the last reply's
 * result code, error code, title and message.
 */
public interface RouteRepository {

    List<RouteBean> loadRoutes(String ptype, String pid);

    int saveRoute(String ptype, RouteBean routeBean);

    String deleteRoute(String uid, String pid);

    int getResultCode();

    int getErrorCode();

    String getTitle();

    String getMessage();
}
