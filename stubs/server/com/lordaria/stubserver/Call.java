package com.lordaria.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer).
 * One request: host, path, the parameters (a raw JSON body, a form field or multipart "xml" part
 * holding JSON, or plain form/query fields) and the uploaded file parts; plus the session the
 * credential in it names.
 */
final class Call {
    static final class Part {
        final String name;
        final String filename;
        final String type;
        final byte[] bytes;

        Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    enum Auth { NONE, BAD, OK }

    final String host;
    final String path;
    final JSONObject params = new JSONObject(true);
    final Map<String, Part> files = new LinkedHashMap<String, Part>();
    private final Store store;

    private Auth auth;
    private JSONObject session;

    private Call(String host, String path, Store store) {
        this.host = host;
        this.path = path;
        this.store = store;
    }

    static Call read(HttpExchange exchange, Store store) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        Call call = new Call(host == null ? "" : host, exchange.getRequestURI().getPath(), store);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            call.putForm(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                call.putMultipart(body, type);
            } else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")
                    && !looksLikeJson(new String(body, StandardCharsets.UTF_8))) {
                call.putForm(new String(body, StandardCharsets.UTF_8));
            } else {
                call.putText(new String(body, StandardCharsets.UTF_8));
            }
        }
        return call;
    }

    private static boolean looksLikeJson(String text) {
        return text.trim().startsWith("{");
    }

    private void putText(String text) {
        Object parsed = parseJson(text);
        if (parsed instanceof JSONObject) {
            params.putAll((JSONObject) parsed);
        }
    }

    /** A form or query: a field holding a JSON object is taken as the parameters, others as plain fields. */
    private void putForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            putField(key, value);
        }
    }

    private void putField(String key, String value) {
        Object parsed = looksLikeJson(value) ? parseJson(value) : null;
        if (parsed instanceof JSONObject) {
            params.putAll((JSONObject) parsed);
        } else {
            params.put(key, value);
        }
    }

    private void putMultipart(byte[] body, String type) {
        String boundary = null;
        for (String piece : type.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (filename != null) {
                files.put(name, new Part(name, filename, partType, content));
            } else if (name != null) {
                putField(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = key + "=\"";
        int at = -1;
        int from = 0;
        while ((at = headers.indexOf(marker, from)) >= 0) {
            char before = at == 0 ? ' ' : headers.charAt(at - 1);
            if (before == ' ' || before == ';') {
                break;
            }
            from = at + 1;
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Object parseJson(String text) {
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A credential value as the engines send it: an object, or a string holding JSON, possibly encoded twice. */
    static JSONObject credential(Object value) {
        for (int i = 0; i < 4 && value instanceof String; i++) {
            String text = ((String) value).trim();
            if (!(text.startsWith("{") || text.startsWith("\""))) {
                return null;
            }
            value = parseJson(text);
        }
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    // ---- parameters

    String str(String key) {
        Object v = params.get(key);
        return v == null ? null : String.valueOf(v);
    }

    String str(String key, String otherwise) {
        String v = str(key);
        return v == null ? otherwise : v;
    }

    int num(String key, int otherwise) {
        String v = str(key);
        if (v == null) {
            return otherwise;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    boolean has(String key) {
        String v = str(key);
        return v != null && v.length() > 0;
    }

    // ---- session

    /** The signed session the credential ("u", or the hidden "" key) names, checked by its lgkey. */
    Auth auth() {
        if (auth == null) {
            JSONObject cred = credential(params.get("u"));
            if (cred == null) {
                cred = credential(params.get(""));
            }
            if (cred == null || cred.getString("ukey") == null) {
                auth = Auth.NONE;
            } else {
                JSONObject s = store.sessionByUkey(cred.getString("ukey"));
                String lgkey = s == null ? null
                        : digest(s.getString("token") + cred.getString("times") + s.getString("udid"));
                if (lgkey != null && lgkey.equals(cred.getString("lgkey"))) {
                    auth = Auth.OK;
                    session = s;
                } else {
                    auth = Auth.BAD;
                }
            }
        }
        return auth;
    }

    JSONObject session() {
        auth();
        return session;
    }

    /** The signed-in user of this session, or null. */
    JSONObject user() {
        JSONObject s = session();
        return s == null ? null : store.userById(s.getString("uid"));
    }

    String uid() {
        JSONObject u = user();
        return u == null ? "0" : u.getString("u_id");
    }

    /** The digest the app signs with (DigestUtils.md5Hex): MD5 as lower-case hex. */
    static String digest(String text) {
        return DigestUtils.md5Hex(text);
    }
}
