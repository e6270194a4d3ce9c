/*
 * Stand-in for the two servers of the charging lock-screen SDK, for tests and tries only.
 * JDK HttpServer on 127.0.0.1, a free port; start() points the SDK's settings at it.
 * - POST /config: the dorbetor strategy server (StrategyLoader, setting lock.strategy.url). Takes
 *   the form fields of dorbetor/http/RequestParams (z, pkg, xd, appkey, cv, loc, d, u, aid, ut, e,
 *   st, pv) and answers {success, status, body}: body holds service_<id> = {configs:[config]} for
 *   each id of xd the server has a config for (setService). No pkg or appkey: status 400.
 * - /banner: the fentalix DSP banner server (BannerAdLoader, setting lock.dsp.url). Takes u,
 *   appkey, placement_id (query or form) and answers {html, click_url, click_callback_url,
 *   stat{request_url, imp_url}, cache{cacheTime, data}} for that placement; no placement_id: 400.
 * - /obrivio/...png: the images of the Obrivio stand-in's offers (setting obrivio.images.url),
 *   a small PNG coloured after the path.
 */
package stub.lock;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class LockServer {
    private final HttpServer http;
    private final String base;
    private final Map<String, JSONObject> services = new ConcurrentHashMap<>();
    /** The form of the last strategy request. */
    public volatile Map<String, String> lastStrategyForm;
    /** The form of the last DSP banner request. */
    public volatile Map<String, String> lastBannerForm;

    public static LockServer start() throws IOException {
        LockServer s = new LockServer();
        System.setProperty("lock.strategy.url", s.base + "/config");
        System.setProperty("lock.dsp.url", s.base + "/banner");
        System.setProperty("obrivio.images.url", s.base + "/obrivio/");
        return s;
    }

    private LockServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::serve);
        http.start();
    }

    /** The config the strategy server answers for service id (e.g. "10" charge lock). */
    public void setService(String id, JSONObject config) {
        services.put(id, config);
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("lock.strategy.url");
        System.clearProperty("lock.dsp.url");
        System.clearProperty("obrivio.images.url");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/obrivio/")) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(path.hashCode() | 0x404040));
            g.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        }
        Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
        form.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int code = 200;
        JSONObject reply = new JSONObject();
        try {
            if (path.equals("/config")) {
                lastStrategyForm = form;
                boolean ok = !empty(form.get("pkg")) && !empty(form.get("appkey"));
                JSONObject body = new JSONObject();
                for (String id : form.getOrDefault("xd", "").split(",")) {
                    JSONObject cfg = services.get(id.trim());
                    if (ok && cfg != null) {
                        body.put("service_" + id.trim(), new JSONObject().put("configs", new JSONArray().put(cfg)));
                    }
                }
                reply.put("success", ok).put("status", ok ? 200 : 400).put("body", body);
            } else if (path.equals("/banner")) {
                lastBannerForm = form;
                String pid = form.get("placement_id");
                if (empty(pid)) {
                    code = 400;
                    reply.put("error", "placement_id missing");
                } else {
                    String q = "?placement_id=" + pid + "&u=" + form.getOrDefault("u", "").hashCode();
                    reply.put("html", "<html><body><a href=\"" + base + "/landing" + q + "\">Ad for " + pid + "</a></body></html>")
                            .put("click_url", base + "/landing" + q)
                            .put("click_callback_url", base + "/click" + q)
                            .put("stat", new JSONObject().put("request_url", base + "/stat" + q).put("imp_url", base + "/imp" + q))
                            .put("cache", new JSONObject().put("cacheTime", 30)
                                    .put("data", new JSONArray().put(new JSONObject().put("start", 0).put("end", 2359))));
                }
            } else {
                reply.put("path", path);
            }
        } catch (Exception e) {
            code = 500;
        }
        send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
