/* Stand-in cash server (see CashServer): the slots game's funids (settings, spin). */
package stub.cash;

import org.json.JSONArray;

import java.util.Random;

class GameApi {
    /** Coins one spin at bet 1 costs, and the highest bet multiplier. */
    static final int AMOUNT = 10;
    static final int MAX_MULTIPLE = 10;
    /** The payouts screen's table (game/SlotsRuleActivity): three equal reel indexes, any two equal. */
    static final int[] THREE_PAYS = {5, 8, 10, 15, 20, 25, 30, 50, 100};
    static final int TWO_PAYS = 2;
    static final Random random = new Random();

    static void register(CashServer s) {
        // bean/SlotSettingBean
        s.on(26, (account, request, reply) -> {
            reply.put("balance", account.balance);
            reply.put("amount", AMOUNT);
            reply.put("max_multiple", MAX_MULTIPLE);
        });
        // bean/SlotRewardBean: the bet ("multiple") is spent, three reel indexes drawn and paid.
        s.on(27, (account, request, reply) -> {
            int multiple = request.optInt("multiple", 1);
            if (multiple < 1 || multiple > MAX_MULTIPLE) {
                throw new CashServer.Refused(-2, "bad multiple");
            }
            int paid = AMOUNT * multiple;
            if (!account.spend(paid)) {
                throw new CashServer.Refused(-2, "insufficient balance");
            }
            int a = random.nextInt(THREE_PAYS.length), b = random.nextInt(THREE_PAYS.length), c = random.nextInt(THREE_PAYS.length);
            int reward = a == b && b == c ? THREE_PAYS[a] * paid : a == b || b == c || a == c ? TWO_PAYS * paid : 0;
            account.earn(reward);
            reply.put("reward", reward);
            reply.put("indexs", new JSONArray().put(a).put(b).put(c));
            reply.put("balance", account.balance);
        });
    }
}
