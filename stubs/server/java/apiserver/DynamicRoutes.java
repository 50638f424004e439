/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the posts: feed, detail, comments, likes, follows, publishing, deleting.
 */
package apiserver;

final class DynamicRoutes {

    private DynamicRoutes() {}

    static void register(ApiServer server) {
    }
}
