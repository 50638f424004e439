/*
 * Stand-in for the app's backend (see README "stubs"): sign-in and account paths.
 */
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountRoutes {

    private AccountRoutes() {}

    static void register(ApiServer server) {
        // the IM user signature of the signed-in user (the IM stand-in accepts any non-empty one)
        server.route("GET", "im_sign", call -> {
            Store.User user = call.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sign", "sig-" + user.uid + "-" + Long.toHexString(Store.get().random.nextLong()));
            return data;
        });
    }
}
