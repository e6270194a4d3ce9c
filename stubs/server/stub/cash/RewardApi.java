/* Stand-in cash server (see CashServer): reward shop, history, messages, announcements (funids 1, 2, 3, 11, 37, 39, 52, 53). */
package stub.cash;

class RewardApi {
    static void register(CashServer s) {
    }
}
