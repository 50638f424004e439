/*
 * Stand-in for the app's backend (see README "stubs"): the paths of the teacher tools and courses: application, skills, schedule, courses, live classes, ratings.
 */
package apiserver;

final class TeacherRoutes {

    private TeacherRoutes() {}

    static void register(ApiServer server) {
    }
}
