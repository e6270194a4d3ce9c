/* Stand-in cash server (see CashServer): earn tab, daily sign-in, Amazon tasks, fixed-time coins, video (funids 5, 21-23, 28-30, 32, 36, 44, 55, 56). */
package stub.cash;

class TaskApi {
    static void register(CashServer s) {
    }
}
