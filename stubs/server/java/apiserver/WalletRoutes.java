/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the wallet: recharge orders and money records.
 */
package apiserver;

final class WalletRoutes {

    private WalletRoutes() {}

    static void register(ApiServer server) {
    }
}
