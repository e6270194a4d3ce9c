/* Stand-in cash server (see CashServer): offer wall, install tracking, reconnect (funids 38, 46, 47, 48). */
package stub.cash;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class WallApi {

    /** The wall's offers: {camp_id, package, name, install_amount, reconnect_amount (7 days), extra_amount}. */
    static final Object[][] OFFERS = {
            {301, "com.example.offer.puzzle", "Puzzle Quest", 100, 70, 50},
            {302, "com.example.offer.music", "Music Box", 80, 140, 60},
            {303, "com.example.offer.news", "Daily News", 60, 35, 30}};
    static final int DAYS = 7;

    /** Per-account state of this part. */
    static class State {
        final Set<Integer> clicked = new HashSet<>();
        /** camp_id -> the day (days since the epoch) the install was recorded. */
        final Map<Integer, Long> installDay = new HashMap<>();
        /** camp_id -> the reconnect days (1..7) already signed. */
        final Map<Integer, Set<Integer>> signed = new HashMap<>();
    }

    static State state(CashServer.Account a) {
        return (State) a.data.computeIfAbsent("wall", k -> new State());
    }

    static long today() {
        return System.currentTimeMillis() / 86400000L;
    }

    static Object[] offer(int campId) throws CashServer.Refused {
        for (Object[] o : OFFERS) {
            if ((int) o[0] == campId) {
                return o;
            }
        }
        throw new CashServer.Refused(-2, "unknown campaign " + campId);
    }

    /** Day d's share of the reconnect amount; the last day takes the remainder. */
    static int dayAmount(Object[] o, int d) {
        int total = (int) o[4];
        return d < DAYS ? total / DAYS : total - (DAYS - 1) * (total / DAYS);
    }

    static void register(CashServer s) {
        s.on(38, (account, request, reply) -> {
            serveClicks(s);
            State st = state(account);
            String aid = account.aid;
            JSONArray datas = new JSONArray();
            int toEarn = 0;
            for (Object[] o : OFFERS) {
                int camp = (int) o[0];
                if (st.installDay.containsKey(camp)) {
                    continue;
                }
                int amount = (int) o[3] + (int) o[4] + (int) o[5];
                toEarn += amount;
                String q = "?camp_id=" + camp + "&aid=" + java.net.URLEncoder.encode(aid, "UTF-8");
                JSONObject app = new JSONObject().put("camp_id", camp).put("mobile_app_id", o[1]).put("name", o[2])
                        .put("click_url", s.baseUrl() + "offer/click" + q)
                        .put("click_callback_url", s.baseUrl() + "offer/callback" + q)
                        .put("install_callback_url", "").put("icon", "").put("description", "Install " + o[2])
                        .put("rate", 4.5).put("store_rating", 4.5).put("installs", "100,000+").put("size", "12M")
                        .put("app_type", 1);
                datas.put(new JSONObject().put("task_id", camp).put("task_type_id", 19).put("task_name", o[2])
                        .put("task_desc", "Install and open " + o[2]).put("task_amount", amount)
                        .put("offer_amount", amount).put("currency", "coins").put("offer_desc", "Install " + o[2])
                        .put("quantity", 0).put("guide_desc", "Open it for 1 minute after installing")
                        .put("install_amount", o[3]).put("reconnect_amount", o[4]).put("extra_amount", o[5])
                        .put("details_desc", "Install the app. Open it every day for 7 days. Sign all 7 days for the extra bonus.")
                        .put("app", app));
            }
            reply.put("datas", datas).put("total_count", datas.length()).put("install_count", st.installDay.size())
                    .put("total_guide", "Install apps and open them to earn coins")
                    .put("total_top_field_name", "Coins to earn").put("total_top_field_value", String.valueOf(toEarn))
                    .put("total_bottom_field_name", "Offers done")
                    .put("total_bottom_field_value", String.valueOf(st.installDay.size()));
        });
        s.on(46, (account, request, reply) -> {
            int camp = request.optInt("camp_id");
            Object[] o = offer(camp);
            State st = state(account);
            if (st.installDay.containsKey(camp)) {
                throw new CashServer.Refused(-2, "install already recorded");
            }
            st.installDay.put(camp, today());
            st.signed.put(camp, new HashSet<>());
            account.earn((int) o[3]);
            reply.put("balance", account.balance);
        });
        s.on(47, (account, request, reply) -> {
            State st = state(account);
            JSONArray datas = new JSONArray();
            int todayCount = 0, future = 0;
            for (Map.Entry<Integer, Long> e : st.installDay.entrySet()) {
                Object[] o = offer(e.getKey());
                Set<Integer> signed = st.signed.get(e.getKey());
                int current = (int) (today() - e.getValue()) + 1;
                JSONArray detail = new JSONArray();
                int remain = 0;
                boolean expired = false, open = false;
                for (int d = 1; d <= DAYS; d++) {
                    int status = signed.contains(d) ? 1 : d < current ? 0 : d == current ? 3 : 2;
                    expired |= status == 0;
                    open |= status >= 2;
                    if (status >= 2) {
                        remain += dayAmount(o, d);
                    }
                    detail.put(new JSONObject().put("day", d).put("amount", dayAmount(o, d)).put("status", status));
                }
                if (!open) {
                    continue;
                }
                boolean signToday = current <= DAYS && !signed.contains(current);
                todayCount += signToday ? 1 : 0;
                future += current < DAYS ? 1 : 0;
                long secondsToTomorrow = (today() + 1) * 86400L - System.currentTimeMillis() / 1000L;
                datas.put(new JSONObject().put("camp_id", e.getKey()).put("pkg_name", o[1]).put("name", o[2])
                        .put("currency", "coins").put("task_desc", "Open " + o[2] + " every day").put("icon", "")
                        .put("detail", detail).put("countdown", signToday ? 0 : secondsToTomorrow)
                        .put("guide_desc", "Open the app today to sign").put("details_desc", "Open the app once a day. Sign all 7 days for the extra bonus.")
                        .put("extra_reward", o[5]).put("install_amount", o[3])
                        .put("count_amount", (int) o[3] + (int) o[4] + (int) o[5])
                        .put("current_day", current <= DAYS ? current : 0).put("is_has_extra", expired ? 0 : 1)
                        .put("remain_amount", remain + (expired ? 0 : (int) o[5])).put("type", 0));
            }
            reply.put("datas", datas).put("today", todayCount).put("future", future);
        });
        s.on(48, (account, request, reply) -> {
            int camp = request.optInt("camp_id");
            Object[] o = offer(camp);
            State st = state(account);
            Long day0 = st.installDay.get(camp);
            if (day0 == null) {
                throw new CashServer.Refused(-2, "not installed");
            }
            int current = (int) (today() - day0) + 1;
            Set<Integer> signed = st.signed.get(camp);
            if (current > DAYS || !signed.add(current)) {
                throw new CashServer.Refused(-2, "already signed today");
            }
            account.earn(dayAmount(o, current) + (signed.size() == DAYS ? (int) o[5] : 0));
            reply.put("balance", account.balance);
        });
    }

    /**
     * The offers' click URLs, served here once the server runs: a click is recorded and redirected
     * (302, relative) to a store page whose meta refresh points at market://; the click callback
     * records the click too.
     */
    static void serveClicks(CashServer s) {
        try {
            s.context("/offer/", ex -> {
                Map<String, String> q = query(ex);
                int camp = Integer.parseInt(q.getOrDefault("camp_id", "0"));
                String path = ex.getRequestURI().getPath();
                try {
                    Object[] o = offer(camp);
                    if (path.endsWith("/click") || path.endsWith("/callback")) {
                        state(s.account(q.getOrDefault("aid", ""))).clicked.add(camp);
                    }
                    if (path.endsWith("/click")) {
                        ex.getResponseHeaders().set("Location", "/offer/store?camp_id=" + camp);
                        send(ex, 302, "");
                    } else if (path.endsWith("/store")) {
                        send(ex, 200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=market://details?id="
                                + o[1] + "\"></head><body></body></html>");
                    } else {
                        send(ex, 200, "ok");
                    }
                } catch (CashServer.Refused r) {
                    send(ex, 404, r.getMessage());
                }
            });
        } catch (IllegalArgumentException alreadyServed) {
            // this server serves them already
        }
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
