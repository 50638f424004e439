/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the home tab: teachers, search, matching, visitors, QR login, push ids.
 */
package apiserver;

final class HomeRoutes {

    private HomeRoutes() {}

    static void register(ApiServer server) {
    }
}
