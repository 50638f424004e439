/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the radio rooms: stations, rooms, chat, gifts, tasks, fan clubs, audience, room management.
 */
package apiserver;

final class RadioRoutes {

    private RadioRoutes() {}

    static void register(ApiServer server) {
    }
}
