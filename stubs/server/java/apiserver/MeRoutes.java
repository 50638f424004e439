/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the me tab and profiles: summary, settings, feedback, sharing, profiles, growth.
 */
package apiserver;

final class MeRoutes {

    private MeRoutes() {}

    static void register(ApiServer server) {
    }
}
