/* Stand-in cash server (see CashServer): the balance, funid 13 (bean/UserBalance). */
package stub.cash;

class BalanceApi {
    static void register(CashServer s) {
        s.on(13, (account, request, reply) -> {
            reply.put("balance", account.balance);
            reply.put("total_balance", account.totalBalance);
            reply.put("frozen_balance", 0);
        });
    }
}
