package com.lordaria.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in (see StubServer).
 * The reply shape the app's engines parse (BaseEngine.parseResponse): "ret" 2 is success and carries
 * "datas"; "ret" 1 asks for a login, 3/4/5 are failures with a numeric "code", a "txt" message and a
 * "tit" title.
 */
final class Reply {
    private Reply() {
    }

    static JSONObject ok(Object datas) {
        JSONObject r = new JSONObject(true);
        r.put("ret", "2");
        r.put("code", "");
        r.put("txt", "");
        r.put("tit", "");
        r.put("datas", datas);
        return r;
    }

    static JSONObject fail(String ret, String code, String txt) {
        JSONObject r = new JSONObject(true);
        r.put("ret", ret);
        r.put("code", code);
        r.put("txt", txt);
        r.put("tit", "提示");
        r.put("datas", null);
        return r;
    }

    /** No session user: the app shows its login prompt on ret 1. */
    static JSONObject needLogin() {
        return fail("1", "", "请先登录");
    }

    /** A credential whose signature does not check out (code 221, identity check failed). */
    static JSONObject badSignature() {
        return fail("5", "221", "身份认证失效");
    }

    /** A business error: ret 4 with the code the screen looks up. */
    static JSONObject error(String code, String txt) {
        return fail("4", code, txt);
    }
}
