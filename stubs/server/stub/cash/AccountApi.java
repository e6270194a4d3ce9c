/* Stand-in cash server (see CashServer): the account sync (uid.UidFetcher) and the shared beans' funids. */
package stub.cash;

import org.json.JSONArray;

class AccountApi {

    /** Coins a new account is given, and the coins worth one dollar (the gift cards' rate). */
    static final int NOVICE_COINS = 500, COINS_PER_DOLLAR = 1000;

    static void register(CashServer s) {
        // 4: the account sync (UserBean). The account is made on first sight; only that first
        // sync is a fresh user, sees the novice guide and gets the novice coins.
        s.on(4, (account, request, reply) -> {
            boolean fresh = account.data.putIfAbsent("synced", Boolean.TRUE) == null;
            if (fresh) {
                account.earn(NOVICE_COINS);
            }
            String referrer = request.optString("referrer");
            reply.put("uid", account.uid);
            reply.put("account_id", account.aid);
            reply.put("user_status", 1);
            reply.put("test_infos", new JSONArray());
            reply.put("is_fresh_user", fresh ? 1 : 0);
            reply.put("novice_guide", fresh ? 1 : 0);
            reply.put("is_channel", !referrer.isEmpty() && !referrer.toLowerCase().contains("organic") ? 1 : 0);
            reply.put("novice_coins_amount", fresh ? NOVICE_COINS : 0);
            reply.put("to_1_coins", COINS_PER_DOLLAR);
        });
    }
}
