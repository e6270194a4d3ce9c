/* Stand-in cash server (see CashServer): the account sync (uid.UidFetcher) and the shared beans' funids. */
package stub.cash;

class AccountApi {
    static void register(CashServer s) {
    }
}
