package com.lordaria.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see StubServer).
 * The shop (goods, concert tickets, addresses, orders) and the recruiting side (jobs, applications,
 * invitations and their ratings). Payment is never confirmed here: the app's pay stand-in answers
 * "unpaid", so an order stays unpaid.
 */
final class Trade {
    private final Store store;
    private final Media media;
    private final Api api;

    Trade(Store store, Media media, Api api) {
        this.store = store;
        this.media = media;
        this.api = api;
    }

    JSONObject route(Call c) {
        switch (c.path) {
            case "/Shop/getlistV2": return goodsOf(c, "goods");
            case "/Shoppiao/getlistV2": return goodsOf(c, "concerts");
            case "/Shop/getone": return goodsDetail(c, "goods");
            case "/Shoppiao/getone": return goodsDetail(c, "concerts");
            case "/Shopex/saveMyaddr": return saveAddress(c);
            case "/Shopex/getMyaddr": return address(c);
            case "/Shopex/buyorder": return buy(c, "goods");
            case "/Shopex/buyorderpiao": return buy(c, "concerts");
            case "/Shopforme/getorder": return orders(c);
            case "/Shopforme/getoneorder": return order(c);
            case "/Shopex/orderoff": return cancelOrder(c);
            case "/Shopex/takegoods": return receive(c);
            case "/Shopex/getOstatus": return payStatus(c);
            case "/Shopex/orderTopay": return orderToPay(c);
            case "/Jobs/getone": return job(c, store.find("jobs", "jobid", c.str("jobid")));
            case "/Jobs/getstar": return job(c, store.find("jobs", "u_id", c.str("uid"), "job_star", "1"));
            case "/Jobs/getgroup": return jobGroup(c);
            case "/Jobme/myinfo": return myJobInfo(c);
            case "/Jobme/baoming": return apply(c);
            case "/Jobme/mybaomingV2": return myApplications(c);
            case "/Jobex/publist": return myJobs(c);
            case "/Jobex/bmlist": return applicants(c);
            case "/Jobup/upone": return saveJob(c);
            case "/Jobup/upimg": return uploadJobImage(c);
            case "/Jobup/getimgs": return coverImages(c);
            case "/Jobex/invite": return invite(c);
            case "/Jobme/myinvite": return invitations(c, true);
            case "/Jobme/toinvite": return invitations(c, false);
            case "/Jobme/myyqlist": return myShows(c, "3", "0", null);
            case "/Jobme/myyclist": return myShows(c, "1", "0", "0");
            case "/Jobme/mycolselist": return myShows(c, null, "1", null);
            case "/Jobme/myshowlist": return myShows(c, "1", "0", "1");
            case "/Jobme/myione": return invitation(c, 1);
            case "/Jobme/myioneV2": return invitation(c, 2);
            case "/Jobme/myists": return invitation(c, 3);
            case "/Jobme/mycolseinfo": return invitation(c, 4);
            case "/Jobme/yaoqing": return answerInvitation(c);
            case "/Jobme/yaoqingoff": return cancelInvitation(c);
            case "/Jobme/ycend": return finishShow(c);
            case "/Jobme/pingjia": return rate(c, false);
            case "/Jobme/pingjiaQy": return rate(c, true);
            default: return null;
        }
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return -1;
        }
    }

    private static String price(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    // ------------------------------------------------------------------ shop

    /** Shop/getlistV2 and Shoppiao/getlistV2: a seller's goods or tickets on sale. */
    private JSONObject goodsOf(Call c, String table) {
        List<JSONObject> list = store.select(table, "u_id", c.str("uid"), "is_on_sale", "1");
        return Reply.ok(Store.page(list, "goods_id", Api.page(c), Api.pcount(c)));
    }

    /** Shop/getone, Shoppiao/getone: {g, img: [{imgurl}], stock: [{goods_size, goods_number(, shop_price)}]}. */
    private JSONObject goodsDetail(Call c, String table) {
        JSONObject g = store.find(table, "goods_id", c.str("goodsid"));
        if (g == null) return Reply.error("400", "商品不存在");
        JSONArray imgs = new JSONArray();
        JSONArray urls = g.getString("imgurls") == null ? null : JSONArray.parseArray(g.getString("imgurls"));
        if (urls == null || urls.isEmpty()) {
            imgs.add(obj("imgurl", g.getString("imgurl")));
        } else {
            for (Object u : urls) {
                imgs.add(obj("imgurl", String.valueOf(u)));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("g", g);
        d.put("img", imgs.toJSONString());
        d.put("stock", stocks(table, g).toJSONString());
        return Reply.ok(d);
    }

    private JSONArray stocks(String table, JSONObject g) {
        JSONArray stock = g.getJSONArray("stocks");
        if (stock != null) {
            return stock;
        }
        stock = new JSONArray();
        if ("concerts".equals(table)) {
            for (String p : Api.str(g, "shop_prices").split(",")) {
                if (p.length() > 0) {
                    stock.add(obj("goods_size", p + "元", "goods_number", Api.str(g, "goods_nums", "0"), "shop_price", p));
                }
            }
        } else {
            String sizes = Api.str(g, "goods_sizes");
            if (sizes.length() == 0) {
                stock.add(obj("goods_size", "", "goods_number", Api.str(g, "stock", "0")));
            } else {
                String[] each = sizes.split(",");
                long n = Store.number(Api.str(g, "stock", "0")) / each.length;
                for (String s : each) {
                    stock.add(obj("goods_size", s, "goods_number", String.valueOf(n)));
                }
            }
        }
        g.put("stocks", stock);
        return stock;
    }

    /** Shopex/saveMyaddr: the user's delivery address (one per user); 411 bad mobile, 415 no addressee, 416 no street. */
    private JSONObject saveAddress(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        if (!c.str("mobile", "").matches("1\\d{10}")) return Reply.error("411", "手机号码格式错误");
        if (!c.has("addressee")) return Reply.error("415", "请填写收件人");
        if (!c.has("addr")) return Reply.error("416", "请填写详细地址");
        JSONObject a = store.find("addresses", "u_id", me.getString("u_id"));
        if (a == null) {
            a = obj("u_id", me.getString("u_id"));
            store.add("addresses", a);
        }
        for (String f : new String[] {"mobile", "email", "zipcode", "city_a", "city_b", "addressee"}) {
            a.put(f, c.str(f, ""));
        }
        // the stored address is "<province><city> <street>": the screens split it at the space
        StringBuilder area = new StringBuilder();
        for (String f : new String[] {"city_a", "city_b"}) {
            JSONObject city = store.find("cities", "cityid", c.str(f, ""));
            area.append(city == null ? "" : city.getString("cityname"));
        }
        a.put("address", area + " " + c.str("addr"));
        a.put("id", a.getString("addrid"));
        return Reply.ok(obj("addrid", a.getString("addrid"), "address", a.getString("address")));
    }

    /** Shopex/getMyaddr: AddressBean, or null when none is saved. */
    private JSONObject address(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        return Reply.ok(store.find("addresses", "u_id", me.getString("u_id")));
    }

    /**
     * Shopex/buyorder and buyorderpiao: checks the address is the user's, the goods are on sale, the
     * count (1..buynum_max, within stock) and that the prices sent are the stored ones; takes the stock.
     * Codes as the order screen tells them: 411 address, 412 goods, 413 off sale, 414 size, 415/416 count, 417 stock, 421 price.
     */
    private JSONObject buy(Call c, String table) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject addr = store.find("addresses", "addrid", c.str("addrid"), "u_id", me.getString("u_id"));
        if (addr == null) return Reply.error("411", "请填写收货地址");
        JSONObject g = store.find(table, "goods_id", c.str("goodsid"));
        if (g == null) return Reply.error("412", "商品信息有误");
        if (!"1".equals(g.getString("is_on_sale"))) return Reply.error("413", "商品已下架");
        int n = c.num("gbuy_num", 0);
        int max = (int) Store.number(Api.str(g, "buynum_max", "1"));
        if (n < 1) return Reply.error("415", "购买数不能少于1");
        if (max > 0 && n > max) return Reply.error("416", "超出最大购买数");
        JSONObject line = null;
        String size = "concerts".equals(table) ? c.str("gbuy_price") + "元" : c.str("goods_size", "");
        for (Object o : stocks(table, g)) {
            JSONObject s = (JSONObject) o;
            if (s.getString("goods_size").equals(size) || stocks(table, g).size() == 1) {
                line = s;
            }
        }
        if (line == null) return Reply.error("414", "尺寸选择错误");
        if (Store.number(line.getString("goods_number")) < n) return Reply.error("417", "库存不足");
        double unit = "concerts".equals(table) ? money(Api.str(line, "shop_price")) : money(g.getString("shop_price"));
        if (Math.abs(unit - money(c.str("gbuy_price"))) > 0.001 || Math.abs(unit * n - money(c.str("order_price"))) > 0.001) {
            return Reply.error("421", "价格已变动，请重新下单");
        }
        line.put("goods_number", String.valueOf(Store.number(line.getString("goods_number")) - n));
        JSONObject order = obj("u_id", me.getString("u_id"), "cctimes", Store.now(), "goods_name", g.getString("goods_name"),
                "imgurl", g.getString("imgurl"), "order_amount", price(unit * n), "order_status", "0", "pay_app", "0",
                "pay_status", "0", "shipping_code", "", "shipping_status", "0", "addrid", addr.getString("addrid"),
                "address", c.str("address"));
        order.put("goods", new JSONArray());
        order.getJSONArray("goods").add(obj("buy_number", String.valueOf(n), "og_type", "concerts".equals(table) ? "1" : "0",
                "goods_id", g.getString("goods_id"), "goods_name", g.getString("goods_name"), "imgurl", g.getString("imgurl"),
                "goods_size", size, "table", table));
        store.add("orders", order);
        return Reply.ok(obj("order_id", order.getString("orderid"), "order_price", order.getString("order_amount")));
    }

    private static JSONObject orderView(JSONObject o) {
        JSONObject v = (JSONObject) o.clone();
        v.remove("goods");
        v.remove("addrid");
        return v;
    }

    private JSONObject myOrder(Call c) {
        JSONObject me = c.user();
        return me == null ? null : store.find("orders", "orderid", c.str("orderid"), "u_id", me.getString("u_id"));
    }

    private JSONObject orders(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : Store.page(store.select("orders", "u_id", me.getString("u_id")), "orderid", Api.page(c), Api.pcount(c))) {
            out.add(orderView(o));
        }
        return Reply.ok(out);
    }

    private JSONObject order(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject o = myOrder(c);
        if (o == null) return Reply.error("400", "订单不存在");
        return Reply.ok(obj("order", orderView(o), "goods", o.getJSONArray("goods")));
    }

    /** Shopex/orderoff: an unpaid, unshipped order is cancelled (order_status "3") and its stock returned. */
    private JSONObject cancelOrder(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject o = myOrder(c);
        if (o == null) return Reply.error("400", "订单不存在");
        if (!"0".equals(o.getString("order_status")) || !"0".equals(o.getString("shipping_status"))) {
            return Reply.error("401", "订单无法取消");
        }
        o.put("order_status", "3");
        for (Object x : o.getJSONArray("goods")) {
            JSONObject line = (JSONObject) x;
            JSONObject g = store.find(line.getString("table"), "goods_id", line.getString("goods_id"));
            if (g == null) {
                continue;
            }
            for (Object s : stocks(line.getString("table"), g)) {
                JSONObject st = (JSONObject) s;
                if (st.getString("goods_size").equals(line.getString("goods_size")) || stocks(line.getString("table"), g).size() == 1) {
                    st.put("goods_number", String.valueOf(Store.number(st.getString("goods_number")) + Store.number(line.getString("buy_number"))));
                }
            }
        }
        return Reply.ok(orderView(o));
    }

    /** Shopex/takegoods: only a shipped order can be received; it is then done (order_status "2"). */
    private JSONObject receive(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject o = myOrder(c);
        if (o == null) return Reply.error("400", "订单不存在");
        if (!"1".equals(o.getString("shipping_status"))) return Reply.error("401", "订单尚未发货");
        o.put("order_status", "2");
        o.put("shipping_status", "2");
        return Reply.ok(orderView(o));
    }

    /** Shopex/getOstatus: datas.pay is "1" once the order is paid. */
    private JSONObject payStatus(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject o = myOrder(c);
        if (o == null) return Reply.error("400", "订单不存在");
        return Reply.ok(obj("orderid", o.getString("orderid"), "pay", o.getString("pay_status")));
    }

    private JSONObject orderToPay(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject o = myOrder(c);
        if (o == null) return Reply.error("400", "订单不存在");
        if (!"0".equals(o.getString("order_status")) || !"0".equals(o.getString("pay_status"))) return Reply.error("401", "订单无需支付");
        return Reply.ok(orderView(o));
    }

    // ------------------------------------------------------------------ jobs

    JSONObject jobView(JSONObject j, String viewer) {
        JSONObject v = (JSONObject) j.clone();
        JSONObject owner = store.userById(j.getString("u_id"));
        if (owner != null) {
            v.put("asname", owner.getString("asname"));
            v.put("img", Api.str(owner, "img"));
            v.put("imgext", Api.str(owner, "imgext"));
        }
        v.put("baonums", String.valueOf(store.select("applications", "jobid", j.getString("jobid")).size()));
        v.put("is_join", store.find("applications", "jobid", j.getString("jobid"), "u_id", viewer) != null ? "1" : "0");
        return v;
    }

    private JSONObject job(Call c, JSONObject j) {
        if (j == null) return Reply.error("400", "职位不存在");
        return Reply.ok(jobView(j, c.uid()));
    }

    private JSONObject jobGroup(Call c) {
        JSONObject g = store.find("jobgroups", "jobid", c.str("groupid"));
        if (g == null) return Reply.error("400", "职位不存在");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject j : store.select("jobs", "groupid", c.str("groupid"))) {
            list.add(jobView(j, c.uid()));
        }
        return Reply.ok(obj("info", g, "list", list));
    }

    /** Jobme/myinfo: the artist's counts: yao (pending invitations), showw/showed/showc (shows waiting/done/cancelled), bao (applications), jobstar. */
    private JSONObject myJobInfo(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        String uid = me.getString("u_id");
        return Reply.ok(obj("yao", String.valueOf(store.select("invitations", "u_id", uid, "yaosts", "3", "showoff", "0").size()),
                "showw", String.valueOf(store.select("invitations", "u_id", uid, "yaosts", "1", "showoff", "0", "isfinish", "0").size()),
                "showed", String.valueOf(store.select("invitations", "u_id", uid, "isfinish", "1").size()),
                "showc", String.valueOf(store.select("invitations", "u_id", uid, "showoff", "1").size()),
                "bao", String.valueOf(store.select("applications", "u_id", uid).size()),
                "jobstar", Api.str(me, "job_grade", "0")));
    }

    /** Jobme/baoming: an artist applies once to an open job; 401 not an artist, 402 closed, 403 already applied. */
    private JSONObject apply(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject j = store.find("jobs", "jobid", c.str("jobid"));
        if (j == null) return Reply.error("400", "职位不存在");
        if (!"2".equals(me.getString("utype"))) return Reply.error("401", "只有艺人可以报名");
        if (Store.number(j.getString("endtimes")) < Store.number(Store.now())) return Reply.error("402", "报名已截止");
        if (store.find("applications", "jobid", j.getString("jobid"), "u_id", me.getString("u_id")) != null) {
            return Reply.error("403", "已经报名了");
        }
        JSONObject a = obj("jobid", j.getString("jobid"), "u_id", me.getString("u_id"), "bao", c.str("bao", ""),
                "yq_times", "0", "cctimes", Store.now());
        store.add("applications", a);
        return Reply.ok(obj("joinid", a.getString("joinid")));
    }

    private JSONObject myApplications(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : Store.page(store.select("applications", "u_id", me.getString("u_id")), "joinid", Api.page(c), Api.pcount(c))) {
            JSONObject j = store.find("jobs", "jobid", a.getString("jobid"));
            if (j != null) {
                list.add(jobView(j, me.getString("u_id")));
            }
        }
        return Reply.ok(obj("time", Store.now(), "list", list));
    }

    private JSONObject myJobs(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject j : Store.page(store.select("jobs", "u_id", me.getString("u_id")), "jobid", Api.page(c), Api.pcount(c))) {
            list.add(jobView(j, me.getString("u_id")));
        }
        return Reply.ok(obj("time", Store.now(), "list", list));
    }

    /** Jobex/bmlist: the applicants of one of my jobs, as RecruitingBaomingUserBean. */
    private JSONObject applicants(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject j = store.find("jobs", "jobid", c.str("jobid"), "u_id", me.getString("u_id"));
        if (j == null) return Reply.error("400", "职位不存在");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : Store.page(store.select("applications", "jobid", j.getString("jobid")), "joinid", Api.page(c), Api.pcount(c))) {
            JSONObject u = store.userById(a.getString("u_id"));
            String uid = a.getString("u_id");
            out.add(obj("u_id", uid, "asname", u == null ? "" : u.getString("asname"), "img", u == null ? "" : Api.str(u, "img"),
                    "imgext", u == null ? "" : Api.str(u, "imgext"), "joinid", a.getString("joinid"), "yq_times", a.getString("yq_times"),
                    "pj_hao", String.valueOf(ratings(uid, 3)), "pj_zhong", String.valueOf(ratings(uid, 2)),
                    "pj_cha", String.valueOf(ratings(uid, 1))));
        }
        return Reply.ok(out);
    }

    /** How the companies rated an artist: level 3 good (grade "a"), 2 middling ("b"), 1 poor ("c"). */
    private int ratings(String artist, int level) {
        int n = 0;
        for (JSONObject i : store.select("invitations", "u_id", artist)) {
            String grade = Api.str(i, "toyi_pj", "");
            int of = "a".equals(grade) ? 3 : "b".equals(grade) ? 2 : "c".equals(grade) ? 1 : 0;
            if (of == level) {
                n++;
            }
        }
        return n;
    }

    /** Jobup/upone: a company creates (or, with jobid, edits) a job; 401 not a company, 402 missing name, 403 pay range. */
    private JSONObject saveJob(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        if (!"1".equals(me.getString("utype"))) return Reply.error("401", "只有企业可以发布");
        JSONObject j;
        if (c.has("jobid")) {
            j = store.find("jobs", "jobid", c.str("jobid"), "u_id", me.getString("u_id"));
            if (j == null) return Reply.error("400", "职位不存在");
        } else {
            j = obj("u_id", me.getString("u_id"), "cctimes", Store.now(), "is_group", "0", "job_star", "0", "jobcheck", "3", "checktimes", "0",
                    "imgurls", "[]", "imgsys", "1");
        }
        String name = c.has("job_name") ? c.str("job_name") : j.getString("job_name");
        if (name == null || name.trim().length() == 0) return Reply.error("402", "请填写职位名称");
        double min = money(c.has("min_pay") ? c.str("min_pay") : Api.str(j, "pay_min", "0"));
        double max = money(c.has("max_pay") ? c.str("max_pay") : Api.str(j, "pay_max", "0"));
        if (min < 0 || max < min) return Reply.error("403", "薪酬范围不正确");
        j.put("job_name", name);
        j.put("pay_min", c.has("min_pay") ? c.str("min_pay") : j.getString("pay_min"));
        j.put("pay_max", c.has("max_pay") ? c.str("max_pay") : j.getString("pay_max"));
        if (c.has("show_date")) {
            // the app sends the show day as "yyyy-MM-dd"; sign-ups close on that day
            long day = Store.number(c.str("show_date"));
            try {
                day = day > 0 ? day : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(c.str("show_date")).getTime() / 1000;
            } catch (java.text.ParseException e) {
                return Reply.error("400", "活动日期不正确");
            }
            j.put("jtimes", String.valueOf(day));
            j.put("endtimes", String.valueOf(day));
        }
        if (c.has("default_cover")) {
            JSONObject cover = store.find("jobcovers", "id", c.str("default_cover"));
            j.put("imgurl", cover == null ? c.str("default_cover") : cover.getString("url"));
        }
        if (c.has("category")) j.put("category", c.str("category"));
        if (c.has("mass")) j.put("jobnums", c.str("mass"));
        if (c.has("province")) j.put("city_a", c.str("province"));
        if (c.has("city")) j.put("city_b", c.str("city"));
        if (c.has("job_des")) j.put("job_info", c.str("job_des"));
        if (c.has("isend")) j.put("isend", c.str("isend"));
        if (!c.has("jobid")) store.add("jobs", j);
        return Reply.ok(obj("jobid", j.getString("jobid")));
    }

    /** Jobup/upimg: a picture ("photo") for one of my jobs, added to its imgurls. */
    private JSONObject uploadJobImage(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        JSONObject j = store.find("jobs", "jobid", c.str("jobid"), "u_id", me.getString("u_id"));
        if (j == null) return Reply.error("400", "职位不存在");
        Call.Part photo = c.files.get("photo");
        if (photo != null && photo.bytes.length > 0) {
            JSONObject held = media.keep("job", photo);
            JSONArray urls = JSONArray.parseArray(Api.str(j, "imgurls", "[]"));
            urls.add(obj("imgratio", "1.0", "imgurl", "/" + held.getString("path") + held.getString("ext")));
            j.put("imgurls", urls.toJSONString());
        }
        if (c.has("isend")) j.put("isend", c.str("isend"));
        return Reply.ok(obj("jobid", j.getString("jobid")));
    }

    /** Jobup/getimgs: the covers a job may use, as an object whose values are {id, url}. */
    private JSONObject coverImages(Call c) {
        JSONObject d = new JSONObject(true);
        for (JSONObject cover : store.select("jobcovers")) {
            d.put(cover.getString("id"), obj("id", cover.getString("id"), "url", cover.getString("url")));
        }
        return Reply.ok(d);
    }

    // ------------------------------------------------------------------ invitations

    /**
     * Jobex/invite: a company invites an artist, from an application ("id" = its joinid) or directly
     * ("touid"). 400 not a company or no such artist; as the app reads them: 401 greeting not 4-16 characters, 402 no start,
     * 403 end before start, 406 pay not 1-1000000, 411 that application already invited. The letter awaits its answer
     * (yaosts "3") for yq_tout days, the number of the app's "N天".
     */
    private JSONObject invite(Call c) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        if (!"1".equals(me.getString("utype"))) return Reply.error("400", "只有企业可以发邀请");
        JSONObject application = c.has("id") ? store.find("applications", "joinid", c.str("id")) : null;
        String artist = application != null ? application.getString("u_id") : c.str("touid");
        JSONObject a = store.userById(artist);
        if (a == null) return Reply.error("400", "艺人不存在");
        String greet = c.str("greet", "");
        if (greet.length() < 4 || greet.length() > 16) return Reply.error("401", "问候语长度为4-16个字");
        if (Store.number(c.str("start_time")) <= 0) return Reply.error("402", "开始时间有误");
        if (Store.number(c.str("end_time")) < Store.number(c.str("start_time"))) return Reply.error("403", "演出时间不正确");
        long pay = Store.number(c.str("pay"));
        if (pay < 1 || pay > 1000000) return Reply.error("406", "最多不超过1000000");
        if (application != null && !"0".equals(application.getString("yq_times"))) return Reply.error("411", "已经发过邀请");
        JSONObject job = application == null ? null : store.find("jobs", "jobid", application.getString("jobid"));
        JSONObject inv = obj("job_id", job == null ? "0" : job.getString("jobid"), "job_name", job == null ? "" : job.getString("job_name"),
                "imgurl", job == null ? "" : job.getString("imgurl"), "imgsys", "1", "gs_uid", me.getString("u_id"), "u_id", artist,
                "showtit", c.str("greet", ""), "showtxt", c.str("show", ""), "show_a", c.str("start_time", ""), "show_b", c.str("end_time", ""),
                "showprice", c.str("pay", ""), "mphone", c.str("mobile", ""), "showaddr", c.str("address", ""),
                "yq_tout", String.valueOf(Store.number(c.str("validity", "").replace("天", ""))), "yq_times", Store.now(), "yaosts", "3",
                "showoff", "0", "offwho", "", "offtype", "", "offtxt", "", "isfinish", "0", "pjq_times", "0", "pjy_times", "0",
                "js_times", "0", "fs_times", "0");
        store.add("invitations", inv);
        if (application != null) {
            application.put("yq_times", inv.getString("yq_times"));
        }
        return Reply.ok(obj("joinid", inv.getString("joinid")));
    }

    private JSONObject listView(JSONObject i, boolean showCompany) {
        JSONObject v = (JSONObject) i.clone();
        JSONObject other = store.userById(showCompany ? i.getString("gs_uid") : i.getString("u_id"));
        v.put("asname", other == null ? "" : other.getString("asname"));
        v.put("img", other == null ? "" : Api.str(other, "img"));
        v.put("imgext", other == null ? "" : Api.str(other, "imgext"));
        return v;
    }

    /** Jobme/myinvite (received, as the artist) and Jobme/toinvite (sent, as the company): {times, list}. */
    private JSONObject invitations(Call c, boolean received) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject i : Store.page(store.select("invitations", received ? "u_id" : "gs_uid", me.getString("u_id")), "joinid",
                Api.page(c), Api.pcount(c))) {
            list.add(listView(i, received));
        }
        return Reply.ok(obj("times", Store.now(), "list", list));
    }

    /** The artist's shows by state, as PublicMyOpportunityBean; gs_star is what the artist gave the company for the show ("0" not yet). */
    private JSONObject myShows(Call c, String yaosts, String showoff, String isfinish) {
        JSONObject me = c.user();
        if (me == null) return Reply.needLogin();
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject i : Store.page(store.select("invitations", "u_id", me.getString("u_id"), "yaosts", yaosts,
                "showoff", showoff, "isfinish", isfinish), "joinid", Api.page(c), Api.pcount(c))) {
            out.add(obj("jobid", i.getString("job_id"), "job_name", i.getString("job_name"), "imgurl", i.getString("imgurl"),
                    "imgsys", i.getString("imgsys"), "gs_star", Api.str(i, "togs_pj", "0"),
                    "joinid", i.getString("joinid"), "gs_uid", i.getString("gs_uid")));
        }
        return Reply.ok(out);
    }

    private JSONObject mine(Call c) {
        JSONObject me = c.user();
        JSONObject i = me == null ? null : store.find("invitations", "joinid", c.str("joinid"));
        if (i == null) return null;
        String uid = me.getString("u_id");
        return uid.equals(i.getString("u_id")) || uid.equals(i.getString("gs_uid")) ? i : null;
    }

    /** myione (InvitationLetterBean), myioneV2 ({uyi, ugs, info}), myists ({times, info}), mycolseinfo (the list bean, showoff = the reason text). */
    private JSONObject invitation(Call c, int form) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject i = mine(c);
        if (i == null) return Reply.error("400", "邀请不存在");
        JSONObject artist = store.userById(i.getString("u_id"));
        JSONObject company = store.userById(i.getString("gs_uid"));
        JSONObject letter = (JSONObject) i.clone();
        letter.put("uyi", artist == null ? null : api.userView(artist, c.uid()));
        letter.put("ugs", company == null ? null : api.userView(company, c.uid()));
        switch (form) {
            case 1: return Reply.ok(letter);
            case 2: return Reply.ok(obj("uyi", letter.get("uyi"), "ugs", letter.get("ugs"), "info", i));
            case 3: return Reply.ok(obj("times", Store.now(), "info", listView(i, c.uid().equals(i.getString("u_id")))));
            default:
                // the closed letter's "showoff" is the free reason the app shows
                JSONObject closed = listView(i, c.uid().equals(i.getString("u_id")));
                closed.put("showoff", i.getString("offtxt"));
                return Reply.ok(closed);
        }
    }

    /**
     * Jobme/yaoqing: the artist accepts ("1") or declines ("2") a pending invitation. As the app reads them: 401 the
     * reply time (yq_tout days after it was sent) has passed, 402 not invited, 403 already called off; 404 already answered.
     */
    private JSONObject answerInvitation(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject i = mine(c);
        if (i == null || !c.uid().equals(i.getString("u_id"))) return Reply.error("402", "没有被邀请");
        if (!"0".equals(i.getString("showoff"))) return Reply.error("403", "邀请已取消");
        long days = Store.number(i.getString("yq_tout"));
        if (days > 0 && Store.number(Store.now()) > Store.number(i.getString("yq_times")) + days * 86400) {
            return Reply.error("401", "邀请已过期");
        }
        if (!"3".equals(i.getString("yaosts"))) return Reply.error("404", "邀请已处理");
        String yao = c.str("yao");
        if (!"1".equals(yao) && !"2".equals(yao)) return Reply.error("400", "参数错误");
        i.put("yaosts", yao);
        i.put("js_times", Store.now());
        return Reply.ok(obj("joinid", i.getString("joinid"), "yaosts", yao));
    }

    /**
     * Jobme/yaoqingoff: either side calls off an unfinished show (offtype, offtxt kept). As the app reads them: 401 reason
     * over 500 characters, 402 an offtype other than the company's 11/12 or the artist's 21/22, 403 neither given;
     * 404 already ended. As the app reads them, a called-off letter is isfinish "2", and offwho "1" when the company
     * called it off, "2" when the artist did.
     */
    private JSONObject cancelInvitation(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject i = mine(c);
        if (i == null) return Reply.error("400", "邀请不存在");
        String type = c.str("offtype", "");
        String text = c.str("offtxt", "");
        if (text.length() > 500) return Reply.error("401", "字数超出范围");
        if (type.length() > 0 && !type.matches(c.uid().equals(i.getString("u_id")) ? "2[12]" : "1[12]")) return Reply.error("402", "取消类型不正确");
        if (type.length() == 0 && text.trim().length() == 0) return Reply.error("403", "理由和类型至少填写一种");
        if ("1".equals(i.getString("showoff")) || "1".equals(i.getString("isfinish"))) return Reply.error("404", "邀请已结束");
        i.put("showoff", "1");
        i.put("offwho", c.uid().equals(i.getString("u_id")) ? "2" : "1");
        i.put("offtype", c.str("offtype", ""));
        i.put("offtxt", c.str("offtxt", ""));
        i.put("isfinish", "2");
        i.put("fs_times", Store.now());
        return Reply.ok(obj("joinid", i.getString("joinid")));
    }

    /** Jobme/ycend: an accepted show is marked performed (isfinish "1", at fs_times). */
    private JSONObject finishShow(Call c) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject i = mine(c);
        if (i == null) return Reply.error("400", "邀请不存在");
        if (!"1".equals(i.getString("yaosts")) || "1".equals(i.getString("showoff"))) return Reply.error("401", "演出未确认");
        i.put("isfinish", "1");
        i.put("fs_times", Store.now());
        return Reply.ok(obj("joinid", i.getString("joinid")));
    }

    /**
     * Jobme/pingjia (the artist rates the company: pjscore, two points a star, 1-10, or the grade togs_pj a/b/c with the 1-5 stars
     * togs_a/b/c + pj_txt; kept at pjy_times) and Jobme/pingjiaQy (the company rates the artist: toyi_*; kept at pjq_times).
     * Once each, after the show: 401 already rated (as the app reads it), 402 not performed yet.
     */
    private JSONObject rate(Call c, boolean byCompany) {
        if (c.user() == null) return Reply.needLogin();
        JSONObject i = mine(c);
        if (i == null) return Reply.error("400", "邀请不存在");
        if (!"1".equals(i.getString("isfinish"))) return Reply.error("402", "演出尚未完成");
        String side = byCompany ? "toyi" : "togs";
        if (!"0".equals(Api.str(i, byCompany ? "pjq_times" : "pjy_times", "0"))) return Reply.error("401", "已经评价过了");
        String score = byCompany ? c.str("toyi_pj") : (c.has("pjscore") ? c.str("pjscore") : c.str("togs_pj"));
        if (score == null || !score.matches(c.has("pjscore") ? "[1-9]|10" : "[abc]")) return Reply.error("403", "请选择评分");
        i.put(side + "_pj", score);
        for (String k : new String[] {"_a", "_b", "_c"}) {
            if (c.has(side + k)) i.put(side + k, c.str(side + k));
        }
        i.put(side + "_txt", c.str("pj_txt", ""));
        i.put(byCompany ? "pjq_times" : "pjy_times", Store.now());
        return Reply.ok(obj("joinid", i.getString("joinid"), side + "_pj", score));
    }
}
