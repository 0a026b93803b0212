package com.lordaria.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend servers (api.example, service.example, api.server.example,
 * api.jobs.example, dtapps.example), for its image and voice hosts and for the pages its web views
 * open. Every name in stubs/hosts points at 127.0.0.1, where this server listens on port 80. Records
 * live in memory, loaded at start from stubs/server/seed.json, and grow with what the app posts.
 */
public class StubServer {
    /** Where the hosts file points the app's API host (127.0.0.1 with stubs/hosts). */
    public static final String BIND_HOST = bindHost();
    public static final int PORT = 80;

    private static StubServer running;

    private static String bindHost() {
        try {
            return java.net.InetAddress.getByName("api.example").getHostAddress();
        } catch (IOException e) {
            return "127.0.0.1";
        }
    }

    private final Store store;
    private final Media media;
    private final Api api;
    private HttpServer http;

    StubServer(Store store) {
        this.store = store;
        this.media = new Media(store);
        this.api = new Api(store, media);
    }

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized StubServer start() {
        if (running != null) {
            return running;
        }
        StubServer server = new StubServer(Store.load(seedFile()));
        try {
            server.listen();
        } catch (BindException e) {
            // Port 80 is already served (another test class loader started it): leave that one.
            System.err.println("StubServer: " + BIND_HOST + ":" + PORT + " already in use, not started again");
        } catch (IOException e) {
            throw new IllegalStateException("StubServer could not listen on port " + PORT, e);
        }
        running = server;
        return server;
    }

    public static synchronized void stop() {
        if (running != null && running.http != null) {
            running.http.stop(0);
        }
        running = null;
    }

    /** Puts the records back to the seed's (uploaded files stay). */
    public static synchronized void reset() {
        if (running != null) {
            synchronized (running.store) {
                running.store.reset();
            }
        }
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) {
        start();
        System.out.println("StubServer listening on http://" + BIND_HOST + ":" + PORT + "/ (seed " + seedFile() + ")");
    }

    /** The seed file: -Dstubserver.seed, else stubs/server/seed.json under the working or project directory. */
    static File seedFile() {
        String given = System.getProperty("stubserver.seed");
        if (given != null && given.length() > 0) {
            return new File(given);
        }
        File here = new File("stubs/server/seed.json");
        if (here.isFile()) {
            return here;
        }
        try {
            File dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/seed.json");
                if (f.isFile()) {
                    return f;
                }
            }
        } catch (Exception e) {
            // fall through to the relative path
        }
        return here;
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(BIND_HOST, PORT), 50);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = Call.read(exchange, store);
            if ("GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod())) {
                Media.File file = media.get(call.path);
                if (file != null) {
                    send(exchange, 200, file.type, file.bytes);
                    return;
                }
            }
            String page;
            JSONObject reply;
            synchronized (store) {
                page = api.webPage(call);
                reply = page == null ? api.handle(call) : null;
            }
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (reply == null) {
                send(exchange, 404, Reply.fail("3", "404", "接口不存在: " + call.path));
            } else {
                send(exchange, 200, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, Reply.fail("3", "500", "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject reply) throws IOException {
        String text = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
        send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
