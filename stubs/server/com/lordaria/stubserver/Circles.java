package com.lordaria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer).
 * A star's own corner: the home page's modules, fan clubs, the chat-bar (liaoba), music and MVs, video
 * tags, the itinerary (routes), and the location a user reports.
 */
final class Circles {
    private final Store store;
    private final Media media;
    private final Content content;

    Circles(Store store, Media media, Content content) {
        this.store = store;
        this.media = media;
        this.content = content;
    }

    JSONObject route(Call c) {
        switch (c.path) {
            case "/Actor/itemimg": return actorHome(c);
            case "/Member/setget9x": return myModules(c);
            case "/Member/set9x": return saveModules(c);
            case "/Fans/myinfo": return myFanInfo(c);
            case "/Fans/flistCy": return fanCities(c);
            case "/Fans/flistFans": return fans(c);
            case "/Fans/add": return joinClub(c);
            case "/Fans/thefans": return clubsJoined(c);
            case "/Fans/quit": return quitClub(c);
            case "/Bfans/getone": return post(c);
            case "/Bfans/getlist": return posts(c);
            case "/Bfans/getmylist": return myPosts(c);
            case "/Bfans/delo": return deletePost(c);
            case "/Bfans/newone": return newPost(c);
            case "/Music/getnums": return musicCounts(c);
            case "/Music/get": return music(c, c.str("uid"), c.str("amid"), null);
            case "/Mplay/gets": return music(c, null, null, c.str("mtype"));
            case "/Music/getinfo": return one(store.find("music", "mcid", c.str("mcid")));
            case "/Music/addFav": return favourite(c);
            case "/Music/getmv": return Reply.ok(Store.page(store.select("mvs", "u_id", c.str("uid")), "mvid", Api.page(c), Api.pcount(c)));
            case "/Music/getmvone": return one(store.find("mvs", "mvid", c.str("pid")));
            case "/Music/delmv": return deleteMv(c);
            case "/Music/getam": return Reply.ok(Store.page(store.select("covers", "u_id", c.str("uid")), "amid", Api.page(c), Api.pcount(c)));
            case "/Mplay/getam": return Reply.ok(Store.page(store.select("covers"), "amid", Api.page(c), Api.pcount(c)));
            case "/Video/getone": return one(store.find("videos", "vid", c.str("pid")));
            case "/Video/getfilm": return videos(c, "11");
            case "/Video/gettv": return videos(c, "12");
            case "/Video/getshow": return videos(c, "13");
            case "/Video/getother": return videos(c, "14");
            case "/Video/delfilm": return deleteVideo(c, "11");
            case "/Video/deltv": return deleteVideo(c, "12");
            case "/Video/delshow": return deleteVideo(c, "13");
            case "/Video/delother": return deleteVideo(c, "14");
            case "/Video/getmod": return videoTags(c);
            case "/Video/setmod": return saveVideoTag(c);
            case "/Xing/xinglist": return routes(c);
            case "/Xing/save": return saveRoute(c);
            case "/Xing/delo": return deleteRoute(c);
            case "/Pub/tude": return location(c);
            default: return null;
        }
    }

    private static JSONObject one(JSONObject r) {
        return r == null ? Reply.error("400", "内容不存在") : Reply.ok(r);
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    // ------------------------------------------------------------------ home page modules

    /** The module ids a user shows: those saved with Member/set9x, else every module of the user's kind. */
    private List<String> moduleIds(JSONObject u) {
        List<String> ids = new ArrayList<String>();
        JSONArray saved = u.getJSONArray("moditem");
        if (saved != null) {
            for (Object o : saved) {
                ids.add(String.valueOf(o));
            }
            return ids;
        }
        for (JSONObject m : store.select("modules")) {
            String forKind = m.getString("utype");
            if (forKind == null || forKind.contains(Api.str(u, "utype", "0"))) {
                ids.add(m.getString("id"));
            }
        }
        return ids;
    }

    /**
     * Actor/itemimg: {isfw (the viewer follows), fwnums (followers), itemimg (the section pictures the
     * user set, or null), modurl, moditem: [ModuleBean]}.
     */
    private JSONObject actorHome(Call c) {
        JSONObject u = store.userById(c.has("uid") ? c.str("uid") : c.uid());
        if (u == null) return Reply.error("400", "用户不存在");
        String uid = u.getString("u_id");
        List<JSONObject> modules = new ArrayList<JSONObject>();
        for (String id : moduleIds(u)) {
            JSONObject m = store.find("modules", "id", id);
            if (m != null) {
                modules.add(obj("id", m.getString("id"), "name", m.getString("name"), "type", m.getString("type"), "url", Api.str(m, "url")));
            }
        }
        return Reply.ok(obj("isfw", store.find("follows", "suid", c.uid(), "muid", uid) != null ? "1" : "0",
                "fwnums", String.valueOf(store.select("follows", "muid", uid).size()),
                "itemimg", u.getJSONObject("itemimg"),
                "modurl", "http://apps.starportal.example/Mod/",
                "moditem", modules));
    }

    private JSONObject myModules(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (String id : moduleIds(me)) {
            items.add(obj("id", id));
        }
        return Reply.ok(obj("moditem", items, "hsshop", store.select("goods", "u_id", me.getString("u_id")).isEmpty() ? "0" : "1"));
    }

    /** Member/set9x: sets [null, on1, ..., on9, on12]: "1" shows module i (slot 10 is the mall, 12), "0" hides it. */
    private JSONObject saveModules(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONArray sets = c.params.getJSONArray("sets");
        if (sets == null) return Reply.error("401", "参数错误");
        JSONArray ids = new JSONArray();
        for (int i = 1; i < sets.size(); i++) {
            String id = i == 10 ? "12" : String.valueOf(i);
            if (!"1".equals(sets.getString(i))) {
                continue;
            }
            if (store.find("modules", "id", id) == null) return Reply.error("402", "模块不存在");
            ids.add(id);
        }
        me.put("moditem", ids);
        return Reply.ok(obj("moditem", ids));
    }

    // ------------------------------------------------------------------ fan clubs

    private String cityName(String cityid) {
        JSONObject city = store.find("cities", "cityid", cityid);
        return city == null ? "" : city.getString("cityname");
    }

    /** Fans/myinfo: my membership of uid's fan club (FansMyselfInfoBean), or null when not a member. */
    private JSONObject myFanInfo(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject star = store.userById(c.str("uid"));
        if (star == null) return Reply.error("400", "用户不存在");
        JSONObject m = store.find("fanclubs", "uid", star.getString("u_id"), "u_id", me.getString("u_id"));
        if (m == null) return Reply.ok(null);
        return Reply.ok(obj("asname", me.getString("asname"), "cityname", cityName(m.getString("cityid")),
                "exp", Api.str(m, "exp", "0"), "img", Api.str(me, "img"), "imgext", Api.str(me, "imgext"),
                "pname", star.getString("asname") + "粉丝团", "fsid", m.getString("fsid")));
    }

    /**
     * Fans/flistCy: the cities of uid's fan club with their member counts, within a province (cityid)
     * when one is given; with a page it is FansCityBean (and the newest member's avatar), without it FansAreaBean.
     */
    private JSONObject fanCities(Call c) {
        String star = c.str("uid");
        String within = Api.filter(c, "cityid");
        Map<String, List<JSONObject>> byCity = new LinkedHashMap<String, List<JSONObject>>();
        for (JSONObject m : store.select("fanclubs", "uid", star)) {
            JSONObject city = store.find("cities", "cityid", m.getString("cityid"));
            if (within != null && (city == null || !(within.equals(city.getString("pid")) || within.equals(city.getString("cityid"))))) {
                continue;
            }
            if (!byCity.containsKey(m.getString("cityid"))) {
                byCity.put(m.getString("cityid"), new ArrayList<JSONObject>());
            }
            byCity.get(m.getString("cityid")).add(m);
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Map.Entry<String, List<JSONObject>> e : byCity.entrySet()) {
            List<JSONObject> members = Store.page(e.getValue(), "fsid", 1, 1);
            JSONObject newest = store.userById(members.get(0).getString("u_id"));
            JSONObject v = obj("cityid", e.getKey(), "cityname", cityName(e.getKey()), "nums", String.valueOf(e.getValue().size()),
                    "u_id", newest == null ? "" : newest.getString("u_id"));
            String img = newest == null ? "" : Api.str(newest, "img");
            String ext = newest == null ? "" : Api.str(newest, "imgext");
            if (c.params.containsKey("page")) {
                v.put("uimg", img);
                v.put("uimgext", ext);
            } else {
                v.put("img", img);
                v.put("imgext", ext);
            }
            out.add(v);
        }
        if (c.params.containsKey("page")) {
            int from = Math.max(0, (Api.page(c) - 1) * Api.pcount(c));
            out = from >= out.size() ? new ArrayList<JSONObject>() : out.subList(from, Math.min(out.size(), from + Api.pcount(c)));
        }
        return Reply.ok(out);
    }

    /** Fans/flistFans: the members of uid's club in a city (FansInfoBean). */
    private JSONObject fans(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : Store.page(store.select("fanclubs", "uid", c.str("uid"), "cityid", Api.filter(c, "cityid")), "fsid",
                Api.page(c), Api.pcount(c))) {
            JSONObject u = store.userById(m.getString("u_id"));
            JSONObject where = u == null ? null : store.find("locations", "u_id", u.getString("u_id"));
            out.add(obj("suid", m.getString("u_id"), "asname", u == null ? "" : u.getString("asname"), "exp", Api.str(m, "exp", "0"),
                    "img", u == null ? "" : Api.str(u, "img"), "imgext", u == null ? "" : Api.str(u, "imgext"),
                    "latitude", where == null ? "" : where.getString("lat"), "longitude", where == null ? "" : where.getString("long"),
                    "time_lg", where == null ? "0" : where.getString("cctimes")));
        }
        return Reply.ok(out);
    }

    /** Fans/add: joins uid's fan club in a city; 401 own club, 402 already a member, 403 unknown city. */
    private JSONObject joinClub(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject star = store.userById(c.str("uid"));
        if (star == null) return Reply.error("400", "用户不存在");
        if (star == me) return Reply.error("401", "不能加入自己的粉丝团");
        if (store.find("fanclubs", "uid", star.getString("u_id"), "u_id", me.getString("u_id")) != null) return Reply.error("402", "已经加入了");
        if (store.find("cities", "cityid", c.str("cityid")) == null) return Reply.error("403", "城市不存在");
        JSONObject m = obj("uid", star.getString("u_id"), "u_id", me.getString("u_id"), "cityid", c.str("cityid"), "exp", "0",
                "cctimes", Store.now());
        store.add("fanclubs", m);
        return Reply.ok(obj("fsid", m.getString("fsid")));
    }

    /** Fans/thefans: the clubs uid belongs to, as JoinTeamBean (the star, when joined, member count, region). */
    private JSONObject clubsJoined(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : Store.page(store.select("fanclubs", "u_id", c.has("uid") ? c.str("uid") : c.uid()), "fsid", Api.page(c), Api.pcount(c))) {
            JSONObject star = store.userById(m.getString("uid"));
            JSONObject city = store.find("cities", "cityid", m.getString("cityid"));
            out.add(obj("u_id", m.getString("uid"), "fsid", m.getString("fsid"), "asname", star == null ? "" : star.getString("asname"),
                    "cctimes", m.getString("cctimes"), "exp", Api.str(m, "exp", "0"),
                    "fsnums", String.valueOf(store.select("fanclubs", "uid", m.getString("uid")).size()),
                    "sheng", city == null ? "" : cityName(city.getString("pid")), "shi", city == null ? "" : city.getString("cityname")));
        }
        return Reply.ok(out);
    }

    private JSONObject quitClub(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject m = store.find("fanclubs", "fsid", c.str("fsid"), "u_id", me.getString("u_id"));
        if (m == null) return Reply.error("400", "没有加入");
        store.remove("fanclubs", m);
        return Reply.ok(obj("fsid", m.getString("fsid")));
    }

    // ------------------------------------------------------------------ chat-bar (liaoba)

    private JSONObject postView(JSONObject b) {
        JSONObject v = content.postView("liaoba", b);
        JSONObject star = store.userById(b.getString("buid"));
        v.put("yiasname", star == null ? "" : star.getString("asname"));
        return v;
    }

    private JSONObject post(Call c) {
        JSONObject b = store.find("liaoba", "bid", c.str("pid"));
        if (b == null) return Reply.error("400", "内容不存在");
        return Reply.ok(postView(b));
    }

    private JSONObject posts(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : Store.page(store.select("liaoba", "buid", c.str("uid")), "bid", Api.page(c), Api.pcount(c))) {
            out.add(postView(b));
        }
        return Reply.ok(out);
    }

    private JSONObject myPosts(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : Store.page(store.select("liaoba", "u_id", me.getString("u_id")), "bid", Api.page(c), Api.pcount(c))) {
            out.add(postView(b));
        }
        return Reply.ok(obj("u", obj("u_id", me.getString("u_id"), "asname", me.getString("asname"), "img", Api.str(me, "img"),
                "imgext", Api.str(me, "imgext")), "list", out.isEmpty() ? "null" : out));
    }

    /** Bfans/delo: by the author or the star whose bar it is. */
    private JSONObject deletePost(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject b = store.find("liaoba", "bid", c.str("bid"));
        if (b == null) return Reply.error("400", "内容不存在");
        String uid = me.getString("u_id");
        if (!uid.equals(b.getString("u_id")) && !uid.equals(b.getString("buid"))) return Reply.error("403", "没有权限");
        store.remove("liaoba", b);
        return Reply.ok(obj("bid", b.getString("bid")));
    }

    /** Bfans/newone: a post in uid's bar: txt with photo0.. parts, or an "mp3" (mctimes) with an optional photo. */
    private JSONObject newPost(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        if (store.userById(c.str("uid")) == null) return Reply.error("400", "用户不存在");
        JSONObject b = obj("buid", c.str("uid"), "u_id", me.getString("u_id"), "txt", c.str("txt", ""), "cctimes", Store.now(),
                "playnums", "0", "mcpath", "", "mctimes", "0");
        JSONArray imgs = new JSONArray();
        for (Map.Entry<String, Call.Part> e : c.files.entrySet()) {
            if (e.getKey().startsWith("photo") && e.getValue().bytes.length > 0) {
                JSONObject held = media.keep("liaoba", e.getValue());
                imgs.add(obj("imgpath", held.getString("path"), "imgext", held.getString("ext")));
            }
        }
        Call.Part mp3 = c.files.get("mp3");
        if (mp3 != null && mp3.bytes.length > 0) {
            JSONObject held = media.keep("voice", mp3);
            b.put("mcpath", held.getString("path") + held.getString("ext"));
            b.put("mctimes", c.str("mctimes", "0"));
        } else if (b.getString("txt").trim().length() == 0 && imgs.isEmpty()) {
            return Reply.error("401", "内容不能为空");
        }
        b.put("imgpath", imgs.isEmpty() ? "" : imgs.getJSONObject(0).getString("imgpath"));
        b.put("imgext", imgs.isEmpty() ? "" : imgs.getJSONObject(0).getString("imgext"));
        b.put("imgratio", "1.0");
        b.put("imgs", imgs.isEmpty() ? "" : imgs.toJSONString());
        store.add("liaoba", b);
        return Reply.ok(obj("bid", b.getString("bid")));
    }

    // ------------------------------------------------------------------ music and video

    private JSONObject musicCounts(Call c) {
        String uid = c.str("uid");
        return Reply.ok(obj("albums", String.valueOf(store.select("covers", "u_id", uid).size()),
                "music", String.valueOf(store.select("music", "u_id", uid).size()),
                "mv", String.valueOf(store.select("mvs", "u_id", uid).size())));
    }

    /** Music/get (a user's songs, or an album's with amid) and Mplay/gets (a chart: mtype, by plays). */
    private JSONObject music(Call c, String uid, String amid, String mtype) {
        List<JSONObject> list = store.select("music", "u_id", uid, "amid", amid, "mtype", mtype);
        if (uid == null) {
            java.util.Collections.sort(list, new java.util.Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(Store.number(b.getString("playnums")), Store.number(a.getString("playnums")));
                }
            });
            int from = Math.max(0, (Api.page(c) - 1) * Api.pcount(c));
            return Reply.ok(from >= list.size() ? new ArrayList<JSONObject>() : list.subList(from, Math.min(list.size(), from + Api.pcount(c))));
        }
        return Reply.ok(Store.page(list, "mcid", Api.page(c), Api.pcount(c)));
    }

    private JSONObject favourite(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        if (store.find("music", "mcid", c.str("pid")) == null) return Reply.error("400", "歌曲不存在");
        if (store.find("favourites", "pid", c.str("pid"), "u_id", me.getString("u_id")) != null) return Reply.error("401", "已经收藏了");
        JSONObject f = obj("pid", c.str("pid"), "u_id", me.getString("u_id"), "cctimes", Store.now());
        store.add("favourites", f);
        return Reply.ok(obj("id", f.getString("id")));
    }

    private JSONObject deleteMv(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject mv = store.find("mvs", "mvid", c.str("mvid"));
        if (mv == null) return Reply.error("400", "内容不存在");
        if (!me.getString("u_id").equals(mv.getString("u_id"))) return Reply.error("403", "没有权限");
        store.remove("mvs", mv);
        return Reply.ok(obj("mvid", mv.getString("mvid")));
    }

    /** Video/getfilm|gettv|getshow|getother: a user's videos of one kind; "top" (a number) gives the first that many. */
    private JSONObject videos(Call c, String md) {
        List<JSONObject> list = store.select("videos", "u_id", c.str("uid"), "md", md);
        int top = c.num("top", 0);
        return Reply.ok(Store.page(list, "vid", top > 0 ? 1 : Api.page(c), top > 0 ? top : Api.pcount(c)));
    }

    /** Video/del*: one of my videos of that kind, named under the hidden "" key. */
    private JSONObject deleteVideo(Call c, String md) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject v = store.find("videos", "vid", c.str(""), "md", md, "u_id", me.getString("u_id"));
        if (v == null) return Reply.error("400", "视频不存在");
        store.remove("videos", v);
        return Reply.ok(obj("vid", v.getString("vid")));
    }

    /** Video/getmod: the video sections a user shows, {mod: [...]} (all four kinds until set). */
    private JSONObject videoTags(Call c) {
        JSONObject u = store.userById(c.has("uid") ? c.str("uid") : c.uid());
        if (u == null) return Reply.error("400", "用户不存在");
        JSONArray mod = u.getJSONArray("videomod");
        if (mod == null) {
            mod = JSONArray.parseArray("[\"11\",\"12\",\"13\",\"14\"]");
        }
        return Reply.ok(obj("mod", mod));
    }

    /** Video/setmod: modid, one kind (11-14), which turns that section on or off, or several joined by commas (the set shown). */
    private JSONObject saveVideoTag(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONArray mod = new JSONArray();
        String[] ids = c.str("modid", "").split(",");
        for (String id : ids) {
            if (!id.trim().matches("1[1-4]")) return Reply.error("401", "参数错误");
            mod.add(id.trim());
        }
        if (ids.length == 1) {
            JSONArray shown = me.getJSONArray("videomod");
            mod = shown == null ? JSONArray.parseArray("[\"11\",\"12\",\"13\",\"14\"]") : (JSONArray) shown.clone();
            if (!mod.remove(ids[0].trim())) {
                mod.add(ids[0].trim());
            }
        }
        me.put("videomod", mod);
        return Reply.ok(obj("mod", mod));
    }

    // ------------------------------------------------------------------ itinerary and location

    /** Xing/xinglist: uid's itinerary, soonest first. */
    private JSONObject routes(Call c) {
        List<JSONObject> list = store.select("routes", "u_id", c.str("uid"));
        java.util.Collections.sort(list, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(Store.number(a.getString("xtimes")), Store.number(b.getString("xtimes")));
            }
        });
        return Reply.ok(list);
    }

    /** Xing/save: an entry in my own itinerary (uid must be me); 401 no title, 402 times out of order. */
    private JSONObject saveRoute(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        if (c.has("uid") && !c.str("uid").equals(me.getString("u_id"))) return Reply.error("403", "没有权限");
        if (!c.has("title")) return Reply.error("401", "请填写标题");
        if (c.has("timea") && c.has("timeb") && Store.number(c.str("timeb")) < Store.number(c.str("timea"))) {
            return Reply.error("402", "时间不正确");
        }
        JSONObject r = obj("u_id", me.getString("u_id"), "title", c.str("title"), "venue", c.str("venue", ""), "addr", c.str("addr", ""),
                "xtimes", c.str("xtimes", ""), "timea", c.str("timea", "0"), "timeb", c.str("timeb", "0"), "cctimes", Store.now());
        store.add("routes", r);
        r.put("pid", r.getString("xid"));
        return Reply.ok(obj("xid", r.getString("xid")));
    }

    /** Xing/delo: an entry of my itinerary, named under the hidden "" key. */
    private JSONObject deleteRoute(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject r = store.find("routes", "xid", c.str(""), "u_id", me.getString("u_id"));
        if (r == null) return Reply.error("400", "行程不存在");
        store.remove("routes", r);
        return Reply.ok(obj("xid", r.getString("xid")));
    }

    /** Pub/tude: the user's last reported position. */
    private JSONObject location(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject at = store.find("locations", "u_id", me.getString("u_id"));
        if (at == null) {
            at = obj("u_id", me.getString("u_id"));
            store.add("locations", at);
        }
        at.put("lat", c.str("lat"));
        at.put("long", c.str("long"));
        at.put("cctimes", Store.now());
        return Reply.ok(obj("lat", at.getString("lat"), "long", at.getString("long")));
    }
}
