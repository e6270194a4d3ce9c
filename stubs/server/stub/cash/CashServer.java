/*
 * Stand-in for the app's cash server (DeviceInfo2's base URL), for tests and the start only.
 * JDK HttpServer on 127.0.0.1, a free port. POST /common?funid=N with the form fields data, osid,
 * osname: it undoes the request's encoding (ISO-8859-1 gzip, XOR with osid, URL-decode, JSON),
 * refuses a wrong osname, and answers {"result":{"status":1,"msg":""}, ...} computed by the funid's
 * handler from the request and the state it keeps per account (keyed by the phead's aid).
 * Each part of the app registers its funids from its own class (AccountApi, GameApi, ...).
 * It also serves a placeholder PNG under /creative/ (the offers' creatives, TaskApi) and under
 * /facebook/ and /obrivio/ (the images of the Facebook and Obrivio SDK stand-ins, set to this server
 * through cash.server.url), and the ticket rules page /ticket/rules.html (LotteryApi).
 */
package stub.cash;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class CashServer {

    /** One funid: fills the reply (already holding result.status 1) or throws Refused. */
    public interface Funid {
        void handle(Account account, JSONObject request, JSONObject reply) throws Exception;
    }

    /** A reply with another status than 1 (e.g. -1 server error, -2 business error, -3 ...). */
    public static class Refused extends Exception {
        final int status;
        final JSONObject extra;

        public Refused(int status, String msg) {
            this(status, msg, new JSONObject());
        }

        public Refused(int status, String msg, JSONObject extra) {
            super(msg);
            this.status = status;
            this.extra = extra;
        }
    }

    /** What the server keeps for one account. */
    public static class Account {
        public final String aid;
        public final String uid;
        public int balance;
        public int totalBalance;
        /** Per-part state of this account, by the owning part's key. */
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        Account(String aid, String uid) {
            this.aid = aid;
            this.uid = uid;
        }

        /** Earned coins: the balance and the total both move. */
        public synchronized void earn(int coins) {
            balance += coins;
            totalBalance += coins;
        }

        /** Spends coins if the balance holds them. */
        public synchronized boolean spend(int coins) {
            if (coins < 0 || balance < coins) {
                return false;
            }
            balance -= coins;
            return true;
        }
    }

    private final Map<Integer, Funid> funids = new HashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private HttpServer server;
    /** The status every reply carries instead of handling, when not 1 (tests of error paths). */
    public volatile int forcedStatus = 1;
    public volatile int requestCount;

    public CashServer() {
        BalanceApi.register(this);
        AccountApi.register(this);
        GameApi.register(this);
        RewardApi.register(this);
        TaskApi.register(this);
        WallApi.register(this);
        LotteryApi.register(this);
    }

    public void on(int funid, Funid handler) {
        funids.put(funid, handler);
    }

    /** The account of a phead aid, made on first sight. */
    public Account account(String aid) {
        return accounts.computeIfAbsent(aid, a -> new Account(a, "u" + Integer.toHexString(a.hashCode())));
    }

    /** The account that a uid names, or null. */
    public Account accountByUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** Starts on 127.0.0.1 at a free port; returns the base URL (ending in '/'). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        for (String images : new String[]{"/creative/", "/facebook/", "/obrivio/"}) {
            RewardApi.serveImage(this, images);
        }
        LotteryApi.serveRules(this);
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Lets a part serve other paths than /common (e.g. click URLs it hands out). */
    public void context(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        requestCount++;
        JSONObject reply = new JSONObject();
        int code = 200;
        try {
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> q = form(query == null ? "" : query);
            Map<String, String> f = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String osid = f.get("osid");
            String data = f.get("data");
            if (!"/common".equals(ex.getRequestURI().getPath()) || osid == null || data == null) {
                throw new Refused(-1, "bad request");
            }
            String xored = new String(gunzip(data.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8);
            if (!verifyKey(osid, xored).equals(f.get("osname"))) {
                code = 403;
                throw new Refused(-1, "bad osname");
            }
            JSONObject request = new JSONObject(URLDecoder.decode(xor(xored, osid), "UTF-8"));
            JSONObject phead = request.optJSONObject("phead");
            String aid = phead == null ? "" : phead.optString("aid");
            result(reply, 1, "");
            if (forcedStatus != 1) {
                throw new Refused(forcedStatus, "forced");
            }
            Funid handler = funids.get(Integer.parseInt(q.get("funid")));
            if (handler == null) {
                throw new Refused(-1, "unknown funid " + q.get("funid"));
            }
            handler.handle(account(aid), request, reply);
        } catch (Refused r) {
            reply = result(r.extra, r.status, r.getMessage());
        } catch (Exception e) {
            reply = result(new JSONObject(), -1, String.valueOf(e));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static JSONObject result(JSONObject reply, int status, String msg) {
        try {
            return reply.put("result", new JSONObject().put("status", status).put("msg", msg));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The osname check: the same derivation as the native stand-in (stubs/native/requestverify.c). */
    static String verifyKey(String osid, String param) {
        long h = 0xcbf29ce484222325L;
        // JNI hands the native side modified UTF-8, where NUL is the two bytes C0 80.
        byte[] bytes = (osid + ":" + param).replace("\0", "\u00c0\u0080").getBytes(StandardCharsets.ISO_8859_1);
        for (byte b : bytes) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return String.format("%016x", h);
    }

    static String xor(String text, String key) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }

    private static byte[] gunzip(byte[] gz) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz))) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }
}
