/* Stand-in cash server (see CashServer): offer wall, install tracking, reconnect (funids 38, 46, 47, 48). */
package stub.cash;

class WallApi {
    static void register(CashServer s) {
    }
}
