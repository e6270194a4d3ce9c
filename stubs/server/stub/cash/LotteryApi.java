/* Stand-in cash server (see CashServer): lucky wheel, invitation, tickets, daily notifications, ad config (funids 8, 9, 14, 15, 34, 40-43, 49). */
package stub.cash;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class LotteryApi {
    /** The wheel's sectors in order: {prize id, coins, weight}. */
    static final int[][] PRIZES = {{1, 10, 25}, {2, 0, 20}, {3, 20, 15}, {4, 50, 8}, {5, 0, 20}, {6, 100, 4}, {7, 5, 7}, {8, 500, 1}};
    static final int SPIN_COST = 50, FREE_SPINS = 3;
    /** Invitation: coins each side gets when a friend's code is applied. */
    static final int INVITE_REWARD = 500;
    /** Tickets: coins a ticket costs; an hourly round whose last 5 minutes are the draw. */
    static final int TICKET_COST = 100, MAX_MULTIPLE = 20;
    static final long ROUND = 3600 * 1000L, DRAW = 5 * 60 * 1000L, CLAIM_DAYS = 7 * 24 * 3600 * 1000L;
    /** Coins a ticket wins by {white balls matched}{red matched 0/1}. */
    static final int[][] PAYS = {{0, 20}, {0, 50}, {0, 100}, {100, 500}, {1000, 5000}, {10000, 100000}};
    /** Notifications: minutes until the app asks again. */
    static final int NEXT_TIME = 60;
    /** The ad placements the config names (config/manager/AdConfigManager). */
    static final String[] PLACEMENTS = {"lottery_ad", "luck_ad", "daily_ad", "reconnect_ad", "friend_ad", "balance_display",
            "locker", "tag_receive_gold_ad", "notification", "lock", "open_mainactivity", "close_mainactivity", "close_coin",
            "monitor_uninstall", "slots_about_ad", "slots_send_gold", "lock_open"};
    static final Random random = new Random();
    /** The wheel's sector (index in PRIZES) the next spins land on, or -1 for a draw by weight (tests fix it). */
    public static volatile int fixedSector = -1;
    /** Moves this part's clock (ms added to the real time), so tests reach a round's betting or its draw. */
    public static volatile long clockShift;
    /** The drawn rounds' winning numbers (5 whites sorted, then the red), by round. */
    public static final Map<Long, int[]> draws = new ConcurrentHashMap<>();

    /** Per-account state of this part. */
    static class State {
        String spinDay;
        int freeSpins;
        String invitedBy;
        int friends, inviteRewards;
        String notifiedDay;
        final List<Ticket> tickets = new ArrayList<>();
    }

    static class Ticket {
        int orderId, multiple, red;
        int[] whites;
        long round, buyTime;
        boolean claimed;
    }

    static State state(CashServer.Account a) {
        State st = (State) a.data.computeIfAbsent("lottery", k -> new State());
        String today = day(now());
        if (!today.equals(st.spinDay)) {
            st.spinDay = today;
            st.freeSpins = FREE_SPINS;
        }
        return st;
    }

    static long now() {
        return System.currentTimeMillis() + clockShift;
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static long msToTomorrow(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() - now;
    }

    /** The wheel's answer fields that PrizeListBean and LotteryBean share. */
    static void spinState(CashServer.Account account, State st, JSONObject reply) throws Exception {
        reply.put("balance", account.balance);
        reply.put("free_count", st.freeSpins);
        reply.put("free_status", st.freeSpins > 0 ? 1 : 0);
        reply.put("next_free_time", st.freeSpins > 0 ? 0 : msToTomorrow(now()));
    }

    static String code(CashServer.Account a) {
        return a.uid.toUpperCase();
    }

    /** The round a time falls in; its betting ends DRAW before the round does. */
    static long round(long ms) {
        return ms / ROUND;
    }

    /** The round's winning numbers, drawn once its betting has closed; null before. */
    static synchronized int[] draw(long round) {
        if (now() < round * ROUND + ROUND - DRAW) {
            return null;
        }
        return draws.computeIfAbsent(round, r -> {
            TreeSet<Integer> whites = new TreeSet<>();
            while (whites.size() < 5) {
                whites.add(1 + random.nextInt(69));
            }
            int[] n = new int[6];
            int i = 0;
            for (int w : whites) {
                n[i++] = w;
            }
            n[5] = 1 + random.nextInt(26);
            return n;
        });
    }

    /** A ticket as TicketBean reads it: the whites (type 0) then the red (type 1), marked against the draw. */
    static JSONObject ticketJson(long round, int[] whites, int red, int[] draw) throws Exception {
        JSONArray numbers = new JSONArray();
        for (int w : whites) {
            boolean win = false;
            for (int i = 0; draw != null && i < 5; i++) {
                win |= draw[i] == w;
            }
            numbers.put(new JSONObject().put("number", w).put("type", 0).put("is_win_num", win ? 1 : 0));
        }
        numbers.put(new JSONObject().put("number", red).put("type", 1).put("is_win_num", draw != null && draw[5] == red ? 1 : 0));
        return new JSONObject().put("numbers", numbers).put("round", String.valueOf(round))
                .put("open_date", time(round * ROUND + ROUND - DRAW));
    }

    /** Coins a ticket won (times its multiple), 0 before its draw or without a match. */
    static int prize(Ticket t) {
        int[] draw = draw(t.round);
        if (draw == null) {
            return 0;
        }
        int whites = 0;
        for (int w : t.whites) {
            for (int i = 0; i < 5; i++) {
                whites += draw[i] == w ? 1 : 0;
            }
        }
        return PAYS[whites][draw[5] == t.red ? 1 : 0] * t.multiple;
    }

    /** could_obtain: 1 claimable, 0 expired, 2 claimed. */
    static int couldObtain(Ticket t) {
        if (t.claimed) {
            return 2;
        }
        return now() < (t.round + 1) * ROUND + CLAIM_DAYS ? 1 : 0;
    }

    /** The ticket rules page that funid 40 links, served from the server's start. */
    static void serveRules(CashServer s) {
        try {
            s.context("/ticket/rules.html", ex -> {
                byte[] page = ("<html><body><h3>Lottery rules</h3><p>Pick 5 white balls (1-69) and 1 red ball (1-26). A ticket costs "
                        + TICKET_COST + " coins times its multiple. Each hour's numbers are drawn in its last 5 minutes; "
                        + "winning tickets can be claimed for 7 days.</p></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, page.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(page);
                }
            });
        } catch (IllegalArgumentException alreadyServed) {
            // this server serves it already
        }
    }

    static void register(CashServer s) {
        // bean/PrizeListBean: the wheel, its cost and the free spins left today.
        s.on(8, (account, request, reply) -> {
            State st = state(account);
            JSONArray prizes = new JSONArray();
            for (int[] p : PRIZES) {
                prizes.put(new JSONObject().put("id", p[0]).put("amount", p[1]));
            }
            reply.put("prizes", prizes);
            reply.put("amount", SPIN_COST);
            reply.put("status", 1);
            reply.put("fb_ad_count", 0);
            reply.put("lucky_desc", FREE_SPINS + " free spins a day, then " + SPIN_COST + " coins a spin.");
            spinState(account, st, reply);
        });
        // bean/LotteryBean: a spin takes a free spin or the cost, and draws a prize by weight.
        s.on(9, (account, request, reply) -> {
            State st = state(account);
            synchronized (st) {
                if (st.freeSpins > 0) {
                    st.freeSpins--;
                } else if (!account.spend(SPIN_COST)) {
                    reply.put("status", 0);
                    spinState(account, st, reply);
                    return;
                }
            }
            int total = 0;
            for (int[] p : PRIZES) {
                total += p[2];
            }
            int pick = random.nextInt(total);
            int[] prize = PRIZES[0];
            for (int[] p : PRIZES) {
                if ((pick -= p[2]) < 0) {
                    prize = p;
                    break;
                }
            }
            if (fixedSector >= 0) {
                prize = PRIZES[fixedSector];
            }
            account.earn(prize[1]);
            reply.put("prize", new JSONObject().put("id", prize[0]).put("amount", prize[1]));
            reply.put("status", 1);
            spinState(account, st, reply);
        });
        // invitation/bean/InvitationCodeBean: this account's code, friends and coins from them.
        s.on(14, (account, request, reply) -> {
            State st = state(account);
            reply.put("invitation_code", code(account));
            reply.put("invitation_count", st.friends);
            reply.put("rewards", st.inviteRewards);
            reply.put("desc", "Each friend who enters your code gets " + INVITE_REWARD + " coins, and so do you.");
        });
        // invitation/bean/InvitationApplyBean: a friend's code pays both sides once.
        s.on(15, (account, request, reply) -> {
            State st = state(account);
            String entered = request.optString("invitation_code", "").trim();
            CashServer.Account inviter = entered.isEmpty() ? null : s.accountByUid(entered.toLowerCase());
            int status;
            synchronized (st) {
                if (entered.isEmpty()) {
                    status = 0;
                } else if (st.invitedBy != null) {
                    status = -1;
                } else if (inviter == null) {
                    status = -2;
                } else if (inviter == account || account.uid.equals(state(inviter).invitedBy)) {
                    status = -3;
                } else {
                    st.invitedBy = inviter.uid;
                    account.earn(INVITE_REWARD);
                    inviter.earn(INVITE_REWARD);
                    State their = state(inviter);
                    synchronized (their) {
                        their.friends++;
                        their.inviteRewards += INVITE_REWARD;
                    }
                    status = 1;
                }
            }
            reply.put("status", status);
            reply.put("balance", account.balance);
        });
        // bean/NotificationInformationsBean: once a day (by the user_time it sends), what this account has waiting.
        s.on(34, (account, request, reply) -> {
            State st = state(account);
            String userDay = request.optString("user_time", "");
            JSONArray data = new JSONArray();
            synchronized (st) {
                if (!userDay.isEmpty() && !userDay.equals(st.notifiedDay)) {
                    st.notifiedDay = userDay;
                    if (st.freeSpins > 0) {
                        data.put(notification("1", "Free spins", "You have " + st.freeSpins + " free spins on the lucky wheel today.", 1025));
                    }
                    for (Ticket t : st.tickets) {
                        if (prize(t) > 0 && couldObtain(t) == 1) {
                            data.put(notification("2", "Your ticket won", "Round " + t.round + " paid " + prize(t) + " coins: claim them.", 1030));
                            break;
                        }
                    }
                    data.put(notification("3", "Your balance", "You have " + account.balance + " coins. See what they buy.", 1028));
                }
            }
            reply.put("data", data);
            reply.put("next_time", NEXT_TIME);
        });
        // bean/TicketDetailsBean: the last draw, the cost, the time left to bet (negative while drawing), the rules.
        s.on(40, (account, request, reply) -> {
            long now = now();
            long round = round(now);
            long last = draw(round) != null ? round : round - 1;
            int[] d = draw(last);
            reply.put("last_win_ticket", ticketJson(last, java.util.Arrays.copyOf(d, 5), d[5], d));
            reply.put("amount", TICKET_COST);
            long betEnd = round * ROUND + ROUND - DRAW;
            reply.put("remain_time", now < betEnd ? betEnd - now : -(round * ROUND + ROUND - now));
            reply.put("balance", account.balance);
            reply.put("rules", s.baseUrl() + "ticket/rules.html");
        });
        // bean/PurchaseTicketResultBean: multiple tickets of one set of numbers in the current round.
        s.on(41, (account, request, reply) -> {
            State st = state(account);
            JSONArray w = request.optJSONArray("white_balls");
            int red = request.optInt("red_ball"), multiple = request.optInt("multiple");
            TreeSet<Integer> whites = new TreeSet<>();
            for (int i = 0; w != null && i < w.length(); i++) {
                whites.add(w.getInt(i));
            }
            if (whites.size() != 5 || whites.first() < 1 || whites.last() > 69 || red < 1 || red > 26
                    || multiple < 1 || multiple > MAX_MULTIPLE) {
                throw new CashServer.Refused(-2, "Invalid numbers");
            }
            long now = now();
            long round = round(now);
            String msg = "";
            int status = 0;
            if (draw(round) != null) {
                msg = "The numbers are being drawn, please wait for the next round";
            } else if (!account.spend(TICKET_COST * multiple)) {
                msg = "Not enough coins";
            } else {
                Ticket t = new Ticket();
                t.round = round;
                t.whites = whites.stream().mapToInt(Integer::intValue).toArray();
                t.red = red;
                t.multiple = multiple;
                t.buyTime = now;
                synchronized (st) {
                    t.orderId = st.tickets.size() + 1;
                    st.tickets.add(t);
                }
                status = 1;
            }
            reply.put("status", status);
            reply.put("msg", msg);
            reply.put("next_open_date", time(round * ROUND + ROUND - DRAW));
        });
        // bean/TicketHistoryBean: the drawn rounds (newest first) and this account's tickets (newest first).
        s.on(42, (account, request, reply) -> {
            State st = state(account);
            long round = round(now());
            JSONArray open = new JSONArray();
            for (long r = round; r > round - 24; r--) {
                int[] d = draw(r);
                if (d != null) {
                    open.put(ticketJson(r, java.util.Arrays.copyOf(d, 5), d[5], d));
                }
            }
            JSONArray bought = new JSONArray();
            synchronized (st) {
                for (int i = st.tickets.size() - 1; i >= 0; i--) {
                    Ticket t = st.tickets.get(i);
                    int prize = prize(t);
                    bought.put(new JSONObject().put("order_id", t.orderId).put("ticket", ticketJson(t.round, t.whites, t.red, draw(t.round)))
                            .put("buy_time", time(t.buyTime)).put("multiple", t.multiple).put("is_win", prize > 0 ? 1 : 0)
                            .put("obtain_rewards", prize).put("could_obtain", couldObtain(t)));
                }
            }
            reply.put("open_tickets", open);
            reply.put("buy_tickets", bought);
        });
        // bean/TicketObtainRewarnBean: claims a winning ticket's coins once.
        s.on(43, (account, request, reply) -> {
            State st = state(account);
            int orderId = request.optInt("order_id");
            synchronized (st) {
                if (orderId < 1 || orderId > st.tickets.size()) {
                    throw new CashServer.Refused(-2, "Unknown ticket");
                }
                Ticket t = st.tickets.get(orderId - 1);
                int prize = prize(t);
                if (prize <= 0 || couldObtain(t) != 1) {
                    throw new CashServer.Refused(-2, prize <= 0 ? "This ticket did not win" : "This prize cannot be claimed");
                }
                t.claimed = true;
                account.earn(prize);
            }
            reply.put("status", 1);
        });
        // bean/SettingsBean: the app's links, the ad placements and the lock screen's app key; keeps the referrer.
        s.on(49, (account, request, reply) -> {
            account.data.put("referrer", request.optString("referrer", ""));
            String base = s.baseUrl();
            reply.put("config", new JSONObject().put("fb_like_url", base + "fb/like").put("fb_like_http_url", base + "fb/like")
                    .put("privacy_policy", base + "privacy").put("terms_of_service", base + "terms")
                    .put("app_link_in_googleplay", base + "market").put("app_faq", base + "faq")
                    .put("contact_email", "support@cashserver.example").put("app_key", "charge-lock-" + account.uid));
            JSONArray pids = new JSONArray();
            for (int i = 0; i < PLACEMENTS.length; i++) {
                pids.put(new JSONObject().put("sp_pid", PLACEMENTS[i]).put("fb_pid", "1000" + (i + 1) + "_" + PLACEMENTS[i])
                        .put("open", 1).put("admob_pid", ""));
            }
            reply.put("fb_pid_configs", pids);
            reply.put("is_exchange_need_fb", 0);
            reply.put("dialog_configs", new JSONArray());
            reply.put("recommend_ads_type", new JSONObject().put("1", new JSONArray().put("facebook").put("bat")));
            reply.put("msg", "");
        });
    }

    static JSONObject notification(String id, String title, String content, int redirectId) throws Exception {
        return new JSONObject().put("notification_id", id).put("title", title).put("content", content).put("ticker", title)
                .put("icon", "").put("redirect_id", redirectId).put("vibration", 0).put("light", 1).put("ring", 0);
    }
}
