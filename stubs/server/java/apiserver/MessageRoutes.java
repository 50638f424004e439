/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the message tab: contacts, fans and following, skills bought from chat.
 */
package apiserver;

final class MessageRoutes {

    private MessageRoutes() {}

    static void register(ApiServer server) {
    }
}
