/* Stand-in cash server (see CashServer): the slots game's funids (settings, spin) and the start path. */
package stub.cash;

class GameApi {
    static void register(CashServer s) {
    }
}
