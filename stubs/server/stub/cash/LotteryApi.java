/* Stand-in cash server (see CashServer): lucky wheel, invitation, tickets, daily notifications, ad config (funids 8, 9, 14, 15, 34, 40-43, 49). */
package stub.cash;

class LotteryApi {
    static void register(CashServer s) {
    }
}
