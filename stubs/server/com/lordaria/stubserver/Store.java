package com.lordaria.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (see StubServer).
 * The server's records, in memory: named tables of JSON records. Loaded from the seed file, changed by
 * what the app posts. Seed users carry a plain "pass"; it is kept as the digest form the app logs in
 * with (see {@link #passwordDigest}).
 */
public final class Store {
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    private final Map<String, Integer> lastIds = new LinkedHashMap<String, Integer>();

    private final File seed;

    private Store(File seed) {
        this.seed = seed;
    }

    static Store load(File seed) {
        Store store = new Store(seed);
        store.reset();
        return store;
    }

    /** Forgets every change: the records are the seed's again. */
    public synchronized void reset() {
        tables.clear();
        lastIds.clear();
        if (seed.isFile()) {
            try {
                String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
                fill(JSON.parseObject(text));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read seed " + seed, e);
            }
        } else {
            System.err.println("StubServer: no seed file at " + seed + ", starting empty");
        }
    }

    private void fill(JSONObject seed) {
        for (String name : seed.keySet()) {
            Object value = seed.get(name);
            if (!(value instanceof JSONArray)) {
                continue;
            }
            for (Object o : (JSONArray) value) {
                JSONObject record = (JSONObject) o;
                if ("users".equals(name) && record.containsKey("pass")) {
                    record.put("upass", passwordDigest(record.getString("pass")));
                    record.remove("pass");
                }
                add(name, record);
            }
        }
    }

    /** How a password is held and compared: the form User/login sends, c(pwd + "@" + c(pwd)). */
    static String passwordDigest(String plain) {
        return Call.digest(plain + "@" + Call.digest(plain));
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // ---- tables

    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    /** A copy of the records whose fields equal the given key/value pairs (null values are skipped). */
    public synchronized List<JSONObject> select(String name, String... keyValues) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : table(name)) {
            if (matches(r, keyValues)) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized JSONObject find(String name, String... keyValues) {
        for (JSONObject r : table(name)) {
            if (matches(r, keyValues)) {
                return r;
            }
        }
        return null;
    }

    private static boolean matches(JSONObject r, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null && !keyValues[i + 1].equals(r.getString(keyValues[i]))) {
                return false;
            }
        }
        return true;
    }

    /** Adds a record; its id field (see {@link #idField}) gets the next number when it has none. */
    public synchronized JSONObject add(String name, JSONObject record) {
        String idField = idField(name);
        Integer last = lastIds.get(name);
        int max = last == null ? 0 : last;
        String id = record.getString(idField);
        if (id == null || id.length() == 0) {
            id = String.valueOf(max + 1);
            record.put(idField, id);
        }
        try {
            max = Math.max(max, Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // non-numeric ids are kept as given
        }
        lastIds.put(name, max);
        table(name).add(record);
        return record;
    }

    public synchronized boolean remove(String name, JSONObject record) {
        return table(name).remove(record);
    }

    /** The id field of each table, named as the app's beans name it. */
    static String idField(String table) {
        if ("users".equals(table)) return "u_id";
        if ("sessions".equals(table)) return "sid";
        if ("ads".equals(table)) return "adid";
        if ("news".equals(table)) return "nid";
        if ("videos".equals(table)) return "vid";
        if ("images".equals(table)) return "imgid";
        if ("jobs".equals(table)) return "jobid";
        if ("categories".equals(table)) return "cid";
        if ("goods".equals(table)) return "goods_id";
        if ("concerts".equals(table)) return "goods_id";
        if ("shoptop".equals(table)) return "id";
        if ("cities".equals(table)) return "cityid";
        if ("texts".equals(table) || "items".equals(table)) return "tid";
        if ("voices".equals(table)) return "vid";
        if ("liaoba".equals(table)) return "bid";
        if ("albums".equals(table)) return "xceid";
        if ("orders".equals(table)) return "orderid";
        if ("addresses".equals(table)) return "addrid";
        if ("applications".equals(table) || "invitations".equals(table)) return "joinid";
        if ("music".equals(table)) return "mcid";
        if ("mvs".equals(table)) return "mvid";
        if ("covers".equals(table)) return "amid";
        if ("routes".equals(table)) return "xid";
        if ("fanclubs".equals(table)) return "fsid";
        return "id";
    }

    /** Newest first (by id), then the page asked for (1-based; pcount per page). */
    static List<JSONObject> page(List<JSONObject> records, String idField, int page, int pcount) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(records);
        final String field = idField;
        Collections.sort(sorted, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(number(b.getString(field)), number(a.getString(field)));
            }
        });
        return slice(sorted, page, pcount);
    }

    /** The page asked for (1-based; pcount per page) of records already in their order. */
    static List<JSONObject> slice(List<JSONObject> sorted, int page, int pcount) {
        if (page < 1) page = 1;
        if (pcount < 1) pcount = 20;
        int from = (page - 1) * pcount;
        if (from >= sorted.size()) {
            return new ArrayList<JSONObject>();
        }
        return new ArrayList<JSONObject>(sorted.subList(from, Math.min(sorted.size(), from + pcount)));
    }

    static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- users and sessions

    public synchronized JSONObject userById(String uid) {
        return uid == null || "0".equals(uid) ? null : find("users", "u_id", uid);
    }

    public synchronized JSONObject userByEmail(String email) {
        for (JSONObject u : table("users")) {
            if (email != null && email.equalsIgnoreCase(u.getString("email"))) {
                return u;
            }
        }
        return null;
    }

    public synchronized JSONObject userByName(String asname) {
        return asname == null ? null : find("users", "asname", asname);
    }

    public synchronized JSONObject sessionByUkey(String ukey) {
        return ukey == null ? null : find("sessions", "ukey", ukey);
    }

    /** The device's session (one per udid), made on its first signing. */
    public synchronized JSONObject sessionForDevice(String udid) {
        JSONObject s = find("sessions", "udid", udid);
        if (s == null) {
            s = new JSONObject(true);
            s.put("udid", udid);
            s.put("ukey", UUID.randomUUID().toString().replace("-", ""));
            s.put("token", UUID.randomUUID().toString().replace("-", ""));
            s.put("uid", "0");
            s.put("cctimes", now());
            add("sessions", s);
        }
        return s;
    }
}
