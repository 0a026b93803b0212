package com.lordaria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer).
 * What people post and how others react: texts (weibo), company items, pictures and albums, voice
 * posts, comments, likes, follows, private messages, profile pages, and the square's searches.
 * Content kinds go by the app's "md" codes: 2 picture, 6 news, 21 voice, 31 text, 42 chat-bar post,
 * 61 item, 11-14 video.
 */
final class Content {
    private final Store store;
    private final Media media;
    private final Api api;

    Content(Store store, Media media, Api api) {
        this.store = store;
        this.media = media;
        this.api = api;
    }

    JSONObject route(Call c) {
        switch (c.path) {
            case "/Comment/get": return comments(c);
            case "/Comment/save": return saveComment(c);
            case "/Comment/delo": return deleteComment(c);
            case "/Comment/getmy": return myComments(c);
            case "/Comment/get2me": return commentsToMe(c);
            case "/Comment/setcounts": return countPlay(c);
            case "/Comment/rdshare": return share(c);
            case "/Goods/setgoods": return like(c);
            case "/Goods/unsetgoods": return unlike(c);
            case "/Follow/myfw": return follows(c, true);
            case "/Follow/fwme": return follows(c, false);
            case "/Follow/fwjoin": return follow(c);
            case "/Follow/unfw": return unfollow(c);
            case "/Msg/send": return sendMessage(c);
            case "/Msg/getlist": return conversations(c);
            case "/Msg/getmsg": return chat(c);
            case "/Text/getone": return one(c, "texts", c.str("pid"));
            case "/Text/getlist": return userPosts(c, "texts", "");
            case "/Text/delo": return delete(c, "texts", c.has("pid") ? c.str("pid") : c.str(""));
            case "/Text/onew": return publish(c, "texts", "31");
            case "/Item/getone": return one(c, "items", c.str("pid"));
            case "/Item/getlist": return userPosts(c, "items", "u");
            case "/Item/delo": return delete(c, "items", c.str("tid"));
            case "/Item/onew": return publish(c, "items", "61");
            case "/Voice/getone": return one(c, "voices", c.str("pid"));
            case "/Voice/getlist": return userPosts(c, "voices", "u");
            case "/Voice/delo": return delete(c, "voices", c.str("vid"));
            case "/Voice/onew": return publish(c, "voices", "21");
            case "/Images/getmyxce": return myAlbums(c);
            case "/Images/xcenew": return newAlbum(c);
            case "/Images/imgup": return uploadPictures(c);
            case "/Images/getxce": return albums(c);
            case "/Images/get": return pictures(c);
            case "/Images/delo": return delete(c, "images", c.str("imgid"));
            case "/Images/getone": return picture(c);
            case "/Yir/yirlist": return companyArtists(c);
            case "/Pers/getall": return profile(c);
            case "/Pers/saveall": return saveProfile(c);
            case "/Pers/getjl": return resume(c);
            case "/Pers/setinfo": return setMessageSetting(c);
            case "/Yia/showall": return stars(c, c.str("yitype"), null);
            case "/Yia/search": return stars(c, null, c.str("keyword"));
            case "/Yia/yijobs": return Reply.ok(store.select("trades"));
            case "/Yia/yitypegs": return Reply.ok(store.select("trades"));
            case "/Yia/showreg": return recommendedArtists(c);
            case "/Apps/feedback": return feedback(c);
            case "/Apps/hotappA": return Reply.ok(store.select("hotapps"));
            default: return null;
        }
    }

    // ------------------------------------------------------------------ kinds of content

    /** The table, id field and owner field of a content kind. */
    static String[] kind(String md) {
        if ("2".equals(md)) return new String[] {"images", "imgid"};
        if ("5".equals(md)) return new String[] {"music", "mcid"};
        if ("6".equals(md)) return new String[] {"news", "nid"};
        if ("21".equals(md)) return new String[] {"voices", "vid"};
        if ("31".equals(md)) return new String[] {"texts", "tid"};
        if ("42".equals(md)) return new String[] {"liaoba", "bid"};
        if ("61".equals(md)) return new String[] {"items", "tid"};
        if (md != null && md.matches("1[1-4]")) return new String[] {"videos", "vid"};
        return null;
    }

    private JSONObject content(String md, String pid) {
        String[] k = kind(md);
        return k == null || pid == null ? null : store.find(k[0], k[1], pid);
    }

    private static String md(String table) {
        if ("texts".equals(table)) return "31";
        if ("items".equals(table)) return "61";
        if ("voices".equals(table)) return "21";
        if ("images".equals(table)) return "2";
        if ("liaoba".equals(table)) return "42";
        return "";
    }

    private static String idOf(String table) {
        return Store.idField(table);
    }

    private JSONObject author(JSONObject r) {
        return store.userById(r.getString("u_id"));
    }

    /** A post as its bean reads it: the stored fields, the author's name and avatar, live counts. */
    JSONObject postView(String table, JSONObject r) {
        JSONObject v = (JSONObject) r.clone();
        JSONObject a = author(r);
        v.put("asname", a == null ? "" : a.getString("asname"));
        v.put("uimg", a == null ? "" : Api.str(a, "img"));
        v.put("uimgext", a == null ? "" : Api.str(a, "imgext"));
        String md = md(table);
        String pid = r.getString(idOf(table));
        v.put("md", md);
        v.put("pid", pid);
        v.put("cmnums", String.valueOf(liveComments(md, pid).size()));
        v.put("shnums", String.valueOf(store.select("shares", "md", md, "pid", pid).size()));
        v.put("playnums", Api.str(r, "playnums", "0"));
        List<JSONObject> last = Store.page(liveComments(md, pid), "id", 1, 1);
        v.put("commtxt", last.isEmpty() ? "" : last.get(0).getString("txt"));
        return v;
    }

    private List<JSONObject> liveComments(String md, String pid) {
        return store.select("comments", "md", md, "pid", pid, "isdel", "0");
    }

    private JSONObject one(Call c, String table, String id) {
        JSONObject r = id == null ? null : store.find(table, idOf(table), id);
        if (r == null) return Reply.error("400", "内容不存在");
        return Reply.ok(postView(table, r));
    }

    /** A user's posts: {u: the user (the texts list puts it under the hidden "" key), list: [posts]}. */
    private JSONObject userPosts(Call c, String table, String userKey) {
        String uid = c.has("uid") ? c.str("uid") : c.uid();
        JSONObject u = store.userById(uid);
        if (u == null) return Reply.error("400", "用户不存在");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject r : Store.page(store.select(table, "u_id", uid), idOf(table), Api.page(c), Api.pcount(c))) {
            list.add(postView(table, r));
        }
        JSONObject d = new JSONObject(true);
        d.put(userKey, api.userView(u, c.uid()));
        d.put("list", list);
        return Reply.ok(d);
    }

    private JSONObject delete(Call c, String table, String id) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject r = id == null ? null : store.find(table, idOf(table), id);
        if (r == null) return Reply.error("400", "内容不存在");
        if (!me.getString("u_id").equals(r.getString("u_id"))) return Reply.error("403", "没有权限");
        store.remove(table, r);
        for (JSONObject f : store.select("feed", "md", md(table), "pid", id)) {
            store.remove("feed", f);
        }
        JSONObject d = new JSONObject(true);
        d.put(idOf(table), id);
        return Reply.ok(d);
    }

    /**
     * Text/onew, Item/onew (photo0.. parts and txt), Voice/onew (mp3, optional photo, mctimes): stores the
     * post with its files and puts it in the author's feed.
     */
    private JSONObject publish(Call c, String table, String md) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject r = new JSONObject(true);
        r.put("u_id", me.getString("u_id"));
        r.put("txt", c.str("txt", ""));
        r.put("cctimes", Store.now());
        r.put("playnums", "0");
        JSONArray imgs = new JSONArray();
        for (Map.Entry<String, Call.Part> e : c.files.entrySet()) {
            if (e.getKey().startsWith("photo") && e.getValue().bytes.length > 0) {
                JSONObject held = media.keep(table, e.getValue());
                JSONObject img = new JSONObject(true);
                img.put("imgpath", held.getString("path"));
                img.put("imgext", held.getString("ext"));
                imgs.add(img);
            }
        }
        Call.Part mp3 = c.files.get("mp3");
        if ("21".equals(md)) {
            if (mp3 == null || mp3.bytes.length == 0) return Reply.error("401", "请录制声音");
            JSONObject held = media.keep("voice", mp3);
            r.put("mcpath", held.getString("path") + held.getString("ext"));
            r.put("mctimes", c.str("mctimes", "0"));
        } else if (r.getString("txt").trim().length() == 0 && imgs.isEmpty()) {
            return Reply.error("401", "内容不能为空");
        }
        r.put("imgpath", imgs.isEmpty() ? "" : imgs.getJSONObject(0).getString("imgpath"));
        r.put("imgext", imgs.isEmpty() ? "" : imgs.getJSONObject(0).getString("imgext"));
        r.put("imgratio", "1.0");
        r.put("imgs", imgs.isEmpty() ? "" : imgs.toJSONString());
        store.add(table, r);
        String id = r.getString(idOf(table));
        JSONObject entry = new JSONObject(true);
        entry.put("u_id", me.getString("u_id"));
        entry.put("pid", id);
        entry.put("md", md);
        entry.put("mtype", Integer.parseInt(md));
        entry.put("cctimes", r.getString("cctimes"));
        JSONObject sub = new JSONObject(true);
        sub.put("pid", id);
        sub.put("txt", r.getString("txt"));
        sub.put("imgs", r.getString("imgs"));
        if ("21".equals(md)) {
            sub.put("mcpath", r.getString("mcpath"));
            sub.put("mctimes", r.getString("mctimes"));
            sub.put("cctimes", r.getString("cctimes"));
            sub.put("imgpath", r.getString("imgpath"));
            sub.put("playnums", "0");
        }
        JSONObject datas = new JSONObject(true);
        datas.put("31".equals(md) ? "text" : "61".equals(md) ? "item" : "voice", sub);
        entry.put("datas", datas);
        store.add("feed", entry);
        JSONObject d = new JSONObject(true);
        d.put(idOf(table), id);
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ comments

    JSONObject commentView(JSONObject cm) {
        JSONObject v = (JSONObject) cm.clone();
        JSONObject a = author(cm);
        v.put("asname", a == null ? "" : a.getString("asname"));
        v.put("img", a == null ? "" : Api.str(a, "img"));
        v.put("imgext", a == null ? "" : Api.str(a, "imgext"));
        JSONObject rep = store.userById(cm.getString("repuid"));
        v.put("repasname", rep == null ? "" : rep.getString("asname"));
        if (!v.containsKey("repcid")) {
            // not a reply: the app tells replies by repcid/repuid other than "0"
            v.put("repcid", "0");
            v.put("repuid", "0");
        }
        v.remove("isread");
        return v;
    }

    /** Comment/get: the live comments on a post, newest first. */
    private JSONObject comments(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject cm : Store.page(liveComments(c.str("md"), c.str("pid")), "id", Api.page(c), Api.pcount(c))) {
            out.add(commentView(cm));
        }
        return Reply.ok(out);
    }

    /** Comment/save: text (trimmed) or an "mp3" voice part; a reply names repcid/repuid. The post's owner is buid. */
    private JSONObject saveComment(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String md = c.str("md");
        String pid = c.str("pid");
        JSONObject post = content(md, pid);
        if (post == null) return Reply.error("400", "内容不存在");
        String txt = c.str("txt", "").trim();
        Call.Part mp3 = c.files.get("mp3");
        if (txt.length() == 0 && (mp3 == null || mp3.bytes.length == 0)) return Reply.error("401", "评论内容不能为空");
        JSONObject cm = new JSONObject(true);
        cm.put("pid", pid);
        cm.put("md", md);
        cm.put("u_id", me.getString("u_id"));
        cm.put("buid", Api.str(post, "u_id", "0"));
        cm.put("txt", txt);
        if (mp3 != null && mp3.bytes.length > 0) {
            JSONObject held = media.keep("voice-comment", mp3);
            cm.put("mcpath", held.getString("path") + held.getString("ext"));
            cm.put("mctimes", c.str("mctimes", "0"));
        } else {
            cm.put("mcpath", "");
            cm.put("mctimes", "0");
        }
        cm.put("isdel", "0");
        cm.put("isread", "0");
        cm.put("cctimes", Store.now());
        if (c.has("repcid")) {
            cm.put("repcid", c.str("repcid"));
            cm.put("repuid", c.str("repuid"));
        }
        store.add("comments", cm);
        return Reply.ok(commentView(cm));
    }

    /** Comment/delo: by the comment's author or the post's owner. */
    private JSONObject deleteComment(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject cm = store.find("comments", "id", c.str("cid"), "pid", c.str("pid"), "md", c.str("md"));
        if (cm == null) return Reply.error("400", "评论不存在");
        String uid = me.getString("u_id");
        if (!uid.equals(cm.getString("u_id")) && !uid.equals(cm.getString("buid"))) return Reply.error("403", "没有权限");
        cm.put("isdel", "1");
        JSONObject d = new JSONObject(true);
        d.put("cid", cm.getString("id"));
        return Reply.ok(d);
    }

    /** Comment/getmy: {u: me, list: my comments}. */
    private JSONObject myComments(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject cm : Store.page(store.select("comments", "u_id", me.getString("u_id"), "isdel", "0"), "id",
                Api.page(c), Api.pcount(c))) {
            list.add(commentView(cm));
        }
        JSONObject u = new JSONObject(true);
        u.put("u_id", me.getString("u_id"));
        u.put("asname", me.getString("asname"));
        u.put("img", Api.str(me, "img"));
        u.put("imgext", Api.str(me, "imgext"));
        JSONObject d = new JSONObject(true);
        d.put("u", u);
        d.put("list", list);
        return Reply.ok(d);
    }

    /** Comment/get2me: comments on my posts or replying to me; reading them marks them read. */
    private JSONObject commentsToMe(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String uid = me.getString("u_id");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject cm : store.select("comments", "isdel", "0")) {
            if ((uid.equals(cm.getString("buid")) || uid.equals(cm.getString("repuid"))) && !uid.equals(cm.getString("u_id"))) {
                mine.add(cm);
            }
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject cm : Store.page(mine, "id", Api.page(c), Api.pcount(c))) {
            cm.put("isread", "1");
            out.add(commentView(cm));
        }
        return Reply.ok(out);
    }

    /** Comment/setcounts: one more play of a post. */
    private JSONObject countPlay(Call c) {
        JSONObject post = content(c.str("md"), c.str("pid"));
        if (post == null) return Reply.error("400", "内容不存在");
        post.put("playnums", String.valueOf(Store.number(post.getString("playnums")) + 1));
        JSONObject d = new JSONObject(true);
        d.put("playnums", post.getString("playnums"));
        return Reply.ok(d);
    }

    /** Comment/rdshare: records a share of a post to a network ("to"); datas is the new share count. */
    private JSONObject share(Call c) {
        JSONObject post = content(c.str("md"), c.str("pid"));
        if (post == null) return Reply.error("400", "内容不存在");
        JSONObject s = new JSONObject(true);
        s.put("md", c.str("md"));
        s.put("pid", c.str("pid"));
        s.put("to", c.str("to"));
        s.put("u_id", c.uid());
        s.put("cctimes", Store.now());
        store.add("shares", s);
        JSONObject d = new JSONObject(true);
        d.put("shnums", String.valueOf(store.select("shares", "md", c.str("md"), "pid", c.str("pid")).size()));
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ likes and follows

    /** Goods/setgoods: a like ("zan") of a post, once per user. */
    private JSONObject like(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String md = c.str("md");
        String pid = c.str("pid");
        if (content(md, pid) == null) return Reply.error("400", "内容不存在");
        if (store.find("likes", "md", md, "pid", pid, "u_id", me.getString("u_id")) != null) return Reply.error("401", "已经赞过了");
        JSONObject l = new JSONObject(true);
        l.put("md", md);
        l.put("pid", pid);
        l.put("u_id", me.getString("u_id"));
        l.put("cctimes", Store.now());
        store.add("likes", l);
        JSONObject d = new JSONObject(true);
        d.put("goodsid", l.getString("id"));
        d.put("zannums", store.select("likes", "md", md, "pid", pid).size());
        return Reply.ok(d);
    }

    private JSONObject unlike(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject l = store.find("likes", "md", c.str("md"), "pid", c.str("pid"), "u_id", me.getString("u_id"));
        if (l == null) return Reply.error("402", "还没有赞过");
        store.remove("likes", l);
        JSONObject d = new JSONObject(true);
        d.put("zannums", store.select("likes", "md", c.str("md"), "pid", c.str("pid")).size());
        return Reply.ok(d);
    }

    /**
     * Follow/myfw (whom uid follows) and Follow/fwme (who follows uid), as Subscribe {suid, muid, asname,
     * img, imgext} naming the other person. The user reading their own followers marks them seen.
     */
    private JSONObject follows(Call c, boolean following) {
        String uid = c.has("uid") && !"0".equals(c.str("uid")) ? c.str("uid") : c.uid();
        if ("0".equals(uid)) return Reply.needLogin();
        List<JSONObject> list = following ? store.select("follows", "suid", uid) : store.select("follows", "muid", uid);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject f : Store.page(list, "id", Api.page(c), Api.pcount(c))) {
            JSONObject other = store.userById(following ? f.getString("muid") : f.getString("suid"));
            if (!following && uid.equals(c.uid())) {
                f.put("seen", "1");
            }
            JSONObject v = new JSONObject(true);
            v.put("suid", f.getString("suid"));
            v.put("muid", f.getString("muid"));
            v.put("asname", other == null ? "" : other.getString("asname"));
            v.put("img", other == null ? "" : Api.str(other, "img"));
            v.put("imgext", other == null ? "" : Api.str(other, "imgext"));
            out.add(v);
        }
        return Reply.ok(out);
    }

    private JSONObject follow(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String uid = c.str("uid");
        if (store.userById(uid) == null) return Reply.error("400", "用户不存在");
        if (uid.equals(me.getString("u_id"))) return Reply.error("401", "不能关注自己");
        if (store.find("follows", "suid", me.getString("u_id"), "muid", uid) != null) return Reply.error("402", "已经关注了");
        JSONObject f = new JSONObject(true);
        f.put("suid", me.getString("u_id"));
        f.put("muid", uid);
        f.put("seen", "0");
        f.put("cctimes", Store.now());
        store.add("follows", f);
        JSONObject d = new JSONObject(true);
        d.put("fwnums", String.valueOf(store.select("follows", "muid", uid).size()));
        return Reply.ok(d);
    }

    private JSONObject unfollow(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject f = store.find("follows", "suid", me.getString("u_id"), "muid", c.str("uid"));
        if (f == null) return Reply.error("402", "没有关注");
        store.remove("follows", f);
        JSONObject d = new JSONObject(true);
        d.put("fwnums", String.valueOf(store.select("follows", "muid", c.str("uid")).size()));
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ private messages

    /** Msg/send: ret 4 code 410 for empty or over-long content, 411 when the recipient refuses messages. */
    private JSONObject sendMessage(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject to = store.userById(c.str("touid"));
        if (to == null) return Reply.error("400", "用户不存在");
        String msg = c.str("msg", "").trim();
        if (msg.length() == 0 || msg.length() > 500) return Reply.error("410", "内容不合法");
        if ("1".equals(to.getString("sixin"))) return Reply.error("411", "对方拒收私信");
        JSONObject m = new JSONObject(true);
        m.put("u_id", me.getString("u_id"));
        m.put("touid", to.getString("u_id"));
        m.put("msg", msg);
        m.put("isread", "0");
        m.put("cctimes", Store.now());
        store.add("messages", m);
        return Reply.ok(messageView(m, me.getString("u_id")));
    }

    /** A message as SixinBean: u_id the sender, suid the other party of the viewer, asname the sender. */
    private JSONObject messageView(JSONObject m, String viewer) {
        JSONObject sender = store.userById(m.getString("u_id"));
        String other = viewer.equals(m.getString("u_id")) ? m.getString("touid") : m.getString("u_id");
        JSONObject v = new JSONObject(true);
        v.put("id", m.getString("id"));
        v.put("u_id", m.getString("u_id"));
        v.put("suid", other);
        v.put("asname", sender == null ? "" : sender.getString("asname"));
        v.put("img", sender == null ? "" : Api.str(sender, "img"));
        v.put("imgext", sender == null ? "" : Api.str(sender, "imgext"));
        v.put("msg", m.getString("msg"));
        v.put("cctimes", m.getString("cctimes"));
        return v;
    }

    /** Msg/getlist: one entry a conversation, its latest message, newest first. */
    private JSONObject conversations(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String uid = me.getString("u_id");
        Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
        for (JSONObject m : Store.page(store.select("messages"), "id", 1, Integer.MAX_VALUE)) {
            if (uid.equals(m.getString("u_id")) || uid.equals(m.getString("touid"))) {
                String other = uid.equals(m.getString("u_id")) ? m.getString("touid") : m.getString("u_id");
                if (!latest.containsKey(other)) {
                    latest.put(other, m);
                }
            }
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : Store.page(new ArrayList<JSONObject>(latest.values()), "id", Api.page(c), Api.pcount(c))) {
            out.add(messageView(m, uid));
        }
        return Reply.ok(out);
    }

    /**
     * Msg/getmsg: the messages to the user from touid that it has not handed on yet, oldest first, as the chat
     * screen stores them and lists them from top to bottom. They become read as they are handed on, so every page
     * starts at the first one still waiting.
     */
    private JSONObject chat(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String uid = me.getString("u_id");
        List<JSONObject> waiting = store.select("messages", "u_id", String.valueOf(c.str("touid")), "touid", uid,
                "isread", "0");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : Store.slice(waiting, 1, Api.pcount(c))) {
            m.put("isread", "1");
            out.add(messageView(m, uid));
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ pictures and albums

    /** Images/getmyxce: my albums as AlbumBean {xceid, xcename, imgname, imgext (the newest picture)}; none is code 404. */
    private JSONObject myAlbums(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : store.select("albums", "u_id", me.getString("u_id"))) {
            List<JSONObject> pics = Store.page(store.select("images", "xceid", a.getString("xceid")), "imgid", 1, 1);
            JSONObject v = new JSONObject(true);
            v.put("xceid", a.getString("xceid"));
            v.put("xcename", a.getString("xcename"));
            v.put("imgname", pics.isEmpty() ? "" : pics.get(0).getString("imgpath"));
            v.put("imgext", pics.isEmpty() ? "" : pics.get(0).getString("imgext"));
            out.add(v);
        }
        if (out.isEmpty()) return Reply.error("404", "还没有相册");
        return Reply.ok(out);
    }

    /** Images/xcenew: a new album; names are unique per user. */
    private JSONObject newAlbum(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String name = c.str("xcename", "").trim();
        if (name.length() == 0) return Reply.error("401", "相册名不能为空");
        if (store.find("albums", "u_id", me.getString("u_id"), "xcename", name) != null) return Reply.error("402", "相册已存在");
        JSONObject a = new JSONObject(true);
        a.put("u_id", me.getString("u_id"));
        a.put("xcename", name);
        a.put("cctimes", Store.now());
        store.add("albums", a);
        JSONObject d = new JSONObject(true);
        d.put("xceid", a.getString("xceid"));
        d.put("xcename", name);
        return Reply.ok(d);
    }

    /** Images/imgup: photo0.. parts into one of my albums, with the caption txt. */
    private JSONObject uploadPictures(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject album = store.find("albums", "xceid", c.str("xceid"), "u_id", me.getString("u_id"));
        if (album == null) return Reply.error("400", "相册不存在");
        JSONArray ids = new JSONArray();
        for (Map.Entry<String, Call.Part> e : c.files.entrySet()) {
            if (!e.getKey().startsWith("photo") || e.getValue().bytes.length == 0) {
                continue;
            }
            JSONObject held = media.keep("photo", e.getValue());
            JSONObject img = new JSONObject(true);
            img.put("u_id", me.getString("u_id"));
            img.put("imgpath", held.getString("path"));
            img.put("imgext", held.getString("ext"));
            img.put("imgratio", 1.0);
            img.put("txt", c.str("txt", ""));
            img.put("xceid", album.getString("xceid"));
            img.put("xcename", album.getString("xcename"));
            img.put("xcetype", "0");
            img.put("tjnums", "0");
            img.put("photon", "1");
            img.put("cctimes", Store.now());
            store.add("images", img);
            img.put("pid", img.getString("imgid"));
            ids.add(img.getString("imgid"));
        }
        if (ids.isEmpty()) return Reply.error("401", "请选择图片");
        JSONObject d = new JSONObject(true);
        d.put("imgids", ids);
        return Reply.ok(d);
    }

    /** Images/getxce: a user's albums as Tupian {xceid, xcename, xcenums, imgpath, imgext}. */
    private JSONObject albums(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : Store.page(store.select("albums", "u_id", c.str("uid")), "xceid", Api.page(c), Api.pcount(c))) {
            List<JSONObject> pics = Store.page(store.select("images", "xceid", a.getString("xceid")), "imgid", 1, Integer.MAX_VALUE);
            JSONObject v = new JSONObject(true);
            v.put("xceid", a.getString("xceid"));
            v.put("xcename", a.getString("xcename"));
            v.put("xcenums", String.valueOf(pics.size()));
            v.put("imgpath", pics.isEmpty() ? "" : pics.get(0).getString("imgpath"));
            v.put("imgext", pics.isEmpty() ? "" : pics.get(0).getString("imgext"));
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** Images/get: the pictures of a user's album (all albums when xceid is absent). */
    private JSONObject pictures(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject img : Store.page(store.select("images", "u_id", c.str("uid"), "xceid", Api.filter(c, "xceid")), "imgid",
                Api.page(c), Api.pcount(c))) {
            out.add(postView("images", img));
        }
        return Reply.ok(out);
    }

    /** Images/getone: {u: owner, list: the picture}. */
    private JSONObject picture(Call c) {
        JSONObject img = store.find("images", "imgid", c.str("imgid"));
        if (img == null) return Reply.error("400", "图片不存在");
        JSONObject owner = author(img);
        JSONObject u = new JSONObject(true);
        u.put("u_id", img.getString("u_id"));
        u.put("asname", owner == null ? "" : owner.getString("asname"));
        u.put("img", owner == null ? "" : Api.str(owner, "img"));
        u.put("imgext", owner == null ? "" : Api.str(owner, "imgext"));
        JSONObject d = new JSONObject(true);
        d.put("u", u);
        d.put("list", postView("images", img));
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ people

    /** Yir/yirlist: the artists a company lists, as CompanyActorBean. */
    private JSONObject companyArtists(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject link : Store.page(store.select("companyartists", "cuid", c.str("uid")), "id", Api.page(c), Api.pcount(c))) {
            JSONObject a = store.userById(link.getString("u_id"));
            if (a == null) {
                continue;
            }
            JSONObject v = new JSONObject(true);
            v.put("u_id", a.getString("u_id"));
            v.put("asname", a.getString("asname"));
            v.put("bgimg", Api.str(a, "bgimg"));
            v.put("bgext", Api.str(a, "bgext"));
            out.add(v);
        }
        return Reply.ok(out);
    }

    static final String[] PROFILE_FIELDS = {"aboutme", "asname", "birthday", "bloodtype", "company", "fullname", "gender",
            "jobs", "major", "marry", "mycom", "qq", "school", "sheng", "shi", "uemail", "uphone", "weibo"};

    /** Pers/getall: DetailUserInfo of uid. */
    private JSONObject profile(Call c) {
        String uid = c.has("uid") && !"0".equals(c.str("uid")) ? c.str("uid") : c.uid();
        JSONObject u = store.userById(uid);
        if (u == null) return Reply.error("400", "用户不存在");
        JSONObject d = new JSONObject(true);
        for (String f : PROFILE_FIELDS) {
            d.put(f, Api.str(u, f));
        }
        if (d.getString("uemail").length() == 0) {
            d.put("uemail", Api.str(u, "email"));
        }
        return Reply.ok(d);
    }

    /** Pers/saveall: the DetailUserInfo fields sent are stored on the user (the nickname goes by Pers/saveasname). */
    private JSONObject saveProfile(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject d = new JSONObject(true);
        for (String f : PROFILE_FIELDS) {
            if (!"asname".equals(f) && c.params.containsKey(f)) {
                me.put(f, c.str(f));
                d.put(f, c.str(f));
            }
        }
        for (String f : new String[] {"dangan", "gongsi", "jingli", "lianxi", "rongyu", "zuopin"}) {
            if (c.params.containsKey(f)) {
                me.put(f, c.str(f));
                d.put(f, c.str(f));
            }
        }
        return Reply.ok(d);
    }

    /** Pers/getjl: the résumé parts (Lvli). */
    private JSONObject resume(Call c) {
        JSONObject u = store.userById(c.has("uid") ? c.str("uid") : c.uid());
        if (u == null) return Reply.error("400", "用户不存在");
        JSONObject d = new JSONObject(true);
        for (String f : new String[] {"dangan", "gongsi", "jingli", "lianxi", "rongyu", "zuopin"}) {
            d.put(f, Api.str(u, f));
        }
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ web pages

    private static final String[][] RESUME_PARTS = {{"fullname", "姓名"}, {"dangan", "档案"}, {"jingli", "经历"},
            {"zuopin", "作品"}, {"rongyu", "荣誉"}, {"gongsi", "公司"}, {"lianxi", "联系方式"}};
    private static final String[][] COMPANY_PARTS = {{"aboutme", "简介"}, {"uphone", "电话"}, {"uemail", "邮箱"}};

    /**
     * The HTML pages the app opens in a web view, built from the user's record: Pers/getjlH?user= (the résumé,
     * LvliWebActivity) and Comp/getjlH?uid= (a company's introduction, WebClauseActivity); null for other paths.
     */
    String webPage(Call c) {
        switch (c.path) {
            case "/Pers/getjlH": return userPage(store.userById(c.str("user")), "履历", RESUME_PARTS);
            case "/Comp/getjlH": return userPage(store.userById(c.str("uid")), "公司简介", COMPANY_PARTS);
            default: return null;
        }
    }

    private static String userPage(JSONObject u, String title, String[][] parts) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body>");
        if (u == null) {
            return html.append("<p>用户不存在</p></body></html>").toString();
        }
        html.append("<h1>").append(escape(u.getString("asname"))).append("</h1>");
        for (String[] part : parts) {
            html.append("<h2>").append(part[1]).append("</h2><p>").append(escape(Api.str(u, part[0]))).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Pers/setinfo: todo "0" takes private messages, "1" refuses them (the user's sixin), "sixin" switches it. */
    private JSONObject setMessageSetting(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String todo = c.str("todo");
        if ("sixin".equals(todo)) {
            todo = "1".equals(Api.str(me, "sixin", "0")) ? "0" : "1";
        }
        if (!"0".equals(todo) && !"1".equals(todo)) return Reply.error("401", "参数错误");
        me.put("sixin", todo);
        JSONObject d = new JSONObject(true);
        d.put("sixin", todo);
        return Reply.ok(d);
    }

    /** Yia/showall (artists of a trade) and Yia/search (nickname contains the keyword), as StarBean. */
    private JSONObject stars(Call c, String yitype, String keyword) {
        if (keyword != null && keyword.trim().length() == 0) return Reply.error("401", "请输入关键字");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject u : store.select("users", "utype", "2", "yitype", yitype)) {
            if (keyword == null || u.getString("asname").contains(keyword.trim())) {
                found.add(u);
            }
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : Store.page(found, "u_id", Api.page(c), Api.pcount(c))) {
            JSONObject v = new JSONObject(true);
            v.put("u_id", u.getString("u_id"));
            v.put("asname", u.getString("asname"));
            v.put("img", Api.str(u, "img"));
            v.put("imgext", Api.str(u, "imgext"));
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** Yia/showreg: artists to follow at sign-up, as RecomArtistBean; flag "1" when already followed. */
    private JSONObject recommendedArtists(Call c) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject u : Store.page(store.select("users", "utype", "2"), "u_id", Api.page(c), Api.pcount(c))) {
            JSONObject v = new JSONObject(true);
            v.put("u_id", u.getString("u_id"));
            v.put("asname", u.getString("asname"));
            v.put("img", Api.str(u, "img"));
            v.put("imgext", Api.str(u, "imgext"));
            v.put("flag", store.find("follows", "suid", c.uid(), "muid", u.getString("u_id")) != null ? "1" : "0");
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** Apps/feedback: stores the text. */
    private JSONObject feedback(Call c) {
        String txt = c.str("txt", "").trim();
        if (txt.length() == 0) return Reply.error("401", "内容不能为空");
        JSONObject f = new JSONObject(true);
        f.put("u_id", c.uid());
        f.put("txt", txt);
        f.put("cctimes", Store.now());
        store.add("feedback", f);
        JSONObject d = new JSONObject(true);
        d.put("id", f.getString("id"));
        return Reply.ok(d);
    }
}
