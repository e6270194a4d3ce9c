/* Stand-in cash server (see CashServer): reward shop, history, messages, announcements (funids 1, 2, 3, 11, 37, 39, 52, 53). */
package stub.cash;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardApi {

    /** The gift cards: {card_id, card_type_id (1 PayPal .. 5 Starbucks), type name, dollars, coins}. */
    static final Object[][] CARDS = {
            {1, 1, "PayPal", 5, 5000}, {2, 1, "PayPal", 10, 9500}, {3, 2, "Google Play", 10, 10000},
            {4, 3, "Amazon", 5, 5000}, {5, 4, "iTunes", 10, 10000}, {6, 5, "Starbucks", 5, 5000}};
    /** The discount event's cards: {card_id, coins while the event runs, cards on offer}. */
    static final int[][] DISCOUNTS = {{4, 4000, 10}, {6, 4000, 10}};
    static final long EVENT = 2 * 3600 * 1000L, EVENT_EVERY = 24 * 3600 * 1000L, VERIFYING = 72 * 3600 * 1000L;

    /** Per-account state of this part. */
    static class State {
        long eventStart = -1;
        final Map<Integer, Integer> discountLeft = new HashMap<>();
        /** The orders: {card_id, coins paid, time (ms), email, country}. */
        final List<Object[]> orders = new ArrayList<>();
        final List<JSONObject> messages = new ArrayList<>();
        boolean welcomed, rewardAvailableSent;

        /** Starts the discount event at first sight and again a day after the last one started. */
        State event(long now) {
            if (eventStart < 0 || now >= eventStart + EVENT_EVERY) {
                eventStart = now;
                for (int[] d : DISCOUNTS) {
                    discountLeft.put(d[0], d[2]);
                }
            }
            return this;
        }

        long remain(long now) {
            return Math.max(0, eventStart + EVENT - now);
        }
    }

    static State state(CashServer.Account a) {
        return ((State) a.data.computeIfAbsent("reward", k -> new State())).event(System.currentTimeMillis());
    }

    /** The account's orders as the server keeps them (for tests to read). */
    public static List<Object[]> orders(CashServer.Account a) {
        return state(a).orders;
    }

    static Object[] card(int id) throws CashServer.Refused {
        for (Object[] c : CARDS) {
            if ((int) c[0] == id) {
                return c;
            }
        }
        throw new CashServer.Refused(-2, "unknown card " + id);
    }

    static int[] discount(int id) {
        for (int[] d : DISCOUNTS) {
            if (d[0] == id) {
                return d;
            }
        }
        return null;
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** A card as RewardNewsBean (and RewardBean.GsonConvertBean) reads it; d is its discount or null. */
    static JSONObject cardJson(Object[] c, int[] d, State st) throws Exception {
        String name = "$" + c[3] + " " + c[2] + " Gift Card";
        return new JSONObject().put("card_id", c[0]).put("card_type_id", c[1]).put("card_type_name", c[2])
                .put("icon", "").put("banner", "").put("tag_img", "").put("color_img", "").put("desc", name)
                .put("price", "$" + c[3]).put("amount", d == null ? c[4] : d[1]).put("original_amount", c[4])
                .put("detail_desc", "Redeem " + name + " with " + c[4] + " coins.#The code is sent to your email within 72 hours.")
                .put("is_discount", d == null ? 0 : 1).put("discount_count", d == null ? 0 : d[2])
                .put("remain_discount_count", d == null ? 0 : st.discountLeft.get(d[0]));
    }

    static int cheapest() {
        int min = Integer.MAX_VALUE;
        for (Object[] c : CARDS) {
            min = Math.min(min, (int) c[4]);
        }
        return min;
    }

    static void message(State st, String type, String title, String content) throws Exception {
        st.messages.add(new JSONObject().put("type", type).put("title", title).put("content", content).put("icon", "")
                .put("time", date(System.currentTimeMillis())).put("read", false));
    }

    static void register(CashServer s) {
        // The gift cards and the discount event with its countdown.
        s.on(1, (account, request, reply) -> {
            serveImage(s, "/reward/banner.png");
            State st = state(account);
            JSONArray cards = new JSONArray(), discounts = new JSONArray();
            for (Object[] c : CARDS) {
                cards.put(cardJson(c, null, st));
            }
            for (int[] d : DISCOUNTS) {
                discounts.put(cardJson(card(d[0]), d, st));
            }
            reply.put("cards", cards).put("discount_cards", discounts)
                    .put("remain_time", st.remain(System.currentTimeMillis()))
                    .put("discount_banner", s.baseUrl() + "reward/banner.png");
        });
        // Withdraw: the price must be the card's current one (else -3 with the new amount), the
        // balance must hold it; the coins are spent and the order recorded.
        s.on(2, (account, request, reply) -> {
            State st = state(account);
            long now = System.currentTimeMillis();
            Object[] c = card(request.optInt("card_id"));
            int asked = request.optInt("amount");
            int[] d = discount((int) c[0]);
            boolean discounted = d != null && asked == d[1] && st.remain(now) > 0 && st.discountLeft.get(d[0]) > 0;
            String email = request.optString("accounts", "");
            int status;
            String error = "";
            if (!discounted && asked != (int) c[4]) {
                status = -3;
                error = "The price has changed";
                asked = (int) c[4];
            } else if (email.isEmpty() || !email.contains("@")) {
                status = -2;
                error = "Invalid account";
            } else if (!account.spend(asked)) {
                status = -1;
                error = "Not enough coins";
            } else {
                status = 1;
                if (discounted) {
                    st.discountLeft.put(d[0], st.discountLeft.get(d[0]) - 1);
                }
                st.orders.add(new Object[]{c[0], asked, now, email, request.optString("country", "")});
                message(st, "0", "Order received", "Your $" + c[3] + " " + c[2] + " Gift Card is being verified.");
                if (account.balance < cheapest()) {
                    st.rewardAvailableSent = false;
                }
            }
            reply.put("status", status).put("balance", account.balance).put("error_msg", error).put("amount", asked);
        });
        // The account's orders, newest first: verifying for 72 hours, then done.
        s.on(3, (account, request, reply) -> {
            State st = state(account);
            long now = System.currentTimeMillis();
            JSONArray datas = new JSONArray();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                Object[] o = st.orders.get(i);
                boolean done = now - (long) o[2] >= VERIFYING;
                datas.put(new JSONObject().put("card", cardJson(card((int) o[0]), null, st)).put("date", date((long) o[2]))
                        .put("status", done ? 4 : 1).put("status_info", done ? "Succeeded" : "Verifying"));
            }
            reply.put("datas", datas).put("products", new JSONArray());
        });
        // Announcements from the discount event and the account's last order; next_time in seconds.
        s.on(11, (account, request, reply) -> {
            State st = state(account);
            long remain = st.remain(System.currentTimeMillis());
            JSONArray datas = new JSONArray();
            if (remain > 0) {
                datas.put(new JSONObject().put("content", "Special discount: gift cards from 4000 coins, "
                        + remain / 60000 + " minutes left!"));
            }
            if (!st.orders.isEmpty()) {
                Object[] c = card((int) st.orders.get(st.orders.size() - 1)[0]);
                datas.put(new JSONObject().put("content", "Your $" + c[3] + " " + c[2] + " Gift Card order is on its way."));
            }
            datas.put(new JSONObject().put("content", "Redeem a gift card from " + cheapest() + " coins."));
            reply.put("datas", datas).put("next_time", remain > 0 ? Math.min(600, remain / 1000) : 600);
        });
        // The offers the account completed: the paid tasks of the earn tab and the installed wall offers.
        s.on(37, (account, request, reply) -> {
            JSONArray datas = new JSONArray();
            TaskApi.State tasks = TaskApi.state(account);
            for (Object[] t : TaskApi.TASKS) {
                if (tasks.paidTasks.contains((int) t[0]) && (int) t[2] > 0) {
                    datas.put(new JSONObject().put("task", new JSONObject().put("task_id", t[0]).put("task_type_id", t[1])
                            .put("task_name", t[3]).put("task_icon", "").put("task_amount", t[2]))
                            .put("date", "").put("amount", t[2]));
                }
            }
            WallApi.State wall = WallApi.state(account);
            for (Object[] o : WallApi.OFFERS) {
                Long day = wall.installDay.get((int) o[0]);
                if (day != null) {
                    datas.put(new JSONObject().put("task", new JSONObject().put("task_id", o[0]).put("task_type_id", 19)
                            .put("task_name", o[2]).put("task_icon", "").put("task_amount", o[3]))
                            .put("date", date(day * 86400000L)).put("amount", o[3]));
                }
            }
            reply.put("datas", datas);
        });
        // The messages not yet fetched (each is delivered once; the app keeps them).
        s.on(39, (account, request, reply) -> {
            State st = state(account);
            if (!st.welcomed) {
                st.welcomed = true;
                message(st, "1002", "Welcome", "Complete offers to earn coins and redeem gift cards.");
            }
            if (account.balance >= cheapest() && !st.rewardAvailableSent) {
                st.rewardAvailableSent = true;
                message(st, "1001", "A reward is available", "You have " + account.balance + " coins: redeem a gift card now!");
            }
            reply.put("msgs", new JSONArray(st.messages));
            st.messages.clear();
        });
        // Invalid offers: wall offers the account clicked but never installed.
        s.on(52, (account, request, reply) -> {
            WallApi.State wall = WallApi.state(account);
            JSONArray offers = new JSONArray();
            for (Object[] o : WallApi.OFFERS) {
                if (wall.clicked.contains((int) o[0]) && !wall.installDay.containsKey((int) o[0])) {
                    offers.put(new JSONObject().put("task_id", o[0]).put("task_type_id", 19).put("task_name", o[2])
                            .put("offer_amount", o[3]).put("quantity", 0)
                            .put("app", new JSONObject().put("camp_id", o[0]).put("mobile_app_id", o[1]).put("name", o[2])
                                    .put("icon", "").put("description", "Not installed after the click")));
                }
            }
            reply.put("un_active_offers", offers);
        });
        // Available rewards: the cards the balance buys now.
        s.on(53, (account, request, reply) -> {
            State st = state(account);
            JSONArray cards = new JSONArray();
            for (Object[] c : CARDS) {
                if ((int) c[4] <= account.balance) {
                    cards.put(cardJson(c, null, st));
                }
            }
            reply.put("cards", cards);
        });
    }

    /** A 1x1 orange PNG at path (and below it), served once the server runs: the discount banner, CashServer's images. */
    static void serveImage(CashServer s, String path) {
        try {
            s.context(path, ex -> {
                byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4388AAAQfAY+1ZftfAAAAAElFTkSuQmCC");
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(png);
                }
            });
        } catch (IllegalArgumentException alreadyServed) {
            // this server serves it already
        }
    }
}
