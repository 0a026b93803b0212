package com.lordaria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (see StubServer).
 * The backend's paths, as the app's engines (com.lordaria.client.engine) call them. Each answers from
 * the store and the request; a path not listed here answers null (the server then sends a failure).
 */
final class Api {
    private final Store store;
    private final Media media;

    private final Content content;
    private final Trade trade;
    private final Circles circles;

    Api(Store store, Media media) {
        this.store = store;
        this.media = media;
        this.content = new Content(store, media, this);
        this.trade = new Trade(store, media, this);
        this.circles = new Circles(store, media, content);
    }

    JSONObject handle(Call c) {
        if ("/User/now_start".equals(c.path)) {
            return nowStart(c);
        }
        JSONObject reply = route(c);
        if (reply == null) {
            reply = content.route(c);
        }
        if (reply == null) {
            reply = trade.route(c);
        }
        if (reply == null) {
            reply = circles.route(c);
        }
        // A credential that names no signed session, or is signed wrongly, is refused. (Handlers that
        // change records only do so for a session user or, for sign-up, after checking this first.)
        if (reply != null && c.auth() == Call.Auth.BAD) {
            return Reply.badSignature();
        }
        return reply;
    }

    /** The web pages the app opens in its web views (see Content.webPage), or null. */
    String webPage(Call c) {
        return content.webPage(c);
    }

    private JSONObject route(Call c) {
        switch (c.path) {
            // account (UserEngine, PersonalEngine)
            case "/User/reg": return register(c, "0");
            case "/User/starreg": return register(c, "2");
            case "/User/login": return login(c);
            case "/User/logout": return logout(c);
            case "/User/oaloginweb": return Reply.error("401", "第三方登录已取消");
            case "/User/reset_pass": return resetPassword(c);
            case "/User/ckasname": return checkNameAndEmail(c);
            case "/Pers/saveasname": return saveNickname(c);
            case "/Pers/upimg": return uploadAvatar(c);
            // start and home (HomeEngine, OnlineChecker, AdvertisementEngine, VersionEngine)
            case "/Actor/gethome": return homeInfo(c);
            case "/Actor/mystatusV2": return statusCounts(c);
            case "/Pub/online": return online(c);
            case "/Apps/getad1a": return advertisement(c);
            case "/Apps/ckupA": return version(c);
            // first list loads of the home tabs
            case "/Pdvideo/getlist": return channelVideos(c);
            case "/Pdimg/getulist": return channelImages(c);
            case "/Yiauser/getqiye": return people(c, "1");
            case "/Yiauser/getyirenV2": return people(c, "2");
            case "/Yia/show": return squareList(c);
            case "/News/newlist": return news(c, false);
            case "/News/newtop": return news(c, true);
            case "/Jobs/getV2": return jobs(c);
            case "/Jobs/getcategory": return Reply.ok(store.select("categories"));
            case "/Shop1a/getlist": return goods(c);
            case "/Shop1a/gettop": return shopTop(c);
            case "/Shop1a/gettaobao": return taobaoGoods(c);
            case "/Shop1a/getlistpiao": return concerts(c);
            case "/Feed/getforme": return feedForMe(c);
            case "/Feed/get": return feedOf(c);
            case "/City/getall": return cities(c);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ session signing

    /**
     * SessionManager.fetchNowStart: nowkey = digest("" + "" + times + udid). The reply is read by
     * checkResult (status under the hidden "" key) and saveSession (datas: ukey, token, uid, appuid, asname).
     */
    private JSONObject nowStart(Call c) {
        String udid = c.str("udid");
        String times = c.str("times");
        String nowkey = c.str("nowkey");
        if (udid == null || udid.length() == 0 || times == null
                || !Call.digest("" + "" + times + udid).equals(nowkey)) {
            JSONObject r = Reply.badSignature();
            r.put("", "5");
            return r;
        }
        JSONObject s = store.sessionForDevice(udid);
        s.put("dBrand", c.str("dBrand"));
        s.put("dModel", c.str("dModel"));
        s.put("dSdk", c.str("dSdk"));
        s.put("signed", times);
        JSONObject user = store.userById(s.getString("uid"));
        JSONObject datas = new JSONObject(true);
        datas.put("ukey", s.getString("ukey"));
        datas.put("token", s.getString("token"));
        datas.put("uid", user == null ? "0" : user.getString("u_id"));
        datas.put("appuid", s.getString("sid"));
        datas.put("asname", user == null ? "" : user.getString("asname"));
        JSONObject r = Reply.ok(datas);
        r.put("", "2");
        return r;
    }

    // ------------------------------------------------------------------ accounts

    static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean validPassword(String pass) {
        return pass != null && pass.length() >= 6 && pass.length() <= 20;
    }

    /** Nickname length 4 to 30, a non-ASCII character counting as two. */
    static boolean validName(String name) {
        if (name == null) {
            return false;
        }
        int n = 0;
        for (int i = 0; i < name.length(); i++) {
            n += name.charAt(i) < 128 ? 1 : 2;
        }
        return n >= 4 && n <= 30 && name.trim().length() == name.length();
    }

    /**
     * User/reg and User/starreg (utype "2", an artist): email, upass (the plain password, as reset_pass's
     * newpass), asname; codes 401 email format, 402 password format, 403 nickname length, 404 email
     * taken, 405 nickname taken. The new account signs in on the calling session.
     */
    private JSONObject register(Call c, String utype) {
        if (c.auth() == Call.Auth.BAD) return Reply.badSignature();
        String email = c.str("email");
        String pass = c.str("upass");
        String asname = c.str("asname");
        if (!validEmail(email)) return Reply.error("401", "邮箱格式错误");
        if (!validPassword(pass)) return Reply.error("402", "密码格式错误");
        if (!validName(asname)) return Reply.error("403", "昵称长度在4-30之间");
        if (store.userByEmail(email) != null) return Reply.error("404", "该邮箱已注册");
        if (store.userByName(asname) != null) return Reply.error("405", "昵称已存在");
        JSONObject u = new JSONObject(true);
        u.put("email", email);
        u.put("upass", Store.passwordDigest(pass));
        u.put("asname", asname);
        u.put("utype", utype);
        u.put("img", "");
        u.put("imgext", "");
        u.put("sixin", "0");
        u.put("cctimes", Store.now());
        if ("2".equals(utype)) {
            u.put("yitype", c.str("yitype"));
            u.put("sheng", c.str("sheng"));
            u.put("gender", c.str("gender"));
            u.put("cellphone", c.str("cellphone"));
        }
        store.add("users", u);
        signIn(c, u);
        return Reply.ok(uidDatas(u));
    }

    private static JSONObject uidDatas(JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.put("uid", u.getString("u_id"));
        return d;
    }

    void signIn(Call c, JSONObject u) {
        JSONObject s = c.session();
        if (s != null) {
            s.put("uid", u.getString("u_id"));
        }
    }

    /**
     * User/login (UserEngine.publish): upass is c(pwd + "@" + c(pwd)). Codes 401 email format, 402
     * unknown email, 403 account blocked, 404 too many failed tries (5), 405 wrong password. Needs the
     * device's signed session, which it signs in.
     */
    private JSONObject login(Call c) {
        if (c.session() == null) return Reply.badSignature();
        String email = c.str("email");
        if (!validEmail(email)) return Reply.error("401", "邮箱格式错误");
        JSONObject u = store.userByEmail(email);
        if (u == null) return Reply.error("402", "邮箱不存在");
        if ("1".equals(u.getString("blocked"))) return Reply.error("403", "您的帐号暂时无法登录");
        int failures = u.getIntValue("failures");
        if (failures >= 5) return Reply.error("404", "登录次数过多，请稍后再试");
        if (!u.getString("upass").equals(c.str("upass"))) {
            u.put("failures", failures + 1);
            return Reply.error("405", "邮箱或密码错误");
        }
        u.put("failures", 0);
        signIn(c, u);
        return Reply.ok(uidDatas(u));
    }

    private JSONObject logout(Call c) {
        JSONObject s = c.session();
        if (s == null) return Reply.badSignature();
        s.put("uid", "0");
        JSONObject d = new JSONObject(true);
        d.put("uid", "0");
        return Reply.ok(d);
    }

    /** User/reset_pass (UserEngine.login): oldpass in the login digest form, newpass plain; 401 old wrong, 402 new format. */
    private JSONObject resetPassword(Call c) {
        JSONObject u = c.user();
        if (u == null) return Reply.needLogin();
        if (!u.getString("upass").equals(c.str("oldpass"))) return Reply.error("401", "输入的旧密码错误");
        if (!validPassword(c.str("newpass"))) return Reply.error("402", "新密码格式不正确");
        u.put("upass", Store.passwordDigest(c.str("newpass")));
        return Reply.ok(uidDatas(u));
    }

    /** User/ckasname (UserEngine.changePassword): checks a new account's email and nickname, codes as User/reg. */
    private JSONObject checkNameAndEmail(Call c) {
        String email = c.str("email");
        String asname = c.str("asname");
        if (!validEmail(email)) return Reply.error("401", "邮箱格式错误");
        if (!validName(asname)) return Reply.error("403", "昵称长度在4-30之间");
        if (store.userByEmail(email) != null) return Reply.error("404", "该邮箱已注册");
        if (store.userByName(asname) != null) return Reply.error("405", "昵称已存在");
        JSONObject d = new JSONObject(true);
        d.put("email", email);
        d.put("asname", asname);
        return Reply.ok(d);
    }

    /** Pers/saveasname (PersonalEngine.saveAsname): 401 bad format, 402 nickname taken. */
    private JSONObject saveNickname(Call c) {
        JSONObject u = c.user();
        if (u == null) return Reply.needLogin();
        String asname = c.str("asname");
        if (!validName(asname)) return Reply.error("401", "用户名格式错误");
        JSONObject other = store.userByName(asname);
        if (other != null && other != u) return Reply.error("402", "昵称已存在");
        u.put("asname", asname);
        JSONObject d = new JSONObject(true);
        d.put("asname", asname);
        return Reply.ok(d);
    }

    /** Pers/upimg (UserEngine.uploadAvatar): multipart "photo" becomes the user's img/imgext. */
    private JSONObject uploadAvatar(Call c) {
        JSONObject u = c.user();
        if (u == null) return Reply.needLogin();
        Call.Part photo = c.files.get("photo");
        if (photo == null || photo.bytes.length == 0) return Reply.error("401", "请选择图片");
        JSONObject held = media.keep("avatar", photo);
        u.put("img", held.getString("path"));
        u.put("imgext", held.getString("ext"));
        JSONObject d = new JSONObject(true);
        d.put("img", u.getString("img"));
        d.put("imgext", u.getString("imgext"));
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ start and home

    /**
     * A user as UserInfoBean reads it, seen by the viewer (guanzhu: viewer follows; gzme: follows viewer;
     * sixin "0" takes private messages, "1" refuses them, as SettingActivity reads it).
     */
    JSONObject userView(JSONObject u, String viewer) {
        String id = u.getString("u_id");
        JSONObject v = new JSONObject(true);
        v.put("u_id", id);
        v.put("uid", id);
        v.put("asname", u.getString("asname"));
        v.put("img", str(u, "img"));
        v.put("imgext", str(u, "imgext"));
        v.put("utype", str(u, "utype", "0"));
        v.put("gender", str(u, "gender"));
        v.put("fullname", str(u, "fullname"));
        v.put("sixin", str(u, "sixin", "0"));
        v.put("lockfans", str(u, "lockfans", "0"));
        v.put("weburl", str(u, "weburl"));
        v.put("noname", u.getString("asname") == null || u.getString("asname").length() == 0 ? "1" : "0");
        v.put("ffnums", String.valueOf(store.select("follows", "suid", id).size()));
        v.put("fwnums", String.valueOf(store.select("follows", "muid", id).size()));
        v.put("guanzhu", store.find("follows", "suid", viewer, "muid", id) != null ? "1" : "0");
        v.put("gzme", store.find("follows", "suid", id, "muid", viewer) != null ? "1" : "0");
        return v;
    }

    static String str(JSONObject r, String key) {
        return str(r, key, "");
    }

    static String str(JSONObject r, String key, String otherwise) {
        String v = r.getString(key);
        return v == null ? otherwise : v;
    }

    /** Actor/gethome: {uid} (none: the session's user) → UserInfoBean. */
    private JSONObject homeInfo(Call c) {
        String uid = c.has("uid") && !"0".equals(c.str("uid")) ? c.str("uid") : c.uid();
        if ("0".equals(uid)) return Reply.needLogin();
        JSONObject u = store.userById(uid);
        if (u == null) return Reply.error("400", "用户不存在");
        return Reply.ok(userView(u, c.uid()));
    }

    /**
     * Actor/mystatusV2: unread private messages ("sixin"), followers not yet seen ("fwme"), and under the
     * hidden "" key (read twice by the app) the unread comments on the user's posts.
     */
    private JSONObject statusCounts(Call c) {
        String me = c.uid();
        if ("0".equals(me)) return Reply.needLogin();
        JSONObject d = new JSONObject(true);
        d.put("sixin", store.select("messages", "touid", me, "isread", "0").size());
        d.put("fwme", store.select("follows", "muid", me, "seen", "0").size());
        d.put("", store.select("comments", "buid", me, "isread", "0").size());
        return Reply.ok(d);
    }

    /** Pub/online (OnlineChecker): marks the session online; datas must be non-empty. */
    private JSONObject online(Call c) {
        JSONObject s = c.session();
        if (s == null) return Reply.needLogin();
        s.put("online", Store.now());
        JSONObject d = new JSONObject(true);
        d.put("uid", s.getString("uid"));
        d.put("online", s.getString("online"));
        return Reply.ok(d);
    }

    /** Apps/getad1a: the newest advertisement (adid, img as a full URL, show count, url), or null. */
    private JSONObject advertisement(Call c) {
        List<JSONObject> ads = Store.page(store.select("ads"), "adid", 1, 1);
        return Reply.ok(ads.isEmpty() ? null : ads.get(0));
    }

    /** Apps/ckupA: the newest version record {ver, url}. */
    private JSONObject version(Call c) {
        List<JSONObject> v = Store.page(store.select("versions"), "id", 1, 1);
        if (v.isEmpty()) return Reply.ok(null);
        JSONObject d = new JSONObject(true);
        d.put("ver", v.get(0).getString("ver"));
        d.put("url", v.get(0).getString("url"));
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ lists

    static int page(Call c) {
        return c.num("page", 1);
    }

    static int pcount(Call c) {
        return c.num("pcount", 20);
    }

    /** A filter value the engines send, or null when absent or "-1"/"0" (all). */
    static String filter(Call c, String key) {
        String v = c.str(key);
        return v == null || v.length() == 0 || "-1".equals(v) || "0".equals(v) ? null : v;
    }

    /** Pdvideo/getlist (ChannelEngine.getVideos): channel videos; "top" picks those with that top mark. */
    private JSONObject channelVideos(Call c) {
        List<JSONObject> list = store.select("videos", "top", filter(c, "top"));
        return Reply.ok(Store.page(list, "vid", page(c), pcount(c)));
    }

    /** Pdimg/getulist (ChannelEngine.getImages): a user's pictures, with the owner's name and avatar. */
    private JSONObject channelImages(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject img : Store.page(store.select("images", "u_id", filter(c, "uid")), "imgid", page(c), pcount(c))) {
            JSONObject v = (JSONObject) img.clone();
            JSONObject owner = store.userById(img.getString("u_id"));
            if (owner != null) {
                v.put("asname", owner.getString("asname"));
                v.put("uimg", str(owner, "img"));
                v.put("uimgext", str(owner, "imgext"));
            }
            v.put("cmnums", String.valueOf(store.select("comments", "pid", img.getString("imgid"), "md", "2").size()));
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** Yiauser/getqiye (companies, utype 1) and getyirenV2 (artists, utype 2), filtered by city, trade and gender. */
    private JSONObject people(Call c, String utype) {
        List<JSONObject> list = store.select("users", "utype", utype, "city_a", filter(c, "city_a"),
                "city_b", filter(c, "city_b"), "yitype", filter(c, "yitype"), "gender", filter(c, "gender"));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : Store.page(list, "u_id", page(c), pcount(c))) {
            JSONObject v = new JSONObject(true);
            v.put("u_id", u.getString("u_id"));
            v.put("asname", u.getString("asname"));
            v.put("img", str(u, "img"));
            v.put("imgext", str(u, "imgext"));
            v.put("job_grade", str(u, "job_grade", "0"));
            v.put("job_user", str(u, "job_user", "0"));
            v.put("tonggao", str(u, "tonggao", "0"));
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** Yia/show (SquareEngine.getRecommendList): the square's list of the given kind, by its sort order; the page asked for, if any. */
    private JSONObject squareList(Call c) {
        List<JSONObject> entries = store.select("square", "yitype", c.str("yitype"));
        Collections.sort(entries, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(Store.number(a.getString("sort")), Store.number(b.getString("sort")));
            }
        });
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject e : c.str("page") == null ? entries : Store.slice(entries, page(c), pcount(c))) {
            JSONObject u = store.userById(e.getString("u_id"));
            if (u == null) {
                continue;
            }
            JSONObject v = new JSONObject(true);
            v.put("u_id", u.getString("u_id"));
            v.put("asname", u.getString("asname"));
            v.put("bgimg", str(u, "bgimg"));
            v.put("bgext", str(u, "bgext"));
            v.put("sort", e.getString("sort"));
            // the card shows cctimes as a count (SquareRecommendView: 问答条数): the topics in the artist's chat-bar
            v.put("cctimes", String.valueOf(store.select("liaoba", "buid", u.getString("u_id")).size()));
            v.put("gender", str(u, "gender"));
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** News/newlist and News/newtop (the ones marked top), with their comment counts. */
    private JSONObject news(Call c, boolean top) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject n : Store.page(store.select("news", "top", top ? "1" : null), "nid", page(c), pcount(c))) {
            JSONObject v = (JSONObject) n.clone();
            v.remove("top");
            v.put("md", "6");
            v.put("cmnums", String.valueOf(store.select("comments", "pid", n.getString("nid"), "md", "6").size()));
            out.add(v);
        }
        return Reply.ok(out);
    }

    /**
     * Jobs/getV2 (JobNetworkApi): reviewed jobs (not those inside a group) by city, type (category); sort as
     * RecruitingHomeFragment names it: "2" 人气最高 (most sign-ups), "3" 酬劳最多 (by pay), else newest.
     */
    private JSONObject jobs(Call c) {
        List<JSONObject> list = store.select("jobs", "city_a", filter(c, "city_a"), "city_b", filter(c, "city_b"),
                "category", filter(c, "job_type"), "jobcheck", "1");
        // a group's jobs are listed through the group's own row
        for (java.util.Iterator<JSONObject> it = list.iterator(); it.hasNext();) {
            if (it.next().containsKey("groupid")) it.remove();
        }
        final String sort = c.str("sort");
        List<JSONObject> paged;
        if ("2".equals(sort) || "3".equals(sort)) {
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(rank(b, sort), rank(a, sort));
                }
            });
            paged = Store.slice(list, page(c), pcount(c));
        } else {
            paged = Store.page(list, "jobid", page(c), pcount(c));
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject j : paged) {
            JSONObject v = (JSONObject) j.clone();
            JSONObject owner = store.userById(j.getString("u_id"));
            if (owner != null) {
                v.put("asname", owner.getString("asname"));
                v.put("img", str(owner, "img"));
                v.put("imgext", str(owner, "imgext"));
            }
            v.put("baonums", String.valueOf(store.select("applications", "jobid", j.getString("jobid")).size()));
            v.put("is_join", store.find("applications", "jobid", j.getString("jobid"), "u_id", c.uid()) != null ? "1" : "0");
            out.add(v);
        }
        JSONObject d = new JSONObject(true);
        d.put("time", Store.now());
        d.put("list", out);
        return Reply.ok(d);
    }

    /** A job's weight in a sort: "2" its sign-ups, "3" its top pay. */
    private long rank(JSONObject job, String sort) {
        return "2".equals(sort) ? store.select("applications", "jobid", job.getString("jobid")).size()
                : Store.number(job.getString("pay_max"));
    }

    /** Shop1a/getlist (ShopEngine.getGoodsList): goods on sale in a category. */
    private JSONObject goods(Call c) {
        List<JSONObject> list = store.select("goods", "cat_id", filter(c, "cat_id"), "is_on_sale", "1");
        return Reply.ok(Store.page(list, "goods_id", page(c), pcount(c)));
    }

    /** Shop1a/gettop: the banner entries of a show mode. */
    private JSONObject shopTop(Call c) {
        return Reply.ok(store.select("shoptop", "showmod", filter(c, "showmod")));
    }

    /** Shop1a/gettaobao: goods sold through taobao. */
    private JSONObject taobaoGoods(Call c) {
        List<JSONObject> list = store.select("goods", "taobao", "1", "is_on_sale", "1");
        return Reply.ok(Store.page(list, "goods_id", page(c), pcount(c)));
    }

    /** Shop1a/getlistpiao: concert tickets on sale. */
    private JSONObject concerts(Call c) {
        List<JSONObject> list = store.select("concerts", "is_on_sale", "1");
        return Reply.ok(Store.page(list, "goods_id", page(c), pcount(c)));
    }

    /** Feed/getforme (TrendsEngine.getMyTrends): the feed of the user and of those they follow. */
    private JSONObject feedForMe(Call c) {
        String me = c.uid();
        if ("0".equals(me)) return Reply.needLogin();
        List<String> authors = new ArrayList<String>();
        authors.add(me);
        for (JSONObject f : store.select("follows", "suid", me)) {
            authors.add(f.getString("muid"));
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject e : store.select("feed")) {
            if (authors.contains(e.getString("u_id"))) {
                list.add(e);
            }
        }
        return Reply.ok(feedView(Store.page(list, "id", page(c), pcount(c)), me));
    }

    /** Feed/get (TrendsEngine.getTrendsByUser): one user's feed. */
    private JSONObject feedOf(Call c) {
        List<JSONObject> list = store.select("feed", "u_id", c.str("uid"));
        return Reply.ok(feedView(Store.page(list, "id", page(c), pcount(c)), c.uid()));
    }

    /** Feed entries as TrendsEngine reads them: author fields from the user, counts from the records. */
    private JSONArray feedView(List<JSONObject> entries, String viewer) {
        JSONArray out = new JSONArray();
        for (JSONObject e : entries) {
            JSONObject v = new JSONObject(true);
            JSONObject author = store.userById(e.getString("u_id"));
            String pid = e.getString("pid");
            String md = e.getString("md");
            v.put("id", e.getString("id"));
            v.put("u_id", e.getString("u_id"));
            v.put("asname", author == null ? "" : author.getString("asname"));
            v.put("uimg", author == null ? "" : str(author, "img"));
            v.put("uimgext", author == null ? "" : str(author, "imgext"));
            v.put("cctimes", e.getString("cctimes"));
            v.put("mtype", e.getIntValue("mtype"));
            v.put("cmnums", store.select("comments", "pid", pid, "md", md).size());
            v.put("shnums", store.select("shares", "pid", pid, "md", md).size());
            v.put("zannums", store.select("likes", "pid", pid, "md", md).size());
            JSONObject mine = store.find("likes", "pid", pid, "md", md, "u_id", viewer);
            v.put("goodsid", mine == null ? "" : mine.getString("id"));
            v.put("datas", e.getJSONObject("datas"));
            out.add(v);
        }
        return out;
    }

    /**
     * City/getall (CityEngine): {"1": provinces, "2": cities ordered by province}; with ckup "1" only the
     * version of the city list (changes when the list does).
     */
    private JSONObject cities(Call c) {
        List<JSONObject> all = store.select("cities");
        if ("1".equals(c.str("ckup"))) {
            return Reply.ok("cities-" + all.size() + "-" + all.hashCode());
        }
        List<JSONObject> provinces = new ArrayList<JSONObject>();
        List<JSONObject> cities = new ArrayList<JSONObject>();
        for (JSONObject city : all) {
            if ("0".equals(str(city, "pid", "0"))) {
                provinces.add(city);
            } else {
                cities.add(city);
            }
        }
        Collections.sort(cities, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(Store.number(a.getString("pid")), Store.number(b.getString("pid")));
            }
        });
        JSONObject d = new JSONObject(true);
        d.put("1", provinces);
        d.put("2", cities);
        return Reply.ok(d);
    }
}
