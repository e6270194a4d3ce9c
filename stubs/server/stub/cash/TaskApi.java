/* Stand-in cash server (see CashServer): earn tab, daily sign-in, Amazon tasks, fixed-time coins, video (funids 5, 21-23, 28-30, 32, 36, 44, 55, 56). */
package stub.cash;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

class TaskApi {

    /** The earn tab's tasks: {task_id, task_type_id, amount, name}; ids 1-3 are the header row. */
    static final Object[][] TASKS = {
            {1, 3, 0, "Daily sign-in"}, {2, 18, 0, "Lucky wheel"}, {3, 16, 0, "Invite friends"},
            {11, 4, 20, "Daily check-in"}, {12, 2, 0, "Watch a video"}, {13, 23, 30, "Free coins"},
            {14, 5, 50, "Share on Facebook"}, {15, 6, 50, "Like our page"}, {16, 26, 100, "Log in with Facebook"},
            {17, 25, 100, "Install Facebook"}, {18, 12, 40, "LoopMe video"}, {19, 17, 0, "Amazon tasks"},
            {20, 24, 0, "Lottery tickets"}, {21, 32, 0, "Slots"}, {22, 1, 0, "More offers"}};
    static final int LOOPME_TASK = 18, FIXED_TIME_TASK = 13;
    static final int[] SIGN_COINS = {10, 20, 30, 40, 50, 60, 100};
    static final long FIXED_TIME_WAIT = 4 * 3600 * 1000L;
    static final int VIDEOS_A_DAY = 5;
    /** Daily tasks: {task_id, task_type, redirect_id, target, amount, title}. */
    static final Object[][] DAILY = {
            {101, 1, 1032, 3, 30, "Watch 3 videos"}, {103, 3, 1024, 1, 50, "Complete an offer"}};
    /** Amazon tasks: {business_id, business_type (0 browse, 1 buy, 2 review), amount, name, asin}. */
    static final Object[][] AMAZON = {
            {201, 0, 10, "Wireless earbuds", "B0TEST0001"}, {202, 1, 300, "Phone case", "B0TEST0002"},
            {203, 2, 150, "Desk lamp", "B0TEST0003"}};

    /** Per-account state of this part. */
    static class State {
        final Set<Integer> paidTasks = new HashSet<>();
        final Set<Integer> amazonDone = new HashSet<>();
        final Set<String> orderIds = new HashSet<>();
        long signDay = -1;
        int streak;
        long nextFixedTime;
        long day = -1;
        int videosToday, offersToday;
        final Set<Integer> claimedToday = new HashSet<>();

        /** Rolls the per-day counters over at a new day. */
        State today() {
            long d = today0();
            if (d != day) {
                day = d;
                videosToday = offersToday = 0;
                claimedToday.clear();
            }
            return this;
        }
    }

    static long today0() {
        return System.currentTimeMillis() / 86400000L;
    }

    static State state(CashServer.Account a) {
        return ((State) a.data.computeIfAbsent("task", k -> new State())).today();
    }

    static Object[] task(int id) {
        for (Object[] t : TASKS) {
            if ((int) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    static JSONObject taskJson(Object[] t, State st) throws Exception {
        int type = (int) t[1];
        return new JSONObject().put("task_pannel_id", 1).put("task_id", t[0]).put("task_type_id", type)
                .put("task_name", t[3]).put("task_icon", "").put("task_tags_icon", "").put("task_desc", t[3])
                .put("task_amount", t[2]).put("task_is_dir", 0).put("task_childs_imp_size", 0).put("task_show_more", 0)
                .put("remain_time", type == 23 ? Math.max(0, st.nextFixedTime - System.currentTimeMillis()) : 0)
                .put("task_ad_pid", "").put("task_title_tips", "").put("task_childrens", new JSONArray());
    }

    static void register(CashServer s) {
        // The task lists: header row; the fixed-time coins row (its countdown), directories of the tasks not yet paid
        // (5 each, as many as a directory row shows), and the wall's offers (type 1).
        s.on(36, (account, request, reply) -> {
            State st = state(account);
            JSONArray top = new JSONArray(), children = new JSONArray(), offers = new JSONArray();
            JSONObject wall = null, fixed = null;
            for (Object[] o : WallApi.OFFERS) {
                if (!WallApi.state(account).installDay.containsKey((int) o[0])) {
                    offers.put(new JSONObject().put("task_id", o[0]).put("task_type_id", 19).put("task_name", o[2])
                            .put("task_amount", o[3]).put("offer_amount", o[3]).put("creatives", new JSONArray().put(s.baseUrl() + "creative/" + o[0]))
                            .put("app", new JSONObject().put("camp_id", o[0]).put("mobile_app_id", o[1]).put("name", o[2])));
                }
            }
            for (Object[] t : TASKS) {
                int id = (int) t[0];
                if (id <= 3) {
                    top.put(taskJson(t, st));
                } else if ((int) t[1] == 23) {
                    fixed = taskJson(t, st);
                } else if ((int) t[1] == 1) {
                    wall = taskJson(t, st).put("task_is_dir", 1).put("task_childs_imp_size", offers.length())
                            .put("task_childrens", offers);
                } else if (!st.paidTasks.contains(id) || (int) t[2] == 0) {
                    children.put(taskJson(t, st));
                }
            }
            JSONArray bottom = new JSONArray().put(fixed);
            for (int i = 0; i < children.length(); i += 5) {
                JSONArray part = new JSONArray();
                for (int j = i; j < children.length() && j < i + 5; j++) {
                    part.put(children.get(j));
                }
                bottom.put(taskJson(new Object[]{10 - i / 5, 0, 0, i == 0 ? "Daily tasks" : "More tasks"}, st)
                        .put("task_is_dir", 1).put("task_childs_imp_size", part.length()).put("task_childrens", part));
            }
            reply.put("top_task_list", top).put("bottom_task_list", bottom.put(wall));
        });
        // A task done (attendance, share, like, Facebook login/install): pays its amount once.
        s.on(5, (account, request, reply) -> {
            Object[] t = task(request.optInt("task_id"));
            if (t == null) {
                throw new CashServer.Refused(-2, "unknown task");
            }
            State st = state(account);
            boolean first = st.paidTasks.add((int) t[0]);
            if (first) {
                account.earn((int) t[2]);
                st.offersToday++;
            }
            reply.put("status", first ? 1 : -1).put("tasktype", first ? t[1] : 3).put("balance", account.balance);
        });
        // LoopMe video: pays the LoopMe task once.
        s.on(21, (account, request, reply) -> {
            State st = state(account);
            boolean first = st.paidTasks.add(LOOPME_TASK);
            if (first) {
                account.earn((int) task(LOOPME_TASK)[2]);
            }
            reply.put("status", first ? 1 : 0);
        });
        // Video: may play while today's plays last; each allowed play is counted.
        s.on(22, (account, request, reply) -> {
            State st = state(account);
            boolean can = st.videosToday < VIDEOS_A_DAY;
            if (can) {
                st.videosToday++;
            }
            reply.put("could_play", can ? 1 : 0);
        });
        // Daily sign-in: signs today once, keeps the streak (7-day cycle) and pays that day's coins.
        s.on(23, (account, request, reply) -> {
            State st = state(account);
            long d = today0();
            int status = 0;
            if (st.signDay != d) {
                st.streak = st.signDay == d - 1 ? st.streak + 1 : 1;
                st.signDay = d;
                account.earn(SIGN_COINS[(st.streak - 1) % 7]);
                status = 1;
            }
            JSONArray list = new JSONArray();
            for (int c : SIGN_COINS) {
                list.put(c);
            }
            int index = st.signDay == d || st.signDay == d - 1 ? (st.streak - 1) % 7 : 0;
            reply.put("current_index", index).put("details_desc", "Sign in every day for more coins")
                    .put("status", status).put("signlist", list).put("balance", account.balance)
                    .put("sign_info", "Signed in " + st.streak + " day(s) in a row. Day 7 gives "
                            + SIGN_COINS[6] + " coins.");
        });
        // Amazon user and tasks.
        s.on(28, (account, request, reply) -> reply.put("amazon_user_info", new JSONObject()));
        s.on(29, (account, request, reply) -> {
            State st = state(account);
            JSONArray tasks = new JSONArray();
            for (Object[] a : AMAZON) {
                if (!st.amazonDone.contains((int) a[0])) {
                    String name = (String) a[3];
                    tasks.put(new JSONObject().put("task_id", a[0]).put("task_name", name).put("task_amount", a[2])
                            .put("product_name", name).put("product_desc", name).put("product_old_price", "$19.99")
                            .put("product_url", "https://www.amazon.com/gp/product/" + a[4] + "/ref=task")
                            .put("product_icon", "").put("product_banner", "").put("product_source", "amazon")
                            .put("product_source_id", a[4]).put("business_id", a[0]).put("business_tag_img", "")
                            .put("business_type", a[1]).put("business_name", name).put("business_desc", name)
                            .put("business_amount", a[2])
                            .put("business_instruction", "Open the product#Follow the steps#Get the coins")
                            .put("business_how_to_do", "Browse the page until the countdown ends#Or paste your order id")
                            .put("business_is_need_login", (int) a[1] == 0 ? 0 : 1));
                }
            }
            reply.put("is_fresh", st.amazonDone.isEmpty() ? 1 : 0).put("amzon_user_info", new JSONObject())
                    .put("business_tasks", tasks).put("banner", "");
        });
        // Amazon browse task done: pays once.
        s.on(30, (account, request, reply) -> {
            Object[] a = amazon(request.optInt("task_id"));
            State st = state(account);
            if (a == null || (int) a[1] != 0 || !st.amazonDone.add((int) a[0])) {
                throw new CashServer.Refused(-2, "This task is not available");
            }
            account.earn((int) a[2]);
            reply.put("balance", account.balance);
        });
        // Amazon order id: must read ddd-ddddddd-ddddddd and be new; pays the task once.
        s.on(32, (account, request, reply) -> {
            Object[] a = amazon(request.optInt("task_id"));
            String orderId = request.optString("order_id");
            State st = state(account);
            String error = a == null ? "Unknown task" : !orderId.matches("\\d{3}-\\d{7}-\\d{7}") ? "Invalid order id"
                    : st.orderIds.contains(orderId) ? "This order id was already used"
                    : st.amazonDone.contains((int) a[0]) ? "This task is already done" : "";
            if (error.isEmpty()) {
                st.orderIds.add(orderId);
                st.amazonDone.add((int) a[0]);
                account.earn((int) a[2]);
            }
            reply.put("status", error.isEmpty() ? 1 : 0).put("erro_msg", error);
        });
        // Fixed-time coins: pays when the wait is over, then starts the next wait.
        s.on(44, (account, request, reply) -> {
            State st = state(account);
            long now = System.currentTimeMillis();
            int coins = (int) task(FIXED_TIME_TASK)[2];
            if (now < st.nextFixedTime) {
                throw new CashServer.Refused(-2, "Not yet, please wait",
                        new JSONObject().put("remain_time", st.nextFixedTime - now));
            }
            account.earn(coins);
            st.nextFixedTime = now + FIXED_TIME_WAIT;
            reply.put("status", 1).put("balance", account.balance).put("next_reward", coins)
                    .put("rules", "Free coins every " + FIXED_TIME_WAIT / 3600000 + " hours")
                    .put("remain_time", FIXED_TIME_WAIT);
        });
        // Daily tasks with today's progress, and their claims.
        s.on(55, (account, request, reply) -> {
            State st = state(account);
            JSONArray tasks = new JSONArray();
            for (Object[] t : DAILY) {
                tasks.put(new JSONObject().put("task_id", t[0]).put("task_type", t[1]).put("title", t[5])
                        .put("content", t[5]).put("redirect_id", t[2]).put("icon", "").put("progress", t[3])
                        .put("rate_of_progress", Math.min((int) t[3], progress(st, (int) t[2])))
                        .put("amount", t[4]).put("has_got_reward", st.claimedToday.contains((int) t[0]) ? 1 : 0));
            }
            reply.put("tasks", tasks);
        });
        s.on(56, (account, request, reply) -> {
            State st = state(account);
            Object[] t = null;
            for (Object[] d : DAILY) {
                if ((int) d[0] == request.optInt("task_id")) {
                    t = d;
                }
            }
            String message = t == null ? "Unknown task" : st.claimedToday.contains((int) t[0]) ? "Already claimed today"
                    : progress(st, (int) t[2]) < (int) t[3] ? "Task not completed yet" : "";
            if (message.isEmpty()) {
                st.claimedToday.add((int) t[0]);
                account.earn((int) t[4]);
                message = "+" + t[4] + " coins";
            }
            reply.put("status", message.startsWith("+") ? 1 : 0).put("balance", account.balance).put("message", message);
        });
    }

    static Object[] amazon(int id) {
        for (Object[] a : AMAZON) {
            if ((int) a[0] == id) {
                return a;
            }
        }
        return null;
    }

    /** Today's count towards a daily task, by its redirect: videos played, or tasks done. */
    static int progress(State st, int redirect) {
        return redirect == 1032 ? st.videosToday : st.offersToday;
    }
}
